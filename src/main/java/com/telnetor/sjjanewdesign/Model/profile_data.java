/*
 * Holds a user's names, contacts, location, course and image, plus three status values, all filled
 * by Gson from same-named keys and read through getters only. The ids are Strings, so they are
 * read as text whether the JSON holds numbers or strings.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One user profile, as sent under "data_user" and "data_link_users". The flags are primitives so
 * an absent key reads as false / 0 instead of null.
 */
public class profile_data {

    @SerializedName("user_first_name")
    private String user_first_name;

    @SerializedName("user_last_name")
    private String user_last_name;

    @SerializedName("user_email")
    private String user_email;

    @SerializedName("user_mobile")
    private String user_mobile;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("user_location_name")
    private String user_location_name;

    @SerializedName("user_location_id")
    private String user_location_id;

    @SerializedName("user_course_name")
    private String user_course_name;

    @SerializedName("user_course_id")
    private String user_course_id;

    @SerializedName("user_image")
    private String user_image;

    /**
     * user_uploaded and user_is_primary take JSON true/false; a numeric 0 or 1 in either key makes
     * Gson fail the whole parse.
     */
    @SerializedName("user_uploaded")
    private boolean user_uploaded;

    @SerializedName("user_is_primary")
    private boolean user_is_primary;

    /**
     * Unlike the two flags, user_is_active is an int, so it needs a JSON number, and a true/false
     * value here fails the parse.
     */
    @SerializedName("user_is_active")
    private int user_is_active;

    public String getUser_first_name() {
        return user_first_name;
    }

    public String getUser_last_name() {
        return user_last_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_location_name() {
        return user_location_name;
    }

    public String getUser_location_id() {
        return user_location_id;
    }

    public String getUser_course_name() {
        return user_course_name;
    }

    public String getUser_course_id() {
        return user_course_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public boolean getUser_uploaded() {
        return user_uploaded;
    }

    public boolean getUser_is_primary() {
        return user_is_primary;
    }

    public int getUser_is_active() {
        return user_is_active;
    }
}
