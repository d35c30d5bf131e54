/*
 * Signed-contract reply wrapping one msg object whose single string is the contract image path.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 已签合同图片model
 */
public class ContractImgModel {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String contract_detail;  ////相对路径

        public String getContract_detail() {
            return contract_detail;
        }
    }
}
