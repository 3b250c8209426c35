/*
 * Holds one location's id and name with its nested list of course_data, built from the reply or
 * through the three-argument constructor.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class location_data {

    @SerializedName("location_id")
    private String location_id;

    @SerializedName("location_name")
    private String location_name;

    @SerializedName("data_course")
    private ArrayList<course_data> data_course ;


    public location_data(String location_id, String location_name, ArrayList<course_data> data_course) {
        this.location_id = location_id;
        this.location_name = location_name;
        this.data_course = data_course;

    }

    public String getLocation_id() {
        return location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public ArrayList<course_data> getData_course() {
        return data_course;
    }

    /**
     * Returns only location_name, so text built from the object, such as an ArrayAdapter row,
     * shows the name. It returns null when the name was not set.
     */
    @Override
    public String toString()
    {
        return location_name;
    }
}
