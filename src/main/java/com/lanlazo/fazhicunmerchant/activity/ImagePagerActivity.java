/*
 * Builds a black full-screen pager in code, with one image view per path from the intent and an
 * "n/total" label near the bottom. The page-change listener and the first explicit call both go
 * through showIndicator, so the label follows the page shown, while the adapter creates and
 * removes pages as the user swipes.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 评价图片全屏浏览：左右滑动切换，底部显示"第几张/共几张"。
 * 界面在代码里搭建，没有布局文件，所以不继承BaseActivity(它要求bindLayout)
 */
public class ImagePagerActivity extends AppCompatActivity {
    private ArrayList<String> urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ////图片是相对路径，按点开时的过滤后列表排列
        urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // A generated id lets the framework save and restore the pager's state, such as its
        // current page.
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        // Lifts the label 24 dp off the bottom, e.g. 72 px at density 3.
        indicator.setPadding(0, 0, 0, (int) (24 * getResources().getDisplayMetrics().density));
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(index);
        // Reads the page back instead of using index, because setting a page the pager already
        // shows, such as 0, fires no onPageSelected, and the pager clamps an index past the end.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Position is zero-based, so page 0 of 5 shows "1/5".
        indicator.setText((position + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ////与评价列表的小图同一个图片地址
            ImageLoader.getInstance().displayImage("http://pic1.shop-images.example/" + urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the pager drop pages away from the current one.
            container.removeView((View) object);
        }
    }
}
