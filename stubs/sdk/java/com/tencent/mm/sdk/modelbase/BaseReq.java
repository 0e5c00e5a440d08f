// Stand-in for the WeChat SDK's BaseReq; see README
package com.tencent.mm.sdk.modelbase;

/**
 * Only getType here; the SDK's BaseReq also has transaction, openId and checkArgs.
 */
public abstract class BaseReq {
    public abstract int getType();
}
