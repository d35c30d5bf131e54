package com.lanlazo.fazhicunmerchant.utils.pickerview;

/**
 * Only the index is passed; callers map it back to data.
 */
public interface OnItemSelectedListener {
    /**
     * WheelView回弹后停止位置的索引

     * @param index 索引
     */
    void onItemSelected(int index);
}
