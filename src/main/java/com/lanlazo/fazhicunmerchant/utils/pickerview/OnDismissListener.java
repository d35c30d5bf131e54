/*
 * Single-method callback that takes one untyped Object.
 */
package com.lanlazo.fazhicunmerchant.utils.pickerview;

/**
 * PickerView dismiss回调
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
