/*
 * Stand-in for the Stripe Android SDK, used only so the app builds and runs here (the real SDK's
 * resources cannot go through this build's aapt). It has only what StripeSubsfyActivity uses,
 * makes no network calls, and payment never succeeds here.
 */
package com.stripe.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.PaymentMethodCreateParams;

/**
 * A plain form for BECS direct debit details: name, email, BSB number (6 digits) and account
 * number (5 to 9 digits).
 */
public class BecsDebitWidget extends LinearLayout {
    private final EditText nameEditText;
    private final EditText emailEditText;
    private final EditText bsbEditText;
    private final EditText accountNumberEditText;
    private ValidParamsCallback validParamsCallback;

    public BecsDebitWidget(Context context) {
        this(context, null);
    }

    public BecsDebitWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameEditText = addField("Name",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, 0);
        emailEditText = addField("Email address",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        bsbEditText = addField("BSB", InputType.TYPE_CLASS_NUMBER, 6);
        accountNumberEditText = addField("Account number", InputType.TYPE_CLASS_NUMBER, 9);
    }

    private EditText addField(String hint, int inputType, int maxLength) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setInputType(inputType);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (validParamsCallback != null) {
                    validParamsCallback.onInputChanged(getParams() != null);
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return editText;
    }

    /** The entered details, or null while any field is empty or invalid. */
    public PaymentMethodCreateParams getParams() {
        String name = nameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String bsbNumber = bsbEditText.getText().toString();
        String accountNumber = accountNumberEditText.getText().toString();
        // Any six digits pass as a BSB here. The real widget also checks the BSB against known
        // banks.
        if (name.isEmpty()
                || !Patterns.EMAIL_ADDRESS.matcher(email).matches()
                || !bsbNumber.matches("[0-9]{6}")
                || !accountNumber.matches("[0-9]{5,9}")) {
            return null;
        }
        return PaymentMethodCreateParams.createAuBecsDebit(name, email, bsbNumber, accountNumber);
    }

    /** Called with the fields' validity whenever any field changes. */
    public void setValidParamsCallback(ValidParamsCallback callback) {
        validParamsCallback = callback;
    }

    public interface ValidParamsCallback {
        void onInputChanged(boolean isValid);
    }
}
