/*
 * Reply to a consumption-code check: a status int plus a nested content object holding merchant,
 * hairdresser, type and discounted price strings.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 消费码验证model
 */
public class CodeCheckModel {

    private int status;
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String merchants_name;
        private String hairdresser_name;
        private String type;
        /**
         * The capital P is part of the key; a name-matching parser needs it spelled as written.
         */
        private String favorable_Price;

        public String getMerchants_name() {
            return merchants_name;
        }

        public String getHairdresser_name() {
            return hairdresser_name;
        }

        public String getType() {
            return type;
        }

        public String getFavorable_Price() {
            return favorable_Price;
        }
    }
}
