// Stand-in for the WeChat SDK's BaseResp; see README
package com.tencent.mm.sdk.modelbase;

/**
 * The SDK's BaseResp also has transaction and openId, which are absent here.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
