/*
 * Only the XML-inflation constructor exists, so this view can come from layouts but not from new
 * LimitEditText(context).
 */
package com.lanlazo.fazhicunmerchant.utils.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 手机号、价格、数量的输入框；输入类型和长度的限制写在布局里
 */
public class LimitEditText extends AppCompatEditText {

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
