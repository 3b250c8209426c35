/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android.model;

/** A setup intent's client secret with the payment method to confirm it with. */
public final class ConfirmSetupIntentParams {
    private final PaymentMethodCreateParams paymentMethodCreateParams;
    private final String clientSecret;

    private ConfirmSetupIntentParams(PaymentMethodCreateParams paymentMethodCreateParams,
                                     String clientSecret) {
        this.paymentMethodCreateParams = paymentMethodCreateParams;
        this.clientSecret = clientSecret;
    }

    public static ConfirmSetupIntentParams create(
            PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret);
    }
}
