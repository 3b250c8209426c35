/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android.payments.paymentlauncher;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.stripe.android.model.ConfirmPaymentIntentParams;

/** Confirms intents; every confirmation here answers {@link PaymentResult.Failed}. */
public final class PaymentLauncher {
    public static final Companion Companion = new Companion();

    private final PaymentResultCallback callback;

    private PaymentLauncher(PaymentResultCallback callback) {
        this.callback = callback;
    }

    /** Answers the callback later on the main looper, as the real confirmation returns later. */
    public void confirm(ConfirmPaymentIntentParams params) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentResult(
                new PaymentResult.Failed(
                        new IllegalStateException("Payments are not available in this build"))));
    }

    public interface PaymentResultCallback {
        void onPaymentResult(PaymentResult paymentResult);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The activity, key and account id are ignored here. The real launcher uses them to make
         * its requests.
         */
        public PaymentLauncher create(ComponentActivity activity, String publishableKey,
                                      String stripeAccountId, PaymentResultCallback callback) {
            return new PaymentLauncher(callback);
        }
    }
}
