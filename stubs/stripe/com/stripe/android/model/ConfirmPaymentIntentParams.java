/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android.model;

import java.util.Objects;

/** A payment intent's client secret with the payment method to confirm it with. */
public final class ConfirmPaymentIntentParams {
    private final PaymentMethodCreateParams paymentMethodCreateParams;
    private final String clientSecret;

    private ConfirmPaymentIntentParams(PaymentMethodCreateParams paymentMethodCreateParams,
                                       String clientSecret) {
        this.paymentMethodCreateParams = paymentMethodCreateParams;
        // The SDK takes the secret as non-null, as Kotlin's checks do on a phone
        this.clientSecret = Objects.requireNonNull(clientSecret, "clientSecret");
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodCreateParams(
            PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmPaymentIntentParams(paymentMethodCreateParams, clientSecret);
    }
}
