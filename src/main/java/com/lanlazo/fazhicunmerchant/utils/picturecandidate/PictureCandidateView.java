/*
 * Shows a row of image tiles inside an inflated layout. When a MyViewOnClick is given, each tile
 * gets a delete button and an add tile trails the row. changeImages merges new paths and rebuilds
 * every tile. A path is shown through ImageLoader under a remote prefix, or, for an existing local
 * file, decoded smaller and cropped to a rounded square by transform. originalIamgePath holds
 * every known path, and in editable mode cacheIamgePath mirrors it. Locally decoded bitmaps are
 * kept in bitmaps and recycled on detach.
 */
package com.lanlazo.fazhicunmerchant.utils.picturecandidate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PictureCandidateView extends LinearLayout {
    private Context context;

    /**
     * Every tile added, including add tiles, in insertion order.
     */
    private List<RelativeLayout> childViews;
    private LinkedList<RelativeLayout> imageView;
    private LinearLayout imagesContentor;
    private LayoutParams params, paramsBT;
    /**
     * The attribute constructor keeps this default of 8.
     */
    private int maxCount = 8;
    private List<String> cacheIamgePath = new ArrayList<>();
    private List<String> originalIamgePath = new ArrayList<>();
    private MyViewOnClick onClick;
    private int width;
    private int height;
    /**
     * Filled only by local decodes, and recycled in onDetachedFromWindow.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    private boolean isUrl;
    private View view;
    private int maxWidth;

    /**
     * imgBackground is set before init, because init already builds the add tile.
     */
    public PictureCandidateView(Context context, int maxCount,
                                MyViewOnClick onClick, int width, int height) {
        super(context);
        imgBackground = R.mipmap.pic_shangchuan;
        this.maxCount = maxCount;
        this.context = context;
        this.onClick = onClick;
        this.width = width;
        this.height = height;
        init();
    }

    /**
     * Here onClick stays null, so the view is read-only with no add tile, and width and height
     * stay 0.
     */
    public PictureCandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(
                R.layout.myview_picture_candidate, this, true);
        imagesContentor = (LinearLayout) view.findViewById(R.id.myview_picture_candidate1_iamges);
        // Shared by every image tile and the add tile. Delete buttons use a fixed 35x35 pixel
        // square.
        params = new LayoutParams(width, height);
        params.setMargins(2, 2, 2, 2);
        paramsBT = new LayoutParams(35, 35);
        paramsBT.setMargins(2, 2, 2, 2);
        childViews = new ArrayList<>();

        addIncludeBT();
    }

    /**
     * Reuses the isUrl of the previous call, which is false before any call.
     */
    public void changeImages(List<String> pasthsTemp) {
        changeImages(pasthsTemp, isUrl);
    }

    public void changeImages(List<String> pasthsTemp, boolean isUrl) {
        this.isUrl = isUrl;
        if (pasthsTemp != null) {
            this.pasthsTemp = pasthsTemp;
            thread.start();
        }
    }

    /**
     * start is overridden without calling super, so no thread is launched. The body runs on the
     * caller's thread, which lets changeImages be called more than once.
     */
    Thread thread = new Thread() {
        @Override
        public synchronized void start() {
            if (originalIamgePath == null) {
                originalIamgePath = new ArrayList<>();
            }
            if (cacheIamgePath == null) {
                cacheIamgePath = new ArrayList<>();
            }
            // Known paths are skipped. cacheIamgePath grows only when onClick is set, so when
            // editable the two lists share indices and hold the same paths.
            for (String path : pasthsTemp) {
                if (originalIamgePath.contains(path)) {

                } else {
                    if (onClick != null) {
                        cacheIamgePath.add(path);
                    }
                    originalIamgePath.add(path);
                }
            }
            // All tiles are rebuilt from every known path, and the add tile always goes last.
            imagesContentor.removeAllViews();
            for (String path : originalIamgePath) {
                addImage(path);
            }
            addIncludeBT();
            // The add tile hides once the count reaches maxCount, for example at the 8th image.
            // A read-only view (no onClick) has no add tile.
            if (addPicture != null) {
                if (cacheIamgePath.size() >= maxCount) {
                    addPicture.setVisibility(View.GONE);
                } else {
                    addPicture.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    List<String> pasthsTemp;

    /**
     * Resets both path lists and all tiles, then rebuilds the add tile for editable views.
     */
    public void clear() {
        if (originalIamgePath != null) {
            originalIamgePath.clear();
        }
        if (cacheIamgePath != null) {
            cacheIamgePath.clear();
        }
        for (int i = 0; i < childViews.size() - 1; i++) {
            childViews.get(i).setVisibility(View.GONE);
        }
        childViews.clear();
        imagesContentor.removeAllViews();
        addIncludeBT();
    }

    public List<String> getCacheIamgePath() {
        return cacheIamgePath;
    }

    //Bitmap裁剪为圆角正方形
    public Bitmap transform(Bitmap source) {
        //使裁剪后的图片为正方形
        int size = Math.min(source.getWidth(), source.getHeight());
        //对图片进行裁剪
        Bitmap squared = Bitmap.createBitmap(source,
                (source.getWidth() - size) / 4, (source.getHeight() - size) / 4,
                size, size);
        // The crop offset is (dimension - size)/4, so 400x200 gives size 200 and an x offset of
        // 50. source is recycled only when createBitmap returned a new bitmap.
        if (squared != source) {
            source.recycle();
        }
        //创建一个和裁剪后图片大小一致的图片
        Bitmap result = Bitmap.createBitmap(size, size, source.getConfig());
        //在创建的图片上绘制圆角矩形头像
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //渲染
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //绘制圆角矩形
        Rect rect = new Rect(0, 0, size, size);
        RectF rectf = new RectF(rect);
        // The corner radius is 8dp converted to pixels.
        final float roundPx = DisplayUtil.dp2px(context,8);

        canvas.drawRoundRect(rectf,roundPx,roundPx,paint);

        // The shader has already drawn into result, so squared is no longer needed.
        squared.recycle();
        return result;
    }

    /**
     * Builds one tile and appends it to both the container and childViews. Callers remove old
     * views first and add the add tile afterwards.
     */
    private void addImage(final String path) {
        final RelativeLayout relativeLayout = new RelativeLayout(context);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setMaxWidth(maxWidth);

        imageView.setBackgroundResource(R.color.colorWhite);
        relativeLayout.addView(imageView, params);
        // Remote paths, or local ones whose file is missing, are given to ImageLoader under the
        // fixed URL prefix.
        if (isUrl) {
            ImageLoader.getInstance().displayImage("http://images.example/" + path, imageView);
        } else if (!new File(path).exists()) {
            ImageLoader.getInstance().displayImage("http://images.example/" + path, imageView);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of each side, so 4000x3000 becomes 1000x750.
            // RGB_565 uses 2 bytes per pixel.
            opts.inSampleSize = 4;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = transform(BitmapFactory.decodeFile(path, opts));
            bitmaps.add(bitmap);
            imageView.setImageBitmap(bitmap);
        }

        if (onClick != null) {
            AppCompatImageView button = new AppCompatImageView(context);
            button.setImageResource(R.drawable.close2);
            relativeLayout.addView(button, paramsBT);
            // Puts the delete button at the tile's right edge, since the tile is width pixels wide
            // and the button 35.
            button.setX(width - 35);
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The tile is removed only when onDelete returns true. It receives the path
                    // found through its index in cacheIamgePath.
                    if (onClick.onDelete(originalIamgePath.get(cacheIamgePath.indexOf(path)))) {
                        if (cacheIamgePath != null && cacheIamgePath.size() > 0 && cacheIamgePath.indexOf(path) != -1) {
                            // Remove by index from originalIamgePath before cacheIamgePath
                            // changes.
                            originalIamgePath.remove(cacheIamgePath.indexOf(path));
                            cacheIamgePath.remove(path);
                            imagesContentor.removeView(relativeLayout);
                            childViews.remove(relativeLayout);
                            // The add tile shows again once the count drops below maxCount.
                            if (cacheIamgePath.size() >= maxCount) {
                                addPicture.setVisibility(View.GONE);
                            } else {
                                addPicture.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
        imagesContentor.addView(relativeLayout, params);
        childViews.add(relativeLayout);
    }

    /**
     * Points to the latest add tile. Each addIncludeBT call replaces it.
     */
    RelativeLayout addPicture;

    /**
     * Read-only views get no add tile. Its image fills the tile, and tapping it calls
     * onClick.onClick.
     */
    private void addIncludeBT() {
        if (onClick != null) {
            addPicture = new RelativeLayout(context);
            AppCompatImageView imageView = new AppCompatImageView(context);
            imageView.setImageResource(imgBackground);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addPicture.addView(imageView, pParams);
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 添加图片
                    onClick.onClick();
                }
            });
            imagesContentor.addView(addPicture, params);
            childViews.add(addPicture);
        }
    }

    public PictureCandidateView(Context context, int maxCount,
                                MyViewOnClick onClick, int width, int height, int imgBackground) {
        this(context, maxCount, onClick, width, height);
        // Assigned after the delegated constructor has built the first add tile, so that tile
        // keeps the default image. Add tiles built later use this one.
        this.imgBackground = imgBackground;
    }

    int imgBackground;


    /**
     * onClick asks for a new image. onDelete decides whether the given path's tile is removed.
     */
    public interface MyViewOnClick {
        void onClick();

        boolean onDelete(String path);
    }

    /**
     * Frees every locally decoded bitmap when the view leaves the window. The list itself is kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap bitmap : bitmaps) {
                bitmap.recycle();
            }
        }
    }
}
