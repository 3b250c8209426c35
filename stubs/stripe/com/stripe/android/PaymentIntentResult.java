/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android;

import com.stripe.android.model.PaymentIntent;

/** A payment intent as returned by a confirmation; nothing here ever produces one. */
public final class PaymentIntentResult {
    private final PaymentIntent intent;

    public PaymentIntentResult(PaymentIntent intent) {
        this.intent = intent;
    }

    public PaymentIntent getIntent() {
        return intent;
    }
}
