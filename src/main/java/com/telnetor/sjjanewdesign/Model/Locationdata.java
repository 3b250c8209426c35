/*
 * Wraps a reply that has a success flag, an optional message and a list of location_data_detail
 * entries under "data_location".
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Locationdata {
    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("data_location")
    private ArrayList<location_data_detail> data_location;

    /**
     * The constructor leaves message null; only Gson fills that field from JSON.
     */
    public Locationdata(Boolean success, ArrayList<location_data_detail> data_location) {
        this.success = success;
        this.data_location = data_location;
    }

    /**
     * This is a boxed Boolean, so it is null when the key is absent, and unboxing it would then
     * throw.
     */
    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<location_data_detail> getData_location() {
        return data_location;
    }

    public String getMessage() {
        return message;
    }
}
