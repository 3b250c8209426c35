/*
 * Charges a subscription amount passed in the launching intent, either by card through Stripe's
 * PaymentSheet or by Australian BECS direct debit entered in a dialog. onCreate reads the user,
 * start date, amount and publishable key from the extras, sets up Stripe, the PaymentLauncher and
 * the PaymentSheet, shows the charge text and calls get_api_stripe, which stores a payment intent
 * client secret in a field. The card row presents the sheet with that secret; the bank row opens
 * bankdialog, whose pay button hands the same secret to onPayClicked to confirm with the entered
 * bank details. Outcomes arrive in onPaymentSheetResult and onPaymentResult, which only log them.
 */
package com.telnetor.sjjanewdesign.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.view.BecsDebitWidget;

import java.lang.ref.WeakReference;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StripeSubsfyActivity extends AppCompatActivity {
    private PaymentSheet paymentSheet;
    private TextView tv_payment_message;
    private LinearLayout lin_credit_card,lin_bank_;

    private Stripe stripe;
    private PaymentLauncher paymentLauncher;
    private Dialog bank_dialog;
    private BecsDebitWidget becsDebitWidget;
    private Button payButton_subsfy;
    /**
     * Null until get_api_stripe gets a response with a body; both payment paths check it for null
     * before use, and it is read at tap time rather than copied earlier.
     */
    private String paymentIntentClientSecret;

    private String mPayment;
    private String mUser_id;
    private String mSubscriptionDate;
    private String msecret_key;
    private String mPublish_key;
    private LinearLayout lin_progress_register_subsfy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stripe_subsfy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        getSupportActionBar().setTitle(getString(R.string.sjja_waiver));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // With no extras at all, every key and amount field stays null and neither Stripe nor the
        // global PaymentConfiguration is initialised here.
        if (getIntent().getExtras() != null) {
            mUser_id = getIntent().getStringExtra("user_id");
            mSubscriptionDate = getIntent().getStringExtra("subscriptiondate");
            mPayment = getIntent().getStringExtra("payment");
            mPublish_key = getIntent().getStringExtra("publish_key");
            msecret_key = getIntent().getStringExtra("secret_key");
            Log.d("publishkey",mPublish_key);
            stripe = new Stripe(
                    this,
                    mPublish_key
            );
            // PaymentSheet does not take the key as an argument; it reads it from this
            // application-wide configuration, so this must run before the sheet is presented.
            PaymentConfiguration.init(this, mPublish_key);
        }
        tv_payment_message = (TextView) findViewById(R.id.tv_payment_message);
        lin_credit_card = (LinearLayout) findViewById(R.id.lin_credit_card);
        lin_bank_ = (LinearLayout) findViewById(R.id.lin_bank_);
        // Every confirm made through this launcher, which is only the bank path, reports its
        // outcome to onPaymentResult; the given account id is sent along with the publishable key.
        paymentLauncher = PaymentLauncher.Companion.create(
        this,
        mPublish_key,
        "acct_XXXXXXXXXXXXXXXX",
        this::onPaymentResult
        );
        // Constructed during onCreate because the sheet registers an activity-result launcher,
        // which has to happen before the activity reaches the started state.
        paymentSheet = new PaymentSheet(this, this::onPaymentSheetResult);
        PaymentConfiguration.getInstance(getApplicationContext());
        // Built straight from the extras, so an amount of "50" reads "charged $ 50"; a missing
        // extra appears as the text "null".
        tv_payment_message.setText("Your account will be charged $ " + mPayment + " and your Plan will start on " + mSubscriptionDate + " and then your plan expiry will be next billing cycle\nPlan : $ " + mPayment + " you can change this at any time from your current Plan page.");
        //get payment intent stripe
        get_api_stripe();
        // The two rows are the two payment paths, and both depend on the secret that
        // get_api_stripe stores.
        lin_credit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presentPaymentSheet();
            }
        });
        lin_bank_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankdialog();
            }
        });
    }

    /**
     * Receives the client secret from the bank dialog's pay button; a null secret means the intent
     * has not arrived yet, so it toasts and returns before the widget is read.
     */
    private void onPayClicked(String payment) {
        if (payment == null) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
            return;
        }
        // becsDebitWidget is assigned in bankdialog, so this only runs after a dialog has been
        // shown, and reads the widget of the latest one.
        PaymentMethodCreateParams params = becsDebitWidget.getParams();

        // Note: `params` is only non-null if all fields are valid
        if (params != null) {
            // The secret is the payment intent's, confirmed with the bank details; the outcome
            // arrives in onPaymentResult through the launcher.
            ConfirmPaymentIntentParams confirmParams =
            ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(params, payment);
            Log.d("Stripesubsfyactitivty",""+params);
            paymentLauncher.confirm(confirmParams);
        }
    }


    /**
     * Called only from onCreate and never retried, so a failed or empty response leaves the secret
     * null and both payment paths keep showing "Please try again".
     */
    public void get_api_stripe() {
        // The currency is fixed to AUD and the amount is the raw string from the "payment" extra;
        // the secret stored here is what both the card sheet and the bank dialog confirm against,
        // so until this call returns both paths ask the user to try again.
        Apiclient.getClient3().create(APIService.class).get_api_stripe(mPayment, "AUD").enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

                // Retrofit gives a null body for non-2xx responses, so such a reply leaves the
                // secret unset with no message to the user.
                if(response.body()!=null){

                    // The value is the payment intent's client secret, which both PaymentSheet and
                    // the launcher's confirm need.
                    paymentIntentClientSecret = response.body().getPaymentIntent();

                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Network or parsing failures surface only as this toast; the secret stays null.
                Toast.makeText(StripeSubsfyActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Card-path outcomes are only logged; the activity stays open whichever result arrives.
     */
    private void onPaymentSheetResult(PaymentSheetResult paymentSheetResult) {
        if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            Log.i("Stripesubsfyactitivty","Payment complete!");
        } else if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            Log.i("Stripesubsfyactitivty","Payment canceled!");
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            Log.i("Stripesubsfyactitivty","Payment failed" + ((PaymentSheetResult.Failed) paymentSheetResult).getError().getLocalizedMessage());
        }
    }
    private void presentPaymentSheet() {
        // The string is the merchant name the sheet displays to the user.
        final PaymentSheet.Configuration configuration = new PaymentSheet.Configuration("Example Merchant");
        // Presented with the payment intent secret get_api_stripe stored, once it has arrived.
        if (paymentIntentClientSecret == null) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
            return;
        }
        paymentSheet.presentWithPaymentIntent(paymentIntentClientSecret, configuration);

    }
    /**
     * Bank-path outcomes from the PaymentLauncher; a completed result is also serialised with Gson
     * so its full contents appear in the debug log.
     */
    private void onPaymentResult(PaymentResult paymentResult){
        if (paymentResult instanceof PaymentResult.Completed) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            Log.i("Stripesubsfyactitivty","Payment complete!");
            Log.d("Stripesubsfyactitivty","Payment completed" + gson.toJson(paymentResult));
        } else if (paymentResult instanceof PaymentResult.Canceled) {
            Log.i("Stripesubsfyactitivty","Payment canceled!");
        } else if (paymentResult instanceof PaymentResult.Failed) {
            PaymentResult.Failed result1 = (PaymentResult.Failed) paymentResult;
            Log.i("Stripesubsfyactitivty","Payment failed" + result1.getThrowable().getLocalizedMessage());
            // Logs the whole Failed object as well, after its throwable's message on the line
            // above.
            Log.i("Stripesubsfyactitivty","Payment failed" + result1);
        }
    }
    /**
     * Builds a fresh dialog on every tap and stores it in the field, replacing the previous
     * reference.
     */
    public void bankdialog() {
        View dialogView = View.inflate(this, R.layout.dialog_stripe_bank, null);
        bank_dialog = new Dialog(this, R.style.MyAlertDialogStyle);
        bank_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bank_dialog.setContentView(dialogView);
        ImageView close_terms_condi = dialogView.findViewById(R.id.close_terms_condi);
        ProgressBar progressBar = dialogView.findViewById(R.id.progressBar);
        close_terms_condi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bank_dialog.dismiss();
            }
        });
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        bank_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        becsDebitWidget = dialogView.findViewById(R.id.becs_debit_widget);
        payButton_subsfy = dialogView.findViewById(R.id.payButton_subsfy);

        // Enable the pay button only while the entered bank details are valid
        becsDebitWidget.setValidParamsCallback(isValid -> {
            payButton_subsfy.setEnabled(isValid);
        });
        payButton_subsfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the secret as it stands when the button is tapped, so one that arrived
                // after the dialog opened is still used.
                onPayClicked(paymentIntentClientSecret);
            }
        });

        bank_dialog.show();
    }


    /**
     * Holds the activity weakly so a pending Stripe callback does not keep a finished activity in
     * memory; both handlers return silently once it has been collected.
     */
    private static final class PaymentResultCallback
    implements ApiResultCallback<PaymentIntentResult> {
        @NonNull private final WeakReference<StripeSubsfyActivity> activityRef;
        PaymentResultCallback(@NonNull StripeSubsfyActivity activity) {
            activityRef = new WeakReference<>(activity);

        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            final StripeSubsfyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            PaymentIntent paymentIntent = result.getIntent();
            // The intent's status, not the callback choice, decides success: onSuccess only means
            // Stripe answered.
            StripeIntent.Status status = paymentIntent.getStatus();
            Log.d("Stripesubsfyactitivty",">>"+paymentIntent);
            Log.d("Stripesubsfyactitivty",">>"+status);
            // Dismisses whichever bank dialog this activity showed last.
            activity.bank_dialog.dismiss();
            // Statuses other than Succeeded and RequiresPaymentMethod, such as Processing, reach
            // neither branch and are only logged above.
            if (status == StripeIntent.Status.Succeeded) {
                // Payment completed successfully
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                Log.d("Stripesubsfyactitivty","Payment completed" + gson.toJson(paymentIntent));
            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                // Payment failed
                Log.d("Stripesubsfyactitivty","Payment failed" + Objects.requireNonNull(paymentIntent.getLastPaymentError()).getMessage());
            }
        }

        /**
         * Request-level failures are logged only; the bank dialog is left open in this case.
         */
        @Override
        public void onError(@NonNull Exception e) {

            final StripeSubsfyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            Log.d("Stripesubsfyactitivty","Payment Error"+e.toString());

        }
    }
}
