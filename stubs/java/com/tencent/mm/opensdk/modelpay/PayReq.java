// Stand-in for the WeChat Open SDK's PayReq (com.tencent.mm.opensdk, not served here): the pay
// order fields PayUitl fills from the server's pay_info. Payment is billing; it is not rebuilt.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
