/*
 * Wraps the message list under the key msg, and each MsgBean carries an id, title, content, time
 * text and an int read flag.
 */
package com.lanlazo.fazhicunmerchant.model;

import java.util.List;

/**
 * 消息model
 */
public class NewsModel {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    /**
     * Getters only, so an entry never changes once it has been filled.
     */
    public static class MsgBean {

        private String message_id;
        private int read;  ////2为未读
        private String message_title;
        /**
         * Kept as text, unlike read, which is compared as a number.
         */
        private String create_time;
        private String message_content;

        public String getMessage_id() {
            return message_id;
        }

        public int getRead() {
            return read;
        }

        public String getMessage_title() {
            return message_title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMessage_content() {
            return message_content;
        }
    }
}
