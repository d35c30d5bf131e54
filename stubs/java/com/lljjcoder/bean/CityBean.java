// Stand-in for citypickerview 4.x's CityBean (com.lljjcoder.bean.CityBean).
package com.lljjcoder.bean;

import java.util.ArrayList;

/**
 * 城市 with its districts.
 */
public class CityBean {
    private String name;
    private ArrayList<DistrictBean> districtList;

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getDistrictList() {
        return districtList;
    }
}
