/*
 * Holds two wallet amounts, shop_money and total_shop_money, as unchecked strings.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 钱包金额model
 */
public class MoneyBagModel {

    /**
     * These fields have package access, so code in this package can read or write them directly
     * without going through the accessors.
     */
    String  shop_money;
    String total_shop_money;

    public String getTotal_shop_money() {
        return total_shop_money;
    }

    public void setTotal_shop_money(String total_shop_money) {
        this.total_shop_money = total_shop_money;
    }

    public String getShop_money() {
        return shop_money;
    }

    public void setShop_money(String shop_money) {
        this.shop_money = shop_money;
    }
}
