/*
 * Holds the client_secret string nested under the detail key of SubsfyIntentDetail; it is null
 * when the key is absent.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class SubsfyIntentstripe {
    @SerializedName("client_secret")
    private String client_secret;

    public String getClient_secret() {
        return client_secret;
    }
}
