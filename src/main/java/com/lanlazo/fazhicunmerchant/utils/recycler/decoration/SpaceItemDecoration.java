/*
 * Reserves a gap below each RecyclerView item and paints that gap light gray under every visible
 * child. The size, given in dp, goes through DisplayUtil.dp2px once at construction.
 */
package com.lanlazo.fazhicunmerchant.utils.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlazo.fazhicunmerchant.utils.DisplayUtil;

/**
 * 分割线：每一项下方留出 space dp，并画成浅灰色
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(Context context, int space) {
        this.space = DisplayUtil.dp2px(context, space);
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge gets space, so the last item has a gap below it too.
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills exactly the area reserved in getItemOffsets, across the child's width.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
        }
    }
}
