/*
 * Shop profile reply. msg holds the shop's own details in Shop_infoBean, its region as three
 * separate strings, and the whole service catalogue as ServiceBean items.
 * Shop_infoBean.shop_services lists only the ids this shop has chosen, so marking a catalogue
 * entry as chosen means matching its service_id against that list and storing the outcome in
 * chick. chick is the only field with a setter; every other value is read-only once filled.
 */
package com.lanlazo.fazhicunmerchant.model;

import java.util.List;

/**
 * 店铺信息model
 */
public class ShopModel {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {

        /**
         * Nested object with the shop's own details; the region fields sit beside it, not inside
         * it.
         */
        private Shop_infoBean shop_info;
        private String province;
        private String city;
        private String area;
        private List<ServiceBean> service;  ////全部店铺服务

        public Shop_infoBean getShop_info() {
            return shop_info;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public static class Shop_infoBean {

            private String shop_image;
            /**
             * Banner images come as a list, while shop_image is a single string.
             */
            private List<String> shop_banner;
            private String shop_name;
            private String shop_detail;
            private String opening_hour;  ////如 09:00-18:00
            private String shop_telphone;
            private String address;
            /**
             * The ids are strings, so a comparison with service_id must use equals, not ==.
             */
            private List<String> shop_services;  ////本店已选服务的id

            public String getShop_image() {
                return shop_image;
            }

            public List<String> getShop_banner() {
                return shop_banner;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_detail() {
                return shop_detail;
            }

            public String getOpening_hour() {
                return opening_hour;
            }

            public String getShop_telphone() {
                return shop_telphone;
            }

            public String getAddress() {
                return address;
            }

            public List<String> getShop_services() {
                return shop_services;
            }
        }

        public static class ServiceBean {

            private String service_id;
            private String service_name;
            private String service_url;
            private boolean chick;  ////是否选中，只在本地用

            public String getService_id() {
                return service_id;
            }

            public String getService_name() {
                return service_name;
            }

            public String getService_url() {
                return service_url;
            }

            public boolean isChick() {
                return chick;
            }

            /**
             * The only setter in the model; changing it touches local state alone.
             */
            public void setChick(boolean chick) {
                this.chick = chick;
            }
        }
    }
}
