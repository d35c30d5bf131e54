/*
 * Plain holder for the decoded status reply; fields are set only by reflection-based parsing.
 */
package com.lanlazo.fazhicunmerchant.majia;

/**
 * 状态服务器返回（base64解码后）的内容：show_url为"1"时打开url
 */
public class MaJiaStateBean {

    private String show_url;
    private String url;

    public String getShow_url() {
        return show_url;
    }

    public String getUrl() {
        return url;
    }
}
