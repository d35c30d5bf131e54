/*
 * Holds three strings for a home-page summary: Today_income, Today_order and Merchants_name.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 首页信息model
 */
public class HomeModel {

    /**
     * Income and order count are kept as text, so they are stored exactly as given and never
     * parsed or checked here.
     */
    private String Today_income;
    private String Today_order;
    private String Merchants_name;

    public String getToday_income() {
        return Today_income;
    }

    public void setToday_income(String today_income) {
        Today_income = today_income;
    }

    public String getToday_order() {
        return Today_order;
    }

    public void setToday_order(String today_order) {
        Today_order = today_order;
    }

    public String getMerchants_name() {
        return Merchants_name;
    }

    public void setMerchants_name(String merchants_name) {
        Merchants_name = merchants_name;
    }
}
