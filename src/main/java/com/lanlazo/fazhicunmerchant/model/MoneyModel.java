/*
 * Income reply split into one summary object and a list of detail rows; every value, amounts and
 * counts included, arrives as a string.
 */
package com.lanlazo.fazhicunmerchant.model;

import java.util.List;

/**
 * 收入model：one为今日汇总，two为明细
 */
public class MoneyModel {

    private OneBean one;
    private List<TwoBean> two;

    public OneBean getOne() {
        return one;
    }

    public List<TwoBean> getTwo() {
        return two;
    }

    public static class OneBean {

        /**
         * Field names keep the reply's capitals, such as Today_income; a name-matching parser like
         * Gson needs them spelled exactly.
         */
        private String Today_income;
        private String Today_order;

        public String getToday_income() {
            return Today_income;
        }

        public String getToday_order() {
            return Today_order;
        }
    }

    public static class TwoBean {

        private String order_sn;
        private String server_name;
        private String server_type;
        private String create_time;
        /**
         * Commission is text as well, so totals must be parsed before any sum.
         */
        private String Total_Commission;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getServer_name() {
            return server_name;
        }

        public String getServer_type() {
            return server_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTotal_Commission() {
            return Total_Commission;
        }
    }
}
