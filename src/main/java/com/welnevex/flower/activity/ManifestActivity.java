/*
 * Shows an order's flower, freight and total prices on a screen that closes on any touch.
 * showOrder packs the three prices into the intent under fixed keys, and onCreate reads them back
 * as floats, formats each as a whole number and prefixes it with the yuan sign. The views are
 * looked up with findViewById rather than by injection, and pause and resume are reported to the
 * Umeng analytics agent.
 */
package com.welnevex.flower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welnevex.flower.R;
import com.welnevex.flower.models.Order;
import com.umeng.analytics.MobclickAgent;

public class ManifestActivity extends Activity {

    /**
     * The extra keys here must match the ones read by the getters below; a missing key reads back
     * as 0.
     */
    public static void showOrder(Context context, Order order) {
        final Intent intent = new Intent(context, ManifestActivity.class);
        intent.putExtra("flowerPrice", order.getFlower_price());
        intent.putExtra("totalPrice", order.getTotal_price());
        intent.putExtra("freightPrice", order.getDelivery_price());

        context.startActivity(intent);
    }

    protected TextView flower_price;

    protected TextView freight_price;

    protected TextView cash_price;

    protected TextView total_price;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_manifest);
        this.init();

        this.flower_price.setText("￥" + this.getFlowerPrice());
        this.freight_price.setText("￥" + this.getFreightPrice());
        this.total_price.setText("￥" + this.getTotalPrice());
    }

    private void init() {
        this.flower_price = (TextView) this.findViewById(R.id.manifest_flower_price);
        this.freight_price = (TextView) this.findViewById(R.id.manifest_freight_price);
        this.cash_price = (TextView) this.findViewById(R.id.manifest_cash_price);
        this.total_price = (TextView) this.findViewById(R.id.manifest_total_price);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Finishing before passing the event on means the first touch anywhere dismisses the
        // screen, while the touch is still dispatched normally.
        this.finish();
        return super.dispatchTouchEvent(ev);
    }

    /** 获取花朵价格 */
    private String getFlowerPrice() {
        final float flower = this.getIntent().getFloatExtra("flowerPrice", 0);
        return this.format(flower);
    }

    /** 获取总价格 */
    private String getTotalPrice() {
        final float total = this.getIntent().getFloatExtra("totalPrice", 0);
        return this.format(total);
    }

    /** 获取运费 */
    private String getFreightPrice() {
        final float freight = this.getIntent().getFloatExtra("freightPrice", 0);
        return this.format(freight);
    }

    /**
     * Cuts the float's string form at the decimal point, so the value is truncated rather than
     * rounded: 12.5f becomes "12.5" and then "12", and 0 becomes "0.0" and then "0".
     */
    private String format(final float f) {
        final String s = f + "";
        return s.substring(0, s.indexOf("."));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
