/*
 * A row in the user's order list: it fills in flower name, delivery time, status, price, merchant
 * and cover for one Order, and turns taps into navigation or deletion. Row taps go through
 * onOrderDetail, which picks a screen from the order's client status, and the comment view opens
 * the appraisal screen. The delete view asks for confirmation and calls the remote deleteOrder
 * service; on success it removes the row and posts an OrderRemovedEvent. Fields and clicks are
 * bound by MyOrderView$$ViewInjector.
 */
package com.welnevex.flower.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.AppraiseActivity;
import com.welnevex.flower.activity.OrderDetailActivity;
import com.welnevex.flower.activity.PayActivity;
import com.welnevex.flower.activity.R;
import com.welnevex.flower.activity.SelectShopActivity;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Merchant;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.models.Result;
import com.welnevex.flower.util.CommonToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyOrderView extends ListViewAdapter.ViewItem<Order> {

    @InjectView(R.id.price)
    protected TextView mPrice;

    @InjectView(R.id.comment)
    protected TextView mComment;

    @InjectView(R.id.merchant_name)
    protected TextView mMerchantName;

    @InjectView(R.id.status)
    protected TextView mStatus;

    @InjectView(R.id.order_time_txt)
    protected TextView orderTime;

    @InjectView(R.id.flowerImg)
    protected ImageView flowerImg;

    @InjectView(R.id.flower_name)
    protected TextView mFlowerName;

    @InjectView(R.id.appraiseLayout)
    protected LinearLayout appraise_layout;

    @OnClick(R.id.list_item_order_layout)
    public void onOrderDetail() {
        // The status is compared case-insensitively against fixed labels; a status matching none
        // of them falls through to the detail screen.
        String status = getData().getClientStatus();

        // Orders with status 已失效 ignore the tap entirely and start nothing.
        if( status.equalsIgnoreCase("已失效") )
            return;

        Intent intent = null;

        // 未选择商家 opens shop selection, 待付款 opens payment with the order's merchant id, and any
        // other status opens the order detail screen.
        if( status.equalsIgnoreCase("未选择商家") ) {
            intent = new Intent(getContext(), SelectShopActivity.class);
        }
        else if( status.equalsIgnoreCase("待付款")) {

            intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("merchant_id", getData().getMerchant_id());
        }
        else {
            intent = new Intent(getContext(), OrderDetailActivity.class);
        }

        // All three targets receive from_list set to true and the order id, which they use to find
        // the order.
        if( intent != null) {
            intent.putExtra("from_list", true);
            intent.putExtra("order_id", getData().getId());
            getContext().startActivity(intent);
        }
    }

    @OnClick(R.id.comment)
    protected void comment() {
        // The appraisal screen gets the order only through the order_id extra.
        Intent intent = new Intent(getContext(), AppraiseActivity.class);
        intent.putExtra("order_id", getData().getId());
        getContext().startActivity(intent);
    }
    @OnClick(R.id.delete)
    public void onDeleted(View view) {
        // Item 0 confirms the deletion; choosing the second item only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setItems(new String[]{"确定删除", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if( which == 0 ) {
                            // The delete request is asynchronous, so the row stays visible until
                            // success arrives.
                            API.Config.GetService().deleteOrder(getData().getId(), new Callback<Result>() {
                                @Override
                                public void success(Result result, Response response) {
                                    // Steps run in order: the adapter is told the removed order
                                    // id, the row removes itself, then an event carrying the order
                                    // is marked by removeFromList and posted through
                                    // Data.PostStickyEvent.
                                    fire("remove", getData().getId());
                                    remove();
                                    Data.OrderRemovedEvent removedEvent = new Data.OrderRemovedEvent(getData());
                                    removedEvent.removeFromList();
                                    Data.PostStickyEvent( removedEvent );
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On failure the row and its data are left as they were; only
                                    // a toast reports it.
                                    CommonToast.show("删除失败");
                                }
                            });
                        }
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onBind() {
        // Only a delivered order without an appraisal shows the appraise block; every other row,
        // reused or not, hides it.
        if(getData().getClientStatus().equalsIgnoreCase("已送达")) {
            if( getData().getAppraisement() == null)
                appraise_layout.setVisibility(View.VISIBLE);
            else
                appraise_layout.setVisibility(View.GONE);
        }
        else
            appraise_layout.setVisibility(View.GONE);
        // order is the same object whose status was checked above.
        Order order = getData();

        mFlowerName.setText( order.getFlower().getName() );

        // The delivery date is appended as the model returns it, with no formatting here.
        orderTime.setText("配送时间:" + order.getDeliveryDate());
        mStatus.setText(order.getClientStatus());

        // format drops the fraction, so a price of 128.5 shows as "￥ 128".
        mPrice.setText("￥ "+format(order.getFlower_price()));

        Merchant merchant = order.getMerchant();

        // An empty name when there is no merchant keeps a reused row from showing the previous
        // order's merchant.
        mMerchantName.setText(merchant != null ? merchant.getName() : "");

        // The cover is loaded by flower id, not by order id, using the shared Data.imageOptions.
        ImageLoader.getInstance().displayImage(
                API.URL.FlowerCover(order.getFlower_id()), flowerImg, Data.imageOptions);

    }

    @Override
    public void onUnbind() {
        Log.i("data", "onUnbind()");
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.my_order_list_item, null, false);
    }

    @Override
    public void onViewCreated(View view) {
        // A root tap both navigates through onOrderDetail and fires "selected" with the order,
        // even when the status made onOrderDetail return early.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderDetail();
                fire("selected", getData());
            }
        });
    }

    /**
     * Cuts the float's text at the first dot, truncating toward zero: 12.0 gives "12", 99.99 gives
     * "99", -3.5 gives "-3".
     */
    private String format(float price)
    {
        String pricef = price + "";
        return  pricef.substring(0, pricef.indexOf("."));
    }
}
