/*
 * Holds the details of one service item: ids, name, picture, approval status, price, quantity,
 * description and purchase notes, each behind an unchecked getter and setter. Unlike ServiceModel
 * in this package, category_id here is an int, favorable_Price is a double and quantity is an int.
 * Values therefore cannot move between the two classes without converting, for example parsing "3"
 * into 3.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 项目详情model
 */
public class ServiceDetailsModel {

    private String hairdresser_id;
    private String hairdresser_name;
    /**
     * An int field defaults to 0, so an unset category looks the same as category 0.
     */
    private int category_id;
    private String pic_url;
    private String aprove_status;
    /**
     * As a double, an unset price reads 0.0, the same as a real zero price. Binary rounding also
     * applies: 0.1 + 0.2 is stored as 0.30000000000000004, not exactly 0.3.
     */
    private double favorable_Price;
    /**
     * Defaults to 0 when never set.
     */
    private int quantity;
    private String hairdresser_detail;
    private String buy_know;

    public String getBuy_know() {
        return buy_know;
    }

    public void setBuy_know(String buy_know) {
        this.buy_know = buy_know;
    }

    public String getHairdresser_id() {
        return hairdresser_id;
    }

    public void setHairdresser_id(String hairdresser_id) {
        this.hairdresser_id = hairdresser_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getHairdresser_name() {
        return hairdresser_name;
    }

    public void setHairdresser_name(String hairdresser_name) {
        this.hairdresser_name = hairdresser_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getAprove_status() {
        return aprove_status;
    }

    public void setAprove_status(String aprove_status) {
        this.aprove_status = aprove_status;
    }

    public double getFavorable_Price() {
        return favorable_Price;
    }

    public void setFavorable_Price(double favorable_Price) {
        this.favorable_Price = favorable_Price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getHairdresser_detail() {
        return hairdresser_detail;
    }

    public void setHairdresser_detail(String hairdresser_detail) {
        this.hairdresser_detail = hairdresser_detail;
    }
}
