// Stand-in for citypickerview 4.x's ProvinceBean (com.lljjcoder.bean.ProvinceBean).
package com.lljjcoder.bean;

import java.util.ArrayList;

/**
 * 省份 with its cities.
 */
public class ProvinceBean {
    private String name;
    private ArrayList<CityBean> cityList;

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }
}
