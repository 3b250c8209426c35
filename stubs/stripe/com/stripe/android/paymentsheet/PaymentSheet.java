/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import java.util.Objects;

/**
 * The card payment sheet; presenting it shows nothing and answers
 * {@link PaymentSheetResult.Failed}.
 */
public final class PaymentSheet {
    private final PaymentSheetResultCallback callback;

    /**
     * The activity is ignored here. The real sheet registers for an activity result, so it throws
     * if created after the activity has started.
     */
    public PaymentSheet(ComponentActivity activity, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    /** Answers the callback later on the main looper, as the real sheet returns later. */
    public void presentWithPaymentIntent(String paymentIntentClientSecret,
                                         Configuration configuration) {
        // The SDK takes the secret as non-null, as Kotlin's checks do on a phone
        Objects.requireNonNull(paymentIntentClientSecret, "paymentIntentClientSecret");
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentSheetResult(
                new PaymentSheetResult.Failed(
                        new IllegalStateException("Payments are not available in this build"))));
    }

    /** The sheet's settings; only the merchant name is given. */
    public static final class Configuration {
        private final String merchantDisplayName;

        public Configuration(String merchantDisplayName) {
            this.merchantDisplayName = merchantDisplayName;
        }
    }
}
