// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app (billing): payments answer unpaid; see README
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static boolean nextPaid;

    // For tests only: the next payment answer is paid (errCode 0); later ones are unpaid again.
    public static void answerNextPaymentPaid() {
        nextPaid = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored, and registerApp answers true with no WeChat app
     * present.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            // Answers like WeChat: starts the app's <package>.wxapi.WXPayEntryActivity with the result.
            @Override
            public boolean sendReq(BaseReq req) {
                // Any request that is not a PayReq throws ClassCastException here, though the SDK
                // sends other request types too; no WeChat app is opened and the answer comes at
                // once.
                PayReq pay = (PayReq) req;
                boolean paid = nextPaid;
                nextPaid = false;
                String pkg = context.getPackageName();
                context.startActivity(new Intent()
                        .setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("errCode", paid ? 0 : -2)
                        .putExtra("errStr", paid ? null : "未支付")
                        .putExtra("prepayId", pay.prepayId)
                        .putExtra("extData", pay.extData)
                        .putExtra("type", pay.getType()));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                PayResp resp = new PayResp();
                // Only intents whose type extra marks a payment are handled, and onReq is never
                // called, unlike the SDK, which passes requests from WeChat to onReq.
                if (intent.getIntExtra("type", 0) != resp.getType()) {
                    return false;
                }
                resp.errCode = intent.getIntExtra("errCode", -1);
                resp.errStr = intent.getStringExtra("errStr");
                resp.prepayId = intent.getStringExtra("prepayId");
                resp.extData = intent.getStringExtra("extData");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
