/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android;

import android.content.Context;

/** Holds the publishable key given to {@link #init}; kept in memory only. */
public final class PaymentConfiguration {
    private static PaymentConfiguration instance;

    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    /**
     * The real SDK also saves the key to shared preferences, so getInstance still finds it after
     * the process restarts. Here it is lost.
     */
    public static void init(Context context, String publishableKey) {
        instance = new PaymentConfiguration(publishableKey);
    }

    /** As in the real SDK, throws when {@link #init} has not been called. */
    public static PaymentConfiguration getInstance(Context context) {
        if (instance == null) {
            throw new IllegalStateException(
                    "PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
        }
        return instance;
    }
}
