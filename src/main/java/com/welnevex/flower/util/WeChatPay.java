/*
 * Starts a WeChat Pay payment through the SDK. The protected fields hold the signed order
 * parameters; Exec copies them into a PayReq, can tag it with an order id in extData, and sends it
 * through an IWXAPI registered with APP_ID. WeChatPayEvent wraps the PayResp that comes back
 * later, so listeners can read the result code and match the response to an order through extData.
 */
package com.welnevex.flower.util;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPay {
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    protected String appkey;
    protected String prepayid;
    protected String partnerid;
    protected String appid;
    protected String sign;
    protected String noncestr;
    protected long timestamp;

    public String getPrepayid() {
        return prepayid;
    }

    public IWXAPI CreateAPI(Context context) {
        // A new IWXAPI is created and registered on every Exec; a failed registration is only
        // logged, and the api is returned anyway.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!api.registerApp(APP_ID)) {
            android.util.Log.e("微信支付", "注册失败");
        }
        return api;
    }

    public static class WeChatPayEvent {
        protected PayResp response;
        public PayResp getResponse(){return response;}
        public String getOrderId(){return response.extData;}
        public boolean hasOrderId(){return response.extData != null && !response.extData.isEmpty();}
        /**
         * getOrderId returns extData unchanged, so isSameOrder needs a non-null extData, which
         * hasOrderId tests for.
         */
        public boolean isSameOrder(String orderId){return getOrderId().equalsIgnoreCase(orderId);}
        /**
         * The int is compared as its decimal string, so 42 matches "42".
         */
        public boolean isSameOrder(int orderId){return isSameOrder(String.valueOf(orderId));}

        public WeChatPayEvent(PayResp r){
            response = r;
        }

        /**
         * errCode 0 means success, -2 means cancelled by the user, and -1 or -3 means failure; any
         * other code makes all three checks false.
         */
        public boolean isSuccess(){
            return response.errCode == 0;
        }

        public boolean isCancelByUser(){
            return response.errCode == -2;
        }

        public boolean isFailed(){
            return response.errCode == -1 || response.errCode == -3;
        }
    }

    public static void Log(String data) {
        android.util.Log.i("WeCharPay", data);
    }

    public boolean Exec(Context context) {
        return Exec(context, null);
    }

    public boolean Exec(Context context, String orderId) {
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        // The timestamp is sent as its decimal string, and packageValue is always "Sign=WXPay".
        request.timeStamp = String.valueOf(timestamp);
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        // extData is set only for a non-empty order id, so passing null or an empty string leaves
        // it unset.
        if(orderId != null && !orderId.isEmpty()) {
            request.extData = orderId;
        }

        // Returns the result of sendReq; the payment result arrives later as a separate PayResp,
        // which WeChatPayEvent wraps.
        return CreateAPI(context).sendReq(request);
    }


}
