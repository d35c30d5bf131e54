// Stand-in for TakePhoto 4.0.x's TImage (com.jph.takephoto.model.TImage).
package com.jph.takephoto.model;

/**
 * 一张图片: the local file it was taken to or copied to.
 */
public class TImage {
    private String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    //// 本地文件路径
    public String getOriginalPath() {
        return originalPath;
    }
}
