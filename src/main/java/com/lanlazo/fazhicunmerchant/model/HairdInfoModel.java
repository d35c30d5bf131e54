/*
 * Holds a response made of a status string and one nested record, a barber profile. The profile
 * has ids, names, text fields, score values, two int times and a list of goods entries. The
 * wrapper reaches the profile through msg, and the profile reaches the list through server_goods.
 * No getter or setter copies anything, so callers share and can change the same objects. All three
 * classes implement Serializable, so the whole tree can be serialized together as long as the list
 * held in server_goods is itself serializable.
 */
package com.lanlazo.fazhicunmerchant.model;

import java.io.Serializable;
import java.util.List;

/**
 * status and msg are set independently, and msg stays null until setMsg is called, so readers of
 * getMsg must allow for null.
 */
public class HairdInfoModel implements Serializable{


    private String status;
    private MsgBean msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * Being a static nested class, a profile can be created and serialized without any
     * HairdInfoModel instance around it.
     */
    public static class MsgBean implements Serializable{

        private int barber_id;  //理发师ID
        private int shop_id;
        private String barber_name;
        private String position;
        private String barber_detail;
        /**
         * score_quantity is an int while service_score is a String, so any arithmetic on the score
         * needs the caller to parse it first.
         */
        private int score_quantity;
        private String service_score;
        /**
         * create_time and update_time are 32-bit ints, so they default to 0 when unset and cannot
         * hold anything above Integer.MAX_VALUE.
         */
        private int create_time;
        private int update_time;
        private String pic_url;
        private String work_years;
        private String keywords;
        /**
         * server_goods is null, not an empty list, until setServer_goods runs, so code iterating
         * it must check for null.
         */
        private List<ServerGoodsBean> server_goods;

        public int getBarber_id() {
            return barber_id;
        }

        public void setBarber_id(int barber_id) {
            this.barber_id = barber_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getBarber_name() {
            return barber_name;
        }

        public void setBarber_name(String barber_name) {
            this.barber_name = barber_name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }



        public String getWork_years() {
            return work_years;
        }

        public void setWork_years(String work_years) {
            this.work_years = work_years;
        }

        public String getBarber_detail() {
            return barber_detail;
        }

        public void setBarber_detail(String barber_detail) {
            this.barber_detail = barber_detail;
        }

        public int getScore_quantity() {
            return score_quantity;
        }

        public void setScore_quantity(int score_quantity) {
            this.score_quantity = score_quantity;
        }

        public String getService_score() {
            return service_score;
        }

        public void setService_score(String service_score) {
            this.service_score = service_score;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public List<ServerGoodsBean> getServer_goods() {
            return server_goods;
        }

        public void setServer_goods(List<ServerGoodsBean> server_goods) {
            this.server_goods = server_goods;
        }

        /**
         * One goods entry. All three fields are Strings, so favorable_Price keeps whatever text
         * was set and is never checked as a number.
         */
        public static class ServerGoodsBean implements Serializable {

            private String goods_id;
            private String favorable_Price;
            private String server_name;

            public String getServer_name() {
                return server_name;
            }

            public void setServer_name(String server_name) {
                this.server_name = server_name;
            }

            public String getFavorable_Price() {
                return favorable_Price;
            }

            public void setFavorable_Price(String favorable_Price) {
                this.favorable_Price = favorable_Price;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }
        }
    }
}
