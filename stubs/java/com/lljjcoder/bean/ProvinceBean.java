// Stand-in for citypickerview 4.x's ProvinceBean (com.lljjcoder.bean.ProvinceBean).
package com.lljjcoder.bean;

import java.util.ArrayList;

/**
 * 省份 with its cities; id is the six-digit division code.
 */
public class ProvinceBean {
    private String id;
    private String name;
    private ArrayList<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }
}
