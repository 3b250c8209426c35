/*
 * Maps a reply carrying an error string, a UserDetail under the key user_detail, and an int status
 * that reads 0 when absent.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class Result_subsfy  {
    @SerializedName("error")
    private String error;

    @SerializedName("user_detail")
    private UserDetail user_detail;

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }



    public String getError() {
        return error;
    }

    public UserDetail getUser_detail() {
        return user_detail;
    }
}
