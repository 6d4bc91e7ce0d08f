/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (that SDK package is not served; payments
 * are a billing service and are not rebuilt here): the base of the requests the app hands WeChat. No members are
 * called.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
