/*
 * Mutable pair of paths for one grid cell, filled through setters rather than by parsing, unlike
 * the reply models.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 九宫格图片：本地路径和缩略图路径
 */
public class ImageModel {

    private String localpath;
    private String imgPathThumbnail;

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public String getImgPathThumbnail() {
        return imgPathThumbnail;
    }

    public void setImgPathThumbnail(String imgPathThumbnail) {
        this.imgPathThumbnail = imgPathThumbnail;
    }
}
