/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (that SDK package is not served; payments
 * are a billing service and are not rebuilt here): WeChat's answer, errCode 0 done, -1 failed, -2 cancelled by the
 * user, and errStr. Only the members the app reads.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
