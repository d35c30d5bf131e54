// Stand-in for citypickerview 4.x's CityConfig (com.lljjcoder.citywheel.CityConfig), written from the
// app's calls.
package com.lljjcoder.citywheel;

/**
 * 选择器的标题、颜色和默认选中的省市区, built with Builder.
 */
public class CityConfig {
    /**
     * Every field in this stub starts as null or zero, and build() returns the config unchanged;
     * the library's config starts with a default title, title size, colours and default region.
     */
    private String title;
    private int titleTextSize;
    private String titleTextColor;
    private String confirmTextColor;
    private String cancelTextColor;
    private String defaultProvinceName;
    private String defaultCityName;
    private String defaultDistrictName;

    public String getTitle() {
        return title;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public String getCancelTextColor() {
        return cancelTextColor;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrictName() {
        return defaultDistrictName;
    }

    public static class Builder {
        private CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleTextSize(int titleTextSize) {
            config.titleTextSize = titleTextSize;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            config.titleTextColor = titleTextColor;
            return this;
        }

        //// 确认按钮文字颜色 (the name is spelt as the app calls it)
        public Builder confirTextColor(String confirmTextColor) {
            config.confirmTextColor = confirmTextColor;
            return this;
        }

        public Builder cancelTextColor(String cancelTextColor) {
            config.cancelTextColor = cancelTextColor;
            return this;
        }

        //// 默认选中的省份
        public Builder province(String province) {
            config.defaultProvinceName = province;
            return this;
        }

        public Builder city(String city) {
            config.defaultCityName = city;
            return this;
        }

        public Builder district(String district) {
            config.defaultDistrictName = district;
            return this;
        }

        //// 这里用列表代替滚轮, 列表不循环, 以下三项不起作用
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
