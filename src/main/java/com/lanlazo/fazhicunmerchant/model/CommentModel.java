/*
 * One review as parsed from the server: reviewer nickname and avatar path, score, time, text, the
 * shop's reply and a list of image paths, all as strings.
 */
package com.lanlazo.fazhicunmerchant.model;

import java.util.List;

/**
 * 评价model
 */
public class CommentModel {

    private String evaluate_id;
    private String nickname;
    private String image_path;
    private String service_score;
    private String create_time;
    private String evaluate_detail;
    private String shop_reply;
    private List<String> image_url;

    public String getEvaluate_id() {
        return evaluate_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getService_score() {
        return service_score;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEvaluate_detail() {
        return evaluate_detail;
    }

    public String getShop_reply() {
        return shop_reply;
    }

    /**
     * The only setter: shop_reply is the one field that can change after parsing without a new
     * fetch.
     */
    public void setShop_reply(String shop_reply) {
        this.shop_reply = shop_reply;
    }

    public List<String> getImage_url() {
        return image_url;
    }
}
