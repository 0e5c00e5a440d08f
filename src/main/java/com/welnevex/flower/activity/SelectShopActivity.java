/*
 * Asks the server which merchants can take the order in the "order_id" extra, shows them in a
 * cover-flow gallery, and lets the user confirm one. onCreate shows a progress dialog, binds the
 * adapter to the shared lists, and calls matchMerchants. The reply fills lists and reveals either
 * the results panel or the empty panel. Selecting a gallery item records merchantId and sends the
 * merchant through handler to fill the name, rating, distance and freight labels. The confirm
 * button then sends selectMerchant with that id and, on success, opens PayActivity with the
 * returned order and merchant ids.
 */
package com.welnevex.flower.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.adapter.MerchantHeadAdapter;
import com.welnevex.flower.data.API;
import com.welnevex.flower.models.Merchant;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.util.CommonToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_select_shop)
public class SelectShopActivity extends BaseActivity {
    private ProgressDialog progressDialog;
    /**
     * Owned by this activity and shared with headAdapter. The list is only appended to, and the
     * adapter is notified after each change so gallery positions match list indexes.
     */
    private List<Merchant> lists;
    private MerchantHeadAdapter headAdapter;
    @InjectView(R.id.fancyCoverFlow)
    protected Gallery fancyCoverFlow;
    @InjectView(R.id.select_shop_name_txt)
    protected TextView shop_name;
    @InjectView(R.id.select_shop_rating_bar)
    protected RatingBar shop_bar;
    @InjectView(R.id.select_shop_freight_txt)
    protected TextView shop_freight;
    @InjectView(R.id.shopShow)
    protected LinearLayout shopShow;
    @InjectView(R.id.nullShop)
    protected LinearLayout nullShow;
    @InjectView(R.id.select_shop_distance_txt)
    protected TextView shop_distance;
    /**
     * Set by gallery selection and read by toCheckOrder. It stays 0 until a gallery item has been
     * selected.
     */
    private int merchantId;
    /**
     * Created during field setup on the main thread, so handleMessage updates the labels on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Merchant merchant = (Merchant) msg.obj;
            shop_name.setText(merchant.getName());
            shop_bar.setRating(merchant.getStar_level());
            // The distance is shown in kilometres with two decimals, followed by the unit "公里".
            shop_distance.setText(formatDistance(merchant.getWalk_distance()) +"公里");
            shop_freight.setText(formatFreight(merchant.getFreight()));
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false).setLeftImage(R.drawable.back).setCenterTxt(getString(R.string.select_shop));
        progressDialogShow();
        init();
        API.Config.GetService().matchMerchants(getOrderId(), new retrofit.Callback<Merchant.MerchantList>() {
            @Override
            public void success(Merchant.MerchantList merchants, Response response) {
                // The progress dialog is hidden on every outcome; an empty reply shows the empty
                // panel instead of the gallery.
                if (merchants.size() == 0) {
                    progressDialog.hide();
                    nullShow.setVisibility(View.VISIBLE);
                } else {
                    progressDialog.hide();
                    shopShow.setVisibility(View.VISIBLE);
                    // Appends to the list the adapter already holds rather than replacing it, so
                    // the notify call is enough to refresh the gallery.
                    lists.addAll(merchants);
                    headAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                progressDialog.hide();
                nullShow.setVisibility(View.VISIBLE);
                CommonToast.show(retrofitError.getMessage());
            }
        });
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int postion, long id) {
                // postion indexes lists directly, which holds because the adapter shows exactly
                // that list.
                Merchant merchant = lists.get(postion);
                headAdapter.setSelectItem(postion);
                merchantId = merchant.getId();
                Message msg = new Message();
                msg.obj = merchant;
                handler.sendMessage(msg);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    private void init() {
        lists = new ArrayList<Merchant>();
        headAdapter = new MerchantHeadAdapter(SelectShopActivity.this, lists);
        fancyCoverFlow.setAdapter(headAdapter);
        fancyCoverFlow.setSpacing(40);
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        finish();
    }


    @OnClick(R.id.select_shop_contact_mm)
    public void contactMM() {
        // The positive button, labelled "否", only closes the dialog; the negative button, labelled
        // "是", places the call. ACTION_CALL dials at once, without showing the dialer first.
        new AlertDialog.Builder(this).setTitle("确认").setMessage(R.string.contactMMCheck).setPositiveButton("否", null)
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                        startActivity(mIntent);
                    }
                }).show();
    }

    @OnClick(R.id.selected_shopButton)
    public void toCheckOrder(final Button button) {
        // Disabled until the reply arrives so repeated taps cannot send several selectMerchant
        // requests; both callbacks turn it back on.
        button.setEnabled(false);
        API.Config.GetService().selectMerchant(getOrderId(), merchantId, new retrofit.Callback<Order>() {
            @Override
            public void success(Order order, Response response) {
                button.setEnabled(true);
                Intent toCheckOrderIntent = new Intent(SelectShopActivity.this, PayActivity.class);
                toCheckOrderIntent.putExtra("order_id", order.getId());
                toCheckOrderIntent.putExtra("merchant_id", order.getMerchant_id());
                startActivity(toCheckOrderIntent);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                button.setEnabled(true);
                CommonToast.show(retrofitError.getMessage());
            }
        });
    }

    private void progressDialogShow() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.match_shop));
        }
        progressDialog.show();
    }

    private int getOrderId() {
        // Falls back to 0 when the launching intent carries no "order_id" extra.
        return getIntent().getIntExtra("order_id", 0);
    }

    private String formatDistance(float distance) {
        DecimalFormat dec = new DecimalFormat("##0.00");
        // Converts metres to kilometres with at least one integer digit and two decimals; for
        // example, 1234 gives "1.23" and 500 gives "0.50".
        return dec.format(distance / 1000);
    }

    private String formatFreight(float freight) {
        // Under 1 means no freight, shown as "免运费". Otherwise the amount is cut to whole units, so
        // 12.5 gives "￥12".
        return freight < 1 ? "免运费" : "￥" + format(freight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog was created and shown in onCreate, so it exists by this point.
        progressDialog.dismiss();
    }

    private String format(float price) {
        // Keeps the text before the decimal point; float-to-string output for ordinary prices
        // always has one, for example "8.0" gives "8".
        String tempStr = price + "";
        return tempStr.substring(0, tempStr.indexOf("."));
    }


}
