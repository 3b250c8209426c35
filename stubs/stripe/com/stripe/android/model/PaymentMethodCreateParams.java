/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android.model;

/** Details of a BECS direct debit payment method, as entered in the BecsDebitWidget. */
public final class PaymentMethodCreateParams {
    private final String name;
    private final String email;
    private final String bsbNumber;
    private final String accountNumber;

    private PaymentMethodCreateParams(String name, String email, String bsbNumber,
                                      String accountNumber) {
        this.name = name;
        this.email = email;
        this.bsbNumber = bsbNumber;
        this.accountNumber = accountNumber;
    }

    public static PaymentMethodCreateParams createAuBecsDebit(String name, String email,
                                                              String bsbNumber,
                                                              String accountNumber) {
        return new PaymentMethodCreateParams(name, email, bsbNumber, accountNumber);
    }

    /** Shows the account number's last four digits only. */
    @Override
    public String toString() {
        return "PaymentMethodCreateParams(type=au_becs_debit, name=" + name + ", email=" + email
                + ", bsbNumber=" + bsbNumber + ", accountNumberLast4="
                + accountNumber.substring(accountNumber.length() - 4) + ")";
    }
}
