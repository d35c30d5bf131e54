// Stand-in for TakePhoto 4.0.x's TResult (com.jph.takephoto.model.TResult).
package com.jph.takephoto.model;

import java.util.ArrayList;

/**
 * 拍照/选图的结果
 */
public class TResult {
    private ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
