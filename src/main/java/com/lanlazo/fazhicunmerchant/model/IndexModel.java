/*
 * Reply for the "mine" page: msg carries the shop image, shop name and an int read flag that
 * callers compare by value rather than treat as a boolean.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 我的页面model
 */
public class IndexModel {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String shop_image;
        private String shop_name;
        private int read;  ////2为有未读消息

        public String getShop_image() {
            return shop_image;
        }

        public String getShop_name() {
            return shop_name;
        }

        public int getRead() {
            return read;
        }
    }
}
