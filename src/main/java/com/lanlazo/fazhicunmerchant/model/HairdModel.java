/*
 * One entry per barber: id, picture URL, name, position, years of work and description, all
 * strings, set only by reflection-based parsing since no setters exist.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 技师列表model
 */
public class HairdModel {

    private String barber_id;  ////String：详情页用getString读
    private String pic_url;
    private String barber_name;
    private String position;
    /**
     * Years are text, so comparing them needs parsing.
     */
    private String work_years;
    private String barber_detail;

    public String getBarber_id() {
        return barber_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getBarber_name() {
        return barber_name;
    }

    public String getPosition() {
        return position;
    }

    public String getWork_years() {
        return work_years;
    }

    public String getBarber_detail() {
        return barber_detail;
    }
}
