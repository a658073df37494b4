/* Stand-in for the WeChat open SDK: an answer; errCode 0 ok, -1 error, -2 cancelled. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
