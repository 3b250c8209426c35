package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A school from "user/school-index". The id is kept as a String because it is sent as
 * User[school_id]; Gson also reads a JSON number into it.
 */
public class LocationSubsfy {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the name is returned, so adapters that display objects through toString show the
     * school name.
     */
    @Override
    public String toString()
    {
        // Returns null when the JSON had no "name" key.
        return name;
    }
}
