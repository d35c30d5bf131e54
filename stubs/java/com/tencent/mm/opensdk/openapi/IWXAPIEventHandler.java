// Stand-in for the WeChat Open SDK's IWXAPIEventHandler (com.tencent.mm.opensdk, not served
// here): receives the answer to a request.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
