/* Stand-in for the WeChat open SDK: the pay answer. */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public PayResp(int errCode) {
        this.errCode = errCode;
    }
}
