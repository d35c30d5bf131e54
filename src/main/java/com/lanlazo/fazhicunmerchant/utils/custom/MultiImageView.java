/*
 * Builds a grid from horizontal row layouts inside a vertical one, and loads each thumbnail
 * through the shared ImageLoader.
 */
package com.lanlazo.fazhicunmerchant.utils.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.model.ImageModel;

import java.util.List;

/**
 * 只用来展示的九宫格图片：每行3张，图片边长为size(dp)
 */
public class MultiImageView extends LinearLayout {
    ////每行张数
    private static final int COLUMN = 3;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 显示图片列表，每次调用替换之前的图片
     */
    public void setList(List<ImageModel> list, int size) {
        // Clearing first makes each call a full replacement; an empty list leaves the view empty.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // size is in dp: 100 at density 2 gives 200 px square cells with 4 px margins.
        int px = (int) (size * density);
        int margin = (int) (2 * density);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on, so seven images make rows of 3, 3 and
            // 1.
            if (i % COLUMN == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(px, px);
            params.setMargins(margin, margin, margin, margin);
            row.addView(imageView, params);
            ////服务器给的是相对路径
            ImageLoader.getInstance().displayImage("http://images.example/" + list.get(i).getImgPathThumbnail(), imageView);
        }
    }
}
