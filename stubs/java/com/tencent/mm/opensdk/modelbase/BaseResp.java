// Stand-in for the WeChat Open SDK's BaseResp (com.tencent.mm.opensdk, not served here): the
// answer to a pay request, errCode ERR_OK when paid.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
