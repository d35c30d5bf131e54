// Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.opensdk, not served here).
// Payment is billing and is not rebuilt: every pay request is answered ERR_USER_CANCEL (unpaid)
// unless test code (same package, under src/test) set paid to true.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    ////only test code in this package sets it: true makes the following pay requests answer ERR_OK
    static boolean paid = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
