/*
 * Feedback-type reply: a list of entries, each a type id and its text; with no setters, a JSON
 * parser fills the fields by name.
 */
package com.lanlazo.fazhicunmerchant.model;

import java.util.List;

/**
 * 意见反馈类型model
 */
public class AdviceModel {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String type_id;
        private String advice_detail;

        public String getType_id() {
            return type_id;
        }

        public String getAdvice_detail() {
            return advice_detail;
        }
    }
}
