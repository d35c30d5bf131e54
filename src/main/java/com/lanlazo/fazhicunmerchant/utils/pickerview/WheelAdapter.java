package com.lanlazo.fazhicunmerchant.utils.pickerview;

public interface WheelAdapter<T> {

    /**
     * Valid getItem indices run from 0 to getItemsCount() minus one.
     */
    int getItemsCount();

//    获取对应索引的条目
    T getItem(int index);

//    获取对应 Item 的索引
    int indexOf(T o);
}
