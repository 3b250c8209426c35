/*
 * Second login path that signs in against another backend through Apiclient.getClient2() and then
 * copies the account into the main backend. validation gates loginMethod, which sends email,
 * password, the device's ANDROID_ID, the fixed string "1" and Build.MODEL. When the reply has
 * status 200 and user_detail.state_id is 1, Signup_method_db sends that user's details through
 * Apiclient.getClient(). That second reply decides the outcome: no data means a placeholder
 * profile and HomeActivity; a location or course id of "0" opens UpdateLocationSubsfy; otherwise
 * the full profile is stored and HomeActivity opens. The progress layout is shown for each call
 * and hidden in each of its callbacks.
 */
package com.telnetor.sjjanewdesign.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.Result_subsfy;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.UserDetail;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginSubsfyActivity extends AppCompatActivity  {

    AppCompatButton login_button_subsfy;
    EditText ed_email_login_subsfy,ed_passwword_login_subsfy;
    LinearLayout lin_progress_login_subsfy;
    /**
     * Used for set_profile in Signup_method_db; the logged-in flag goes through SharedPref's
     * static setLoggedIn.
     */
    SharedPref sharedPref=new SharedPref();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_subsfy);
        init();
    }

    public void init() {
        login_button_subsfy=(AppCompatButton)findViewById(R.id.login_button_subsfy);
        ed_email_login_subsfy=(EditText)findViewById(R.id.ed_email_login_subsfy);
        ed_passwword_login_subsfy=(EditText)findViewById(R.id.ed_passwword_login_subsfy);
        lin_progress_login_subsfy=(LinearLayout)findViewById(R.id.lin_progress_login_subsfy);
        login_button_subsfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
        // Opens SignupSubsfyActivity without finishing this screen, so Back returns to this form.
        findViewById(R.id.tv_signup_subsfy).setOnClickListener(v -> startActivity(new Intent(LoginSubsfyActivity.this, SignupSubsfyActivity.class)));
    }

    public void validation() {

        // Same rules as LoginActivity: email needs one character, password at least 3, and only
        // the first failing field gets an error.
        if (ed_email_login_subsfy.getText().length()<1){
            ed_email_login_subsfy.setError("Please add email");
            ed_email_login_subsfy.setFocusable(true);
        }else if(ed_passwword_login_subsfy.getText().length()<3){
            ed_passwword_login_subsfy.setError("Please add passsowrd");
            ed_passwword_login_subsfy.setFocusable(true);
        }else{
            loginMethod();
        }
    }


    public void loginMethod() {
        String email_subsfy_value=ed_email_login_subsfy.getText().toString();
        String pass_subsfy_value=ed_passwword_login_subsfy.getText().toString();
        lin_progress_login_subsfy.setVisibility(View.VISIBLE);


        // This Retrofit instance comes from getClient2, separate from the getClient instance used
        // in Signup_method_db, so the two calls go to different service configurations.
        Retrofit retrofit = Apiclient.getClient2();

        APIService service = retrofit.create(APIService.class);


        // Arguments are positional: email, password, device id, the fixed "1", then the device
        // model name.
        Call<Result_subsfy> call = service.userLogin_subsfy(email_subsfy_value, pass_subsfy_value, getAndroidId(), "1",Build.MODEL);
        call.enqueue(new Callback<Result_subsfy>() {
            @Override
            public void onResponse(Call<Result_subsfy> call, Response<Result_subsfy> response) {
                lin_progress_login_subsfy.setVisibility(View.GONE);
                if (response.body()!=null){
                    // The decision uses the status field inside the body, not the HTTP code; any
                    // value other than 200 shows the body's error text.
                    if(response.body().getStatus()==200){
                        Log.d("Loginthis","isdsd>"+response.body().getUser_detail());
                        // A 200 reply with no user_detail only hides the progress layout; no
                        // message appears and the user stays here.
                        if (response.body().getUser_detail()!=null){
                            Log.d("Loginthis","isdsd>"+response.body().getUser_detail().getState_id());
                            // Only state 1 moves on to the second call; every other state ends on
                            // this screen.
                            if (response.body().getUser_detail().getState_id()==1){
                                Signup_method_db(response.body().getUser_detail()); //call our method to save details in datbase
                            }else{
                                // States 0, 2, 4, 5 and 6 each show their own toast. Any other
                                // value, for example 3, matches no case and shows nothing.
                                switch (response.body().getUser_detail().getState_id()){
                                    case 0:
                                        Toast.makeText(LoginSubsfyActivity.this, "Your Subsfy account is inactive, please contact Subsfy.", Toast.LENGTH_LONG).show();
                                        break;
                                    case 2:
                                        Toast.makeText(LoginSubsfyActivity.this, "Your Subsfy account is banned, please contact Subsfy.", Toast.LENGTH_LONG).show();
                                        break;
                                    case 4:
                                        Toast.makeText(LoginSubsfyActivity.this, "Your Subsfy account is deleted, please contact Subsfy.", Toast.LENGTH_LONG).show();
                                        break;
                                    case 5:
                                        Toast.makeText(LoginSubsfyActivity.this, "Your Subsfy account verification is pending, please contact Subsfy.", Toast.LENGTH_LONG).show();
                                        break;
                                    case 6:
                                        Toast.makeText(LoginSubsfyActivity.this, "Your Subsfy account is freeze, please contact Subsfy.", Toast.LENGTH_LONG).show();
                                        break;
                                }
                            }

                        }
                    }else {

                        Toast.makeText(LoginSubsfyActivity.this, response.body().getError(), Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(LoginSubsfyActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<Result_subsfy> call, Throwable t) {
                lin_progress_login_subsfy.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

    }
    public String getAndroidId() {
        // Reads the Settings.Secure ANDROID_ID string, which is sent with the login request to
        // identify this device.
        return Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    public void Signup_method_db(UserDetail userDetailResponse) {
        // Shown again because onResponse of the first call has just hidden it before this second
        // request starts.
        lin_progress_login_subsfy.setVisibility(View.VISIBLE);
        // Sends first name, last name, contact number, email, id and profile file in that order to
        // the main backend, so the account exists there before profile fields are stored locally.
        Apiclient.getClient()
                .create(APIService.class)
                .signup_subsfy(userDetailResponse.getFirst_name(), userDetailResponse.getLast_name(),userDetailResponse.getContact_no(),userDetailResponse.getEmail(),userDetailResponse.getId(),userDetailResponse.getProfile_file())
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        lin_progress_login_subsfy.setVisibility(View.GONE);
                        if (response.body()!=null){
                            // A success of false shows the server message; nothing is stored and
                            // no screen changes.
                            if(response.body().getSuccess()){

                                // no user record: signed in with the profile unknown, as LoginActivity does
                                if (response.body().getData() == null) {
                                    sharedPref.set_profile(LoginSubsfyActivity.this, "Not Available", "Not Available", "Not Available",
                                            "Not Available", "Not Available", "Not Available",
                                            "Not Available", "Not Available", "Not Available", "", false);
                                    SharedPref.setLoggedIn(getApplicationContext(), true);
                                    Toast.makeText(LoginSubsfyActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(LoginSubsfyActivity.this, HomeActivity.class));
                                    finish();
                                // location or course still unset: ask the user to pick them first
                                } else if ((response.body().getData().get(0).getUser_location_id().equals("0")) ||(response.body().getData().get(0).getUser_course_id().equals("0"))){
                                    // This branch neither stores a profile nor sets the logged-in
                                    // flag, and this activity is not finished, so Back from
                                    // UpdateLocationSubsfy returns to this form.
                                    Intent intent=new Intent(LoginSubsfyActivity.this,UpdateLocationSubsfy.class);
                                    // The main-backend user id from element 0 is passed under the
                                    // "user_id" extra for the next screen to use.
                                    intent.putExtra("user_id",response.body().getData().get(0).getUser_id());
                                    startActivity(intent);
                                }else {
                                    // As in LoginActivity, only element 0 of the returned list is
                                    // read.
                                    String first_name_response=response.body().getData().get(0).getUser_first_name();
                                    String last_name_response=response.body().getData().get(0).getUser_last_name();
                                    String email_response=response.body().getData().get(0).getUser_email();
                                    String mobile_response=response.body().getData().get(0).getUser_mobile();
                                    String user_id_response=response.body().getData().get(0).getUser_id();
                                    String location_name_response=response.body().getData().get(0).getUser_location_name();
                                    String location_id_response=response.body().getData().get(0).getUser_location_id();
                                    String course_name_response=response.body().getData().get(0).getUser_course_name();
                                    String course_id_response=response.body().getData().get(0).getUser_course_id();
                                    sharedPref.set_profile(LoginSubsfyActivity.this, first_name_response, last_name_response,mobile_response, user_id_response, email_response, location_name_response, location_id_response, course_name_response, course_id_response,
                                            response.body().getData().get(0).getUser_image(),
                                            response.body().getData().get(0).getUser_uploaded());
                                    // Makes LoginActivity.check_login go straight to HomeActivity
                                    // on the next launch.
                                    SharedPref.setLoggedIn(getApplicationContext(), true);
                                    Toast.makeText(LoginSubsfyActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    Intent intent=new Intent(LoginSubsfyActivity.this,HomeActivity.class);
                                    startActivity(intent);
                                    // Closes this screen so Back from HomeActivity does not return
                                    // to it; LoginActivity, if it opened this screen, is still on
                                    // the stack beneath.
                                    finish();
                                }

                            }else {
                                Toast.makeText(LoginSubsfyActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(LoginSubsfyActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        // Reached when the second request fails in transport or conversion; the
                        // progress layout is cleared and the exception's message is shown.
                        lin_progress_login_subsfy.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });

    }
}
