/*
 * Contract order reply: msg holds the contract code and service charge, both strings, so any
 * arithmetic needs parsing first.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 合同订单model
 */
public class ContractModel {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String contract_code;
        private String service_charge;

        public String getContract_code() {
            return contract_code;
        }

        public String getService_charge() {
            return service_charge;
        }
    }
}
