/*
 * Opens the Alipay WAP payment page for one order in a web view. show passes the order's id and
 * merchant id as extras. onCreate loads the payment URL built from both when each is above zero,
 * and otherwise only shows an error toast. success posts a sticky AliPayWapEvent with the same two
 * ids, so a subscriber that registers later still receives it.
 */
package com.welnevex.flower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welnevex.core.WebViewActivity;
import com.welnevex.flower.data.API;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.util.CommonToast;

import de.greenrobot.event.EventBus;

/**
 * 支付宝支付
 */
public class AliPayActivity extends WebViewActivity
{
    protected int order_id, merchant_id;

    @Override
    public void back()
    {
        finish();
    }

    public static void show(Context context, Order order)
    {
        Intent intent = new Intent(context, AliPayActivity.class);
        intent.putExtra("order_id", order.getId());
        intent.putExtra("merchant_id", order.getMerchant_id());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        order_id = getIntent().getIntExtra("order_id", 0);
        merchant_id = getIntent().getIntExtra("merchant_id", 0);
        setLeftImage(R.drawable.back);
        if (order_id > 0 && merchant_id > 0)
        {
            loadUrl(API.URL.AliPayWap(order_id, merchant_id));
        } else
        {
            CommonToast.show("非法的订单号码");
        }
    }

    public void success()
    {
        EventBus.getDefault().postSticky(new AliPayWapEvent(order_id, merchant_id));
    }

    /**
     * Carries the order id and merchant id from the payment page to EventBus subscribers; nothing
     * in this class changes them after construction.
     */
    public static class AliPayWapEvent
    {
        protected int order_id, merchant_id;

        public int getOrder_id()
        {
            return order_id;
        }

        public int getMerchant_id()
        {
            return merchant_id;
        }

        public AliPayWapEvent(int order_id, int merchant_id)
        {
            this.order_id = order_id;
            this.merchant_id = merchant_id;
        }
    }
}
