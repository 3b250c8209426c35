/*
 * Password-reset screen. A tap on the button checks that the email field is not empty, then sends
 * the text to the server's forgotpassword call and shows the reply as a toast. A progress layout
 * is visible while the request is out and is hidden in both callbacks. The screen closes itself
 * after a successful reply, or when the back-to-login text is tapped.
 */
package com.telnetor.sjjanewdesign.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to send a password reset to the given email, shows its answer and, once sent,
 * goes back to the sign-in screen.
 */
public class ForgotActivity extends AppCompatActivity {
    EditText ed_email_forgot;
    AppCompatButton btn_forgot;
    TextView tv_back_login;
    LinearLayout lin_progress_forgot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        init();
    }

    /**
     * Binds the views and wires both click handlers. It is called from onCreate after
     * setContentView, because findViewById needs the inflated layout.
     */
    public void init() {
        ed_email_forgot = (EditText) findViewById(R.id.ed_email_forgot);
        btn_forgot = (AppCompatButton) findViewById(R.id.btn_forgot);
        tv_back_login = (TextView) findViewById(R.id.tv_back_login);
        lin_progress_forgot = (LinearLayout) findViewById(R.id.lin_progress_forgot);
        btn_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; any non-empty text, even one without an at sign,
                // is sent exactly as typed.
                if (ed_email_forgot.getText().length() < 1) {
                    ed_email_forgot.setError("Please add email");
                    ed_email_forgot.setFocusable(true);
                } else {
                    forgotMethod();
                }
            }
        });
        tv_back_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes this screen from the task and shows the one below it.
                finish();
            }
        });
    }

    public void forgotMethod() {
        lin_progress_forgot.setVisibility(View.VISIBLE);
        Apiclient.getClient()
                .create(APIService.class)
                .forgotpassword(ed_email_forgot.getText().toString())
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        lin_progress_forgot.setVisibility(View.GONE);
                        // A null body comes from an unsuccessful HTTP status or a reply that could
                        // not be parsed. The server's message is shown only when a body was
                        // parsed, and the screen closes only when that body reports success.
                        if (response.body() != null) {
                            Toast.makeText(ForgotActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            if (response.body().getSuccess()) {
                                finish();
                            }
                        } else {
                            Toast.makeText(ForgotActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        lin_progress_forgot.setVisibility(View.GONE);
                        // Network and parsing failures end up here, and the exception text is
                        // shown unchanged.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
