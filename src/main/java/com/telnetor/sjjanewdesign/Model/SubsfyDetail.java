package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A subscription plan from "plan/student-plan-list". The id is kept as a String because it is
 * sent as the String field plan_id; Gson also reads a JSON number into it.
 */
public class SubsfyDetail {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * The cost is kept as sent and is not parsed here; Gson also reads a JSON number into it.
     */
    @SerializedName("cost")
    private String cost;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCost() {
        return cost;
    }
}
