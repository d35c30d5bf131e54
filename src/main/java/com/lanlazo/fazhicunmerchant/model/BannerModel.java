/*
 * Holds one carousel banner entry as three plain strings: Carousel_title, Carousel_path and
 * Carousel_urll. Each is private and reached only through its own getter and setter, which store
 * and return values unchecked.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * banner图
 */
public class BannerModel {



    private String Carousel_title;
    private String Carousel_path;
    private String Carousel_urll;
    public String getCarousel_title() {
        return Carousel_title;
    }

    public void setCarousel_title(String carousel_title) {
        Carousel_title = carousel_title;
    }

    public String getCarousel_path() {
        return Carousel_path;
    }

    public void setCarousel_path(String carousel_path) {
        Carousel_path = carousel_path;
    }

    public String getCarousel_urll() {
        return Carousel_urll;
    }

    public void setCarousel_urll(String carousel_urll) {
        Carousel_urll = carousel_urll;
    }
}
