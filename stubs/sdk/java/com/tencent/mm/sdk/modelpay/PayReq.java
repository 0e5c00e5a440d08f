// Stand-in for the WeChat SDK's PayReq; see README
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * No checkArgs here, so nothing checks the fields before sending, unlike the SDK, whose sendReq
 * refuses a request that fails checkArgs.
 */
public class PayReq extends BaseReq {
    // WeChat's type number of a payment.
    public static final int TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return TYPE;
    }
}
