/*
 * Builds a vertical stack of horizontal rows of RadioButtons from a list of labels. Exactly one
 * button is kept checked by hand, since the buttons are not in a RadioGroup. Call setColumn and
 * setValues, then setView. A button click or setInitChecked checks one index and stores its label
 * as the current value.
 */
package com.lanlazo.fazhicunmerchant.utils.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选组：标签按列数排成多行，同一时间只选中一个
 */
public class ChoiceGroup extends LinearLayout {
    private int column = 1;
    private List<String> values = new ArrayList<>();
    private List<RadioButton> buttons = new ArrayList<>();
    ////当前选中的标签，没选时为""
    private String currentValue = "";

    public ChoiceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * 按setColumn和setValues生成选项，之前的选项和选择被清掉
     */
    public void setView(Context context) {
        removeAllViews();
        buttons.clear();
        currentValue = "";
        LinearLayout row = null;
        for (int i = 0; i < values.size(); i++) {
            // A new row starts at every multiple of column: 5 labels in 2 columns give rows 0-1,
            // 2-3 and 4.
            if (i % column == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                row.setBaselineAligned(false);   ////按基线对齐时换行的标签会被裁掉
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final RadioButton button = new RadioButton(context);
            button.setText(values.get(i));
            // Copied into a final local so each listener keeps its own index rather than the loop
            // variable.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInitChecked(index);
                }
            });
            // Width 0 with weight 1 gives every cell in a row the same width.
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            buttons.add(button);
        }
        ////最后一行不满时补空位，让各列对齐
        int rest = values.size() % column;
        // With 5 labels in 2 columns rest is 1, so one empty cell is added and label 4 stays as
        // wide as the labels above it. When rest is 0 the loop adds nothing.
        for (int i = rest; rest > 0 && i < column; i++) {
            row.addView(new View(context), new LayoutParams(0, 0, 1));
        }
    }

    /**
     * 选中第index个，其它取消
     */
    public void setInitChecked(int index) {
        for (int i = 0; i < buttons.size(); i++) {
            // Unchecks every other button, because nothing else enforces a single choice.
            buttons.get(i).setChecked(i == index);
        }
        // index must be valid for values, the same list setView built the buttons from.
        currentValue = values.get(index);
    }

    public String getCurrentValue() {
        return currentValue;
    }
}
