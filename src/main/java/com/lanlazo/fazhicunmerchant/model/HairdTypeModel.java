/*
 * Holds one stylist category as a category_id string and a hairdresser_name string.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 发型师类型model
 */
public class HairdTypeModel{

    private String category_id;
    private String hairdresser_name;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getHairdresser_name() {
        return hairdresser_name;
    }

    public void setHairdresser_name(String hairdresser_name) {
        this.hairdresser_name = hairdresser_name;
    }

    /**
     * Returns the same hairdresser_name value as getHairdresser_name, so it supplies the display
     * text wherever a picker asks for it.
     */
    public String getPickerViewText() {
        return hairdresser_name;
    }
}
