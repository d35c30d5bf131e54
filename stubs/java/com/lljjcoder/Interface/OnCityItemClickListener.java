// Stand-in for citypickerview 4.x's OnCityItemClickListener (com.lljjcoder.Interface).
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * 选择结果回调
 */
public abstract class OnCityItemClickListener {

    //// 点击确定: 选中的省/市/区
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    //// 取消选择
    public void onCancel() {
    }
}
