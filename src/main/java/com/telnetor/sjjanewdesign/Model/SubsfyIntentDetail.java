/*
 * Wraps the reply's detail object. Callers reach the client secret through
 * getDetail().getClient_secret(), checking detail for null first.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class SubsfyIntentDetail {
    @SerializedName("detail")
    private SubsfyIntentstripe detail;

    public SubsfyIntentstripe getDetail() {
        return detail;
    }
}
