/*
 * Login screen for the main account. onCreate first reads the stored logged-in flag and, if it is
 * set, opens HomeActivity and finishes. Otherwise the login button runs validation, which calls
 * loginMethod only when both fields pass. loginMethod sends email and password through
 * Apiclient.getClient() without blocking, and shows a progress layout until a callback arrives. On
 * success it stores the first returned user record through SharedPref, sets the logged-in flag and
 * opens HomeActivity; the other buttons open registration, forgot-password or LoginSubsfyActivity.
 */
package com.telnetor.sjjanewdesign.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity  implements View.OnClickListener{


    TextView tv_signup_,login_forgot;
    AppCompatButton login_button;
    LinearLayout lin_progress_login;
    EditText ed_email_login,ed_passwword_login;
    /**
     * Instance used only for set_profile; the logged-in flag is read and written through
     * SharedPref's static methods.
     */
    SharedPref sharedPref=new SharedPref();
    AppCompatButton login_aa_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before init, and finish() does not end onCreate, so init still binds views on an
        // activity that is already closing while HomeActivity starts.
        check_login(); //apply prefrence for login if already login then goto home
        init();

    }


 // for init all view
    public void init() {
        // Each id must exist in activity_main; a missing view leaves its field null, and the
        // setOnClickListener calls below would then throw.
        tv_signup_=(TextView)findViewById(R.id.tv_signup_);
        login_forgot=(TextView)findViewById(R.id.login_forgot);
        login_button=(AppCompatButton) findViewById(R.id.login_button);
        ed_email_login=(EditText)findViewById(R.id.ed_email_login);
        ed_passwword_login=(EditText)findViewById(R.id.ed_passwword_login);
        lin_progress_login=(LinearLayout)findViewById(R.id.lin_progress_login);
        login_aa_button=(AppCompatButton) findViewById(R.id.login_aa_button);
        tv_signup_.setOnClickListener(this);
        login_aa_button.setOnClickListener(this);
        login_button.setOnClickListener(this);
        login_forgot.setOnClickListener(this);
    }

    //here perform action onlogin,onSignup click
    @Override
    public void onClick(View v) {

        // All four listeners set in init point here and are told apart by view id; an id not
        // listed does nothing.
        switch (v.getId()){
            case R.id.login_button:
                validation();  // here check validation that all fields are must be fill
                break;

            case R.id.tv_signup_:
                Intent register_intent = new Intent(this,Register.class);
                startActivity(register_intent);
                break;

            case R.id.login_forgot:
                Intent forgot_intent = new Intent(this,ForgotActivity.class);
                startActivity(forgot_intent);
                break;

            case R.id.login_aa_button:
                startActivity(new Intent(this,LoginSubsfyActivity.class));
                break;
        }

    }

    //check all validation
    public void validation() {

        // Checks run in order, so only the first failing field gets an error. The email needs any
        // one character and is not checked for format; the password needs at least 3, so "ab"
        // stops here and "abc" goes on to loginMethod.
        if (ed_email_login.getText().length()<1){
            ed_email_login.setError("Please add email");
            ed_email_login.setFocusable(true);
        }else if(ed_passwword_login.getText().length()<3){
            ed_passwword_login.setError("Please add passsowrd");
            ed_passwword_login.setFocusable(true);
        }else{
            loginMethod();  // call our login method
        }
    }
    public void check_login(){
        if (SharedPref.getLoggedStatus(this)){
            Intent loginIntent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(loginIntent);
            finish();
        }
    }

    //send values to server and then match from database then process further
    public void loginMethod() {
        String email_value=ed_email_login.getText().toString();
        String pass_value=ed_passwword_login.getText().toString();
        // Shown before the call and hidden in both onResponse and onFailure, so every finished
        // request clears it.
        lin_progress_login.setVisibility(View.VISIBLE);
        // enqueue returns at once; on Android, Retrofit delivers the callbacks on the main thread,
        // which is why they can touch views and show toasts directly.
        Apiclient.getClient()
                .create(APIService.class)
                .userLogin(email_value,pass_value)
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        lin_progress_login.setVisibility(View.GONE);
                        // Retrofit gives a null body for non-2xx replies, so any HTTP error status
                        // lands in the generic toast below.
                        if (response.body()!=null){
                            // A body with success false shows the server's message, and the user
                            // stays on this screen to retry.
                            if(response.body().getSuccess()){
                                Log.d("Loginthis","isdsd>"+response.body().getData());
                                if (response.body().getData()!=null){
                                    // Only element 0 of the returned list is read; any further
                                    // records are ignored.
                                    String first_name_response=response.body().getData().get(0).getUser_first_name();
                                    String last_name_response=response.body().getData().get(0).getUser_last_name();
                                    String email_response=response.body().getData().get(0).getUser_email();
                                    String mobile_response=response.body().getData().get(0).getUser_mobile();
                                    String user_id_response=response.body().getData().get(0).getUser_id();
                                    String location_name_response=response.body().getData().get(0).getUser_location_name();
                                    String location_id_response=response.body().getData().get(0).getUser_location_id();
                                    String course_name_response=response.body().getData().get(0).getUser_course_name();
                                    String course_id_response=response.body().getData().get(0).getUser_course_id();
                                    Log.d("Login....","first_name_response.."+first_name_response);
                                    Log.d("Login....","last_name_response.."+last_name_response);
                                    Log.d("Login....","mobile_response.."+mobile_response);
                                    Log.d("Login....","user_id_response.."+user_id_response);
                                    Log.d("Login....","email_response.."+email_response);
                                    Log.d("Login....","location_name_response.."+location_name_response);
                                    Log.d("Login....","location_id_response.."+location_id_response);
                                    Log.d("Login....","course_id_response.."+course_id_response);
                                    Log.d("Login....","course_name_response.."+course_name_response);
                                    // Arguments are positional, with mobile before user id, and
                                    // must keep set_profile's parameter order or the stored fields
                                    // will swap.
                                    sharedPref.set_profile(
                                            LoginActivity.this,
                                            first_name_response,last_name_response,mobile_response, user_id_response,
                                            email_response, location_name_response, location_id_response,
                                            course_name_response, course_id_response,
                                            response.body().getData().get(0).getUser_image(),
                                            response.body().getData().get(0).getUser_uploaded());
                                    // Only this branch sets the flag that check_login reads, so
                                    // only here does the next launch skip the login screen.
                                    SharedPref.setLoggedIn(getApplicationContext(), true);  //set prefrence like user is login and than again auto goto home/dashboard
                                }
                                else {
                                    // A success with no data stores "Not Available" in all nine
                                    // text fields, an empty image and false for the uploaded flag.
                                    // The logged-in flag is not set here, so HomeActivity opens
                                    // now but the next launch shows this screen again.
                                    sharedPref.set_profile(
                                            LoginActivity.this,
                                            "Not Available","Not Available","Not Available",
                                            "Not Available","Not Available","Not Available",
                                            "Not Available","Not Available","Not Available",
                                            "",false);
                                }


                                Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                // finish() drops this screen from the back stack, so Back from
                                // HomeActivity does not return to the login form.
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                finish();
                            }else {
                                Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(LoginActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        lin_progress_login.setVisibility(View.GONE);
                        // Reached on network or response-conversion errors; the exception's
                        // message is shown as it is.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });


    }

}
