/*
 * Shows one order in full, identified by the order_id extra. load() takes the order from the
 * already loaded order list or, if it is not there, fetches it from the server. Either way setup()
 * copies its fields into the views, shows or hides the review block, and offers the refund button
 * only for one status. The top bar and text buttons lead back, to the refund screen, to a call to
 * the merchant or to the order's manifest; every action except back does nothing until mOrder is
 * set.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.dialog.CommonDialog;
import com.welnevex.flower.models.Comment;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.util.CommonToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {
    @InjectView(R.id.status)
    protected TextView mStatus;
    @InjectView(R.id.flower_name)
    protected TextView mFlowerName;
    @InjectView(R.id.flower_cover)
    protected ImageView mFlowerCover;
    @InjectView(R.id.price)
    protected TextView mPrice;
    @InjectView(R.id.wish)
    protected TextView mWord;
    @InjectView(R.id.consignee_name)
    protected TextView mConsigneeName;
    @InjectView(R.id.consignee_mobile)
    protected TextView mConsigneeMobile;
    @InjectView(R.id.address)
    protected TextView mAddress;
    @InjectView(R.id.delivery_date)
    protected TextView mDeliveryDate;
    @InjectView(R.id.order_detail_total_score_rating_bar)
    protected RatingBar totalBar;
    @InjectView(R.id.order_detail_flower_score_rating_bar)
    protected RatingBar sameBar;
    @InjectView(R.id.order_detail_send_score_rating_bar)
    protected RatingBar timeBar;
    @InjectView(R.id.order_detail_service_score_rating_bar)
    protected RatingBar serviceBar;
    @InjectView(R.id.appraise_layout)
    protected LinearLayout appraiseLay;
    @InjectView(R.id.order_detail_appraise_flower_txt)
    protected TextView appraiseTxt;
    @InjectView(R.id.order_detail_flower_material_txt)
    protected TextView material_txt;

    @InjectView(R.id.top_bar_right_area_layout) protected LinearLayout drawBack;
    /**
     * Stays null until load() finds the order; setup() and the click handlers read it.
     */
    protected Order mOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(true, true, false)
                .setCenterTxt(getString(R.string.order_detail)).setRightTxt(getString(R.string.drawback)).setLeftImage(R.drawable.back);
        load();
    }

    /**
     * Reloads only when the updated order has this screen's id, so updates to other orders are
     * ignored.
     */
    public void onEvent(Data.OrderUpdateEvent event) {
        if (event.getOrder().getId() == getOrderId())
          load();
    }

    /**
     * Falls back to 0 when the extra is missing, which load() treats as no order.
     */
    public int getOrderId() {
        return getIntent().getIntExtra("order_id", 0);
    }

    public void load() {
        int orderId = getOrderId();
        // Ids of 0 or below skip loading entirely, leaving the views as laid out.
        if (orderId > 0) {
            // Looking in the loaded list first avoids a network call when the orders are already
            // known.
            mOrder = Data.OrderListLoadedEvent.GetById(orderId);
            if (mOrder != null) {
                setup();
            } else {
                API.Config.GetService().orderDetail(orderId, new Callback<Order>() {
                    @Override
                    public void success(Order order, Response response) {
                        mOrder = order;
                        setup();
                        // Adds the fetched order to the loaded list, which is also the list
                        // OrderListFragment re-filters from on an update event.
                        if (Data.OrderListLoadedEvent.haveLoaded())
                          Data.OrderListLoadedEvent.GetInstance().list.add(order);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure only a toast is shown; mOrder stays null, so the click
                        // actions stay inert.
                        CommonToast.show(retrofitError.getMessage());
                    }
                });
            }
        }
    }
    /**
     * Refund is offered only when the client status equals, ignoring case, the status string that
     * OrderActivity lists third among its tabs. Any other status hides the top bar's right area.
     */
    private void setDrawBack(){
        if ("待配送".equalsIgnoreCase(mOrder.getClientStatus())) {
            drawBack.setVisibility(View.VISIBLE);
        } else {
            drawBack.setVisibility(View.GONE);
        }
    }

    /**
     * A missing review hides the whole review layout; otherwise setComment makes it visible and
     * fills it.
     */
    private void setAppraise(){
        Comment appraise=mOrder.getAppraisement();
        if(appraise!=null) {
            setComment(appraise);
        } else {
            appraiseLay.setVisibility(View.GONE);
        }
    }

    /**
     * Requires mOrder to be set, and is called from load() either straight from the loaded list or
     * from the network callback. The price goes through format(), so 128.5 shows as 128.
     */
    public void setup() {
        mStatus.setText(mOrder.getClientStatus());
        mFlowerName.setText(mOrder.getFlower().getName());
        mWord.setText(mOrder.getWord());
        mAddress.setText(mOrder.getConsignee_address());
        mConsigneeName.setText(mOrder.getConsignee_name());
        mConsigneeMobile.setText(mOrder.getConsignee_mobile());
        mPrice.setText(format(mOrder.getTotal_price()));
        mDeliveryDate.setText(mOrder.getDeliveryDate());
        material_txt.setText(mOrder.getFlower().getDescription());

        ImageLoader.getInstance().displayImage(API.URL.FlowerCover(mOrder.getFlower_id()), mFlowerCover, Data.imageOptions);
        setAppraise();
        setDrawBack();
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        // When from_list is set the screen finishes; otherwise it redirects to OrderActivity
        // through redirectAndClear.
        if (getIntent().getBooleanExtra("from_list", false))
          finish();
        else
          redirectAndClear(OrderActivity.class, true);
    }
    @OnClick(R.id.top_bar_right_area_layout)
    public void drawBack(){
        // Before the order has loaded there is nothing to refund.
        if (mOrder == null)
            return;
        // Passes only the id, and this screen then finishes, so going back from the refund screen
        // does not return here.
        Intent intent=new Intent(this,DrawBackActivity.class);
        intent.putExtra("order_id",mOrder.getId());
        startActivity(intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.order_detail_contact_to_shop_txt)
    public void contactShop()
    {
        if (mOrder == null)
            return;
        CommonDialog.callSomeone(this,mOrder.getMerchant().getMobile());
    }

    @OnClick(R.id.order_detail_manifest)
    public void orderManifest()
    {
        if (mOrder == null)
            return;
        ManifestActivity.showOrder(this,mOrder);
    }

    public void setComment(Comment comment) {
        appraiseLay.setVisibility(View.VISIBLE);
        // The ratings come straight from the comment: the overall score goes to totalBar, delivery
        // to timeBar, matching to sameBar and service to serviceBar.
        totalBar.setRating(comment.getScore());
        timeBar.setRating(comment.getDelivery_score());
        sameBar.setRating(comment.getMatching_score());
        serviceBar.setRating(comment.getService_score());
        appraiseTxt.setText("评价: "+comment.getContent());
    }

    /**
     * Truncates rather than rounds: 99.9f becomes "99.9", and cutting at the dot returns "99".
     */
    private String format(float price){
        String s= price+"";
        //keep only the integer part of the price
        return s.substring(0,s.indexOf("."));
    }
}
