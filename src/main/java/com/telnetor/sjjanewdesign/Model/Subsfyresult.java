/*
 * Maps a reply in which the error key is an ErrorSubsfy object, details is a list of
 * LocationSubsfy and detail is a single UserDetail. It also carries an int status and message and
 * terms strings.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Subsfyresult  {

    @SerializedName("error")
    private ErrorSubsfy errorSubsfy;

    @SerializedName("details")
    private ArrayList<LocationSubsfy> location_details;

    @SerializedName("detail")
    private UserDetail user_detail;

    /**
     * A primitive int, so an absent status reads as 0.
     */
    @SerializedName("status")
    private int status;

    public ArrayList<LocationSubsfy> getLocation_details() {
        return location_details;
    }

    public int getStatus() {
        return status;
    }

    public ErrorSubsfy getErrorSubsfy() {
        return errorSubsfy;
    }

    public UserDetail getUser_detail() {
        return user_detail;
    }

    @SerializedName("message")
    private String message;

    @SerializedName("terms")
    private String terms;

    public String getMessage() {
        return message;
    }



    public String getTerms() {
        return terms;
    }
}
