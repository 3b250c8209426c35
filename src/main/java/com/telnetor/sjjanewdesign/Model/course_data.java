package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A course (program) of a location; also the item type of the course spinners.
 */
public class course_data {

    /**
     * The id is kept as text; Gson also reads a JSON number into it.
     */
    @SerializedName("course_id")
    private String course_id;

    @SerializedName("course_name")
    private String course_name;

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    /**
     * Only the name is returned, so adapters that display objects through toString show the
     * course name.
     */
    @Override
    public String toString()
    {
        // Returns null when the JSON had no "course_name" key.
        return course_name;
    }
}
