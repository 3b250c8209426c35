/*
 * Maps a reply with an error string, a discount kept as unparsed text, and an int status that
 * defaults to 0.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class Subsfyresultdiscount {

    @SerializedName("error")
    private String errorSubsfy;

    @SerializedName("discount")
    private String discount;

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public String getErrorSubsfy() {
        return errorSubsfy;
    }

    public String getDiscount() {
        return discount;
    }
}
