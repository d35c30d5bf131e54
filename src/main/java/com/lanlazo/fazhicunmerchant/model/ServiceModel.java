/*
 * Holds one service listing in twelve fields, all of them strings: id, detail, name, status,
 * approval status and reason, picture, price, type, category, quantity and purchase notes. The
 * class is Serializable, so a listing can be passed as a whole. Every accessor stores or returns
 * its field as is, except getAprove_reason, which rewrites a missing reason to an empty string
 * before returning it.
 */
package com.lanlazo.fazhicunmerchant.model;

import java.io.Serializable;

/**
 * 服务
 */
public class ServiceModel implements Serializable {
    /**
     * 理发师id
     */
    private String hairdresser_id;
    private String hairdresser_detail;
    private String hairdresser_name;
    private String hairdresser_status;
    private String aprove_status;
    private String pic_url;
    /**
     * The price is kept as text, unlike the double in ServiceDetailsModel, and no parsing happens
     * here.
     */
    private String favorable_Price;
    private String type_name;
    private String aprove_reason;
    private String category_id;
    /**
     * The quantity is text too, so a value such as "3" stays a string until a caller parses it.
     */
    private String quantity;
    private String buy_know;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getHairdresser_detail() {
        return hairdresser_detail;
    }

    public void setHairdresser_detail(String hairdresser_detail) {
        this.hairdresser_detail = hairdresser_detail;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /**
     * 购买说明
     */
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

    public String getHairdresser_status() {
        return hairdresser_status;
    }

    public void setHairdresser_status(String hairdresser_status) {
        this.hairdresser_status = hairdresser_status;
    }


    public String getAprove_status() {
        return aprove_status;
    }

    public void setAprove_status(String aprove_status) {
        this.aprove_status = aprove_status;
    }

    public String getFavorable_Price() {
        return favorable_Price;
    }

    public void setFavorable_Price(String favorable_Price) {
        this.favorable_Price = favorable_Price;
    }

    public String getAprove_reason() {
        // Both a real null and the four-letter text "null" count as missing. The null test comes
        // first, so equals is never called on a null reference.
        if(aprove_reason==null ||aprove_reason.equals("null")){
            // This assigns the field rather than a local, so the getter changes state. After a
            // reason set to "null" is read once, the field itself holds "", and later reads and
            // serialization see "".
            aprove_reason="";
        }
        return aprove_reason;
    }

    public void setAprove_reason(String aprove_reason) {
        this.aprove_reason = aprove_reason;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
