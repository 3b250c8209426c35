package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Stripe keys from a reply. Gson fills only the publishable key.
 */
public class PaymentDetail {
    // The secret key belongs on the server alone: transient, so it is never read from a reply
    @SerializedName("stripe_secret_key")
    private transient String stripe_secret_key;
    @SerializedName("stripe_publishable_key")
    private String stripe_publishable_key;

    /**
     * Gson never fills this field, and nothing here sets it.
     */
    public String getStripe_secret_key() {
        return stripe_secret_key;
    }

    public String getStripe_publishable_key() {
        return stripe_publishable_key;
    }
}
