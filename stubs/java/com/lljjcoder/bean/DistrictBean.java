// Stand-in for citypickerview 4.x's DistrictBean (com.lljjcoder.bean.DistrictBean).
package com.lljjcoder.bean;

/**
 * 区县: id is the six-digit administrative division code, e.g. 渝中区 "500103".
 */
public class DistrictBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
