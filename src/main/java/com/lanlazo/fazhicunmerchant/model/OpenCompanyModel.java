/*
 * Collects the three fields of a company account request. There are setters but no getters, so the
 * values leave the object only through reflection-based serialization such as JSON conversion.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 企业开户提交的信息，转成json放在"data"字段里发送
 */
public class OpenCompanyModel {

    private String merchant_name;
    private String enterprise_name;
    private String merchant_telphone;

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setMerchant_telphone(String merchant_telphone) {
        this.merchant_telphone = merchant_telphone;
    }
}
