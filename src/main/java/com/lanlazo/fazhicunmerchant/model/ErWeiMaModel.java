/*
 * Shop QR reply: the image string and the shop name, set only by parsing.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 店铺二维码model
 */
public class ErWeiMaModel {

    private String img;
    private String shop_name;

    public String getImg() {
        return img;
    }

    public String getShop_name() {
        return shop_name;
    }
}
