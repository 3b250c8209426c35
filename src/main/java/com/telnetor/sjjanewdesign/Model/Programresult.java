/*
 * Reply holding an int status, an ErrorSubsfy under "error" and a list of SubsfyDetail under
 * "detail".
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Programresult {
    /**
     * A missing status key leaves the value at 0; a missing error or detail leaves that field
     * null.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("error")
    private ErrorSubsfy errorSubsfy;
    @SerializedName("detail")
    private ArrayList<SubsfyDetail> subsfy_detail;

    public int getStatus() {
        return status;
    }

    public ErrorSubsfy getErrorSubsfy() {
        return errorSubsfy;
    }

    public ArrayList<SubsfyDetail> getSubsfy_detail() {
        return subsfy_detail;
    }
}
