/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android.payments.paymentlauncher;

/** Outcome of a PaymentLauncher confirmation: Completed, Failed or Canceled. */
public abstract class PaymentResult {
    private PaymentResult() {
    }

    public static final class Completed extends PaymentResult {
        public static final Completed INSTANCE = new Completed();

        private Completed() {
        }
    }

    public static final class Failed extends PaymentResult {
        private final Throwable throwable;

        public Failed(Throwable throwable) {
            this.throwable = throwable;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        @Override
        public String toString() {
            return "Failed(throwable=" + throwable + ")";
        }
    }

    public static final class Canceled extends PaymentResult {
        public static final Canceled INSTANCE = new Canceled();

        private Canceled() {
        }
    }
}
