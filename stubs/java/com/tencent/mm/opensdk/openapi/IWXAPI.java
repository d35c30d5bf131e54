// Stand-in for the WeChat Open SDK's IWXAPI (com.tencent.mm.opensdk, not served here). There is
// no WeChat app to hand the order to, so the answer goes straight to the handler given with the
// request (the real SDK answers later through the app's wxapi entry activity).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean sendReq(PayReq req, IWXAPIEventHandler handler);
}
