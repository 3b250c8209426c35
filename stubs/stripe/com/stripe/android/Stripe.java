/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android;

import android.content.Context;

/** The API client; only its construction is used, and it keeps the key without calling out. */
public final class Stripe {
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }
}
