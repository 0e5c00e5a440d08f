/*
 * Receives the intent WeChat sends back after a payment and lets the SDK decode it into an onReq
 * or onResp call, then closes. onCreate and onNewIntent both build an API object with
 * WeChatPay.APP_ID and hand it the current intent. This way a relaunch of an instance that already
 * exists is decoded too.
 */
package com.welnevex.flower.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welnevex.flower.util.WeChatPay;

import de.greenrobot.event.EventBus;

/**
 * WeChat delivers a payment's answer here; it goes to PayActivity as a WeChatPayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeChatPay.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, WeChatPay.APP_ID).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            // Sticky: PayActivity, stopped behind WeChat, takes it when it starts again.
            EventBus.getDefault().postSticky(new WeChatPay.WeChatPayEvent((PayResp) resp));
            finish();
        }
    }
}
