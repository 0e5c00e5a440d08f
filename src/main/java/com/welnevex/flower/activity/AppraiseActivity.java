/*
 * Lets the user rate a delivered order on overall, delivery time, service attitude and matching
 * scores, add written feedback, and send it all as a comment. onCreate reads "order_id" and takes
 * the order from Data.OrderListLoadedEvent, or else fetches it from the server. It then signals
 * the handler to show the flower's cover, name and description. Sending builds a Comment from the
 * four bars and the text; on success the order keeps the comment, the bars show the saved values,
 * and the form is locked against further edits.
 */
package com.welnevex.flower.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Comment;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.util.CommonToast;
import com.welnevex.models.Flower;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 评价订单、查看订单评价
 */
@BindLayout(R.layout.activity_appraise)
public class AppraiseActivity extends BaseActivity
{
    @InjectView(R.id.appraise_overall_rating_bar)
    protected RatingBar total_bar;
    @InjectView(R.id.appraise_time_rating_bar)
    protected RatingBar time_bar;
    @InjectView(R.id.appraise_attitude_rating_bar)
    protected RatingBar attitude_bar;
    @InjectView(R.id.appraise_same_rating_bar)
    protected RatingBar same_bar;
    @InjectView(R.id.usual_back_edt)
    protected EditText  back_edt;
    @InjectView(R.id.userBack_send_but)
    protected Button send_but;
    @InjectView(R.id.appraise_img)
    protected ImageView appraise_img;
    @InjectView(R.id.appraise_name)
    protected TextView appraise_name;
    @InjectView(R.id.appraise_tag)
    protected TextView appraise_tag;
    /**
     * Set in onCreate, either from the cache or by the fetch callback; the handler and the send
     * callback both read it.
     */
    private Order mOrder;
    /**
     * Built with the default constructor on the thread that creates the activity, so handleMessage
     * runs there and can touch the views; the message content is ignored and any message redraws
     * the flower header.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Flower flower = mOrder.getFlower();
            ImageLoader.getInstance().displayImage(API.URL.FlowerCover(flower.getId()), appraise_img, Data.imageOptions);
            appraise_name.setText(flower.getName());
            appraise_tag.setText(flower.getDescription());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false).setRightIsVisibility(false)
                .setCenterTxt(getString(R.string.appraise_order)).setLeftImage(R.drawable.back);
        // Without a positive order_id no order is loaded and the header stays empty.
        if (getOrderId() > 0)
        {
            mOrder = Data.OrderListLoadedEvent.GetById(getOrderId());
            if (mOrder != null)
            {
                // Going through the handler lets both the cached branch and the fetched branch
                // share one display path.
                handler.sendEmptyMessage(0);

            } else
            {
                API.Config.GetService().orderDetail(getOrderId(), new retrofit.Callback<Order>()
                {
                    @Override
                    public void success(Order order, Response response)
                    {
                        mOrder = order;
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        CommonToast.show(error.getMessage());
                    }
                });
            }
        }

    }

    @OnClick(R.id.userBack_send_but)
    public void userBack_send()
    {
        API.Config.GetService().comment(getOrderId(), getComment(), new retrofit.Callback<Comment>()
        {
            @Override
            public void success(Comment comment, Response response)
            {
                mOrder.setAppraisement(comment);
                // The server's returned comment, not the local one, fills the bars, so the display
                // shows what was stored.
                setComment(comment);
                CommonToast.show(getString(R.string.appraise_success));
            }

            @Override
            public void failure(RetrofitError error)
            {
                CommonToast.show(error.getMessage());
            }
        });
    }

    private int getOrderId()
    {
        return getIntent().getIntExtra("order_id", 0);
    }

    private float getTotalBar()
    {
        return total_bar.getRating();
    }

    private float getTimeBar()
    {
        return time_bar.getRating();
    }

    private float getAttitudeBar()
    {
        return attitude_bar.getRating();
    }

    private float getSameBar()
    {
        return same_bar.getRating();
    }

    /**
     * An empty feedback box gives an empty string here.
     */
    private String getUserBack()
    {
        return back_edt.getText().toString() == null ? null : back_edt.getText().toString();
    }

    /**
     * Bars map to fields as follows: time to delivery_score, attitude to service_score and same to
     * matching_score; for example, 4 stars on the time bar become delivery_score 4.0.
     */
    private Comment getComment()
    {
        Comment comment = new Comment();
        comment.setScore(getTotalBar());
        comment.setMatching_score(getSameBar());
        comment.setService_score(getAttitudeBar());
        comment.setDelivery_score(getTimeBar());
        comment.setContent(getUserBack());
        return comment;
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back()
    {
        finish();
    }


    /**
     * Indicator mode keeps the bars showing their ratings while ignoring touches, and hiding the
     * button stops a second submission.
     */
    private void setVoid()
    {
        total_bar.setIsIndicator(true);
        time_bar.setIsIndicator(true);
        attitude_bar.setIsIndicator(true);
        same_bar.setIsIndicator(true);
        back_edt.setEnabled(false);
        send_but.setVisibility(View.GONE);
    }

    private void setComment(Comment comment)
    {
        total_bar.setRating(comment.getScore());
        time_bar.setRating(comment.getDelivery_score());
        same_bar.setRating(comment.getMatching_score());
        attitude_bar.setRating(comment.getService_score());
        back_edt.setText(comment.getContent());
        setVoid();
    }
}
