/*
 * Sign-up of a new primary account in two server round trips. initSignup binds the form and loads
 * the locations, each carrying its own programs, into two linked spinners; picking a location
 * refills the program spinner. The sign-up button validates the form and posts it as multipart
 * data, adding the picked photo when there is one. A successful reply carries an id for the texted
 * code, which is kept in user_otp_id. A dialog then takes the code: verifying it stores the
 * returned profile, marks the user logged in and opens HomeActivity, while resending reuses the
 * same id.
 */
package com.telnetor.sjjanewdesign.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static pub.devrel.easypermissions.EasyPermissions.hasPermissions;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.course_data;
import com.telnetor.sjjanewdesign.Model.location_data;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up of a new primary account. The form, photo picker and terms dialog are those of
 * SignupSwitchActivity; here the user also gives email, contact number, password and location, the
 * server texts a code, and the account is made once that code is entered.
 */
public class Register extends SignupSwitchActivity {
    EditText ed_email_signup, ed_contact_number_signup, ed_password_signup;
    /**
     * Adapter for location_spinner, rebuilt on each successful location load.
     */
    ArrayAdapter<location_data> adapter;
    /**
     * The most recently shown code dialog; otp_verify dismisses it on success.
     */
    Dialog otp_dialog;
    /**
     * Id returned by the sign-up call. It stays empty until that reply arrives, and both verify
     * and resend send it to name the pending code.
     */
    String user_otp_id = "";

    @Override
    int layout() {
        return R.layout.activity_register;
    }

    // Initialize the signup page
    @Override
    public void initSignup() {
        // Most views bound here fill fields inherited from SignupSwitchActivity, so the inherited
        // photo-picker and terms methods work on this layout's views.
        getSupportActionBar().setTitle(getString(R.string.sign_up));
        location_spinner = (Spinner) findViewById(R.id.location_spinner);
        location_program_spinner = (Spinner) findViewById(R.id.location_program_spinner);
        lin_progress_register = (LinearLayout) findViewById(R.id.lin_progress_register);

        signup_profile_pic = (CircleImageView) findViewById(R.id.signup_profile_pic);
        img_add_signup = (ImageView) findViewById(R.id.img_add_signup);

        ed_first_name_signup = (EditText) findViewById(R.id.ed_first_name_signup);
        ed_last_name_signup = (EditText) findViewById(R.id.ed_last_name_signup);
        ed_email_signup = (EditText) findViewById(R.id.ed_email_signup);
        ed_contact_number_signup = (EditText) findViewById(R.id.ed_contact_number_signup);
        ed_password_signup = (EditText) findViewById(R.id.ed_password_signup);

        btn_signup_ = (AppCompatButton) findViewById(R.id.btn_signup);

        accept_terms = (AppCompatCheckBox) findViewById(R.id.accept_terms);
        terms = (TextView) findViewById(R.id.terms);

        signup_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo picker opens only when storage read permission is held. Otherwise the
                // system asks for it, and the answer comes back through EasyPermissions under
                // RC_EXTERNAL.
                if (hasPermissions(Register.this, READ_EXTERNAL_STORAGE)) {
                    bottomsheet_open_picture();
                } else {
                    EasyPermissions.requestPermissions(Register.this, getString(R.string.rationale_storge), RC_EXTERNAL, READ_EXTERNAL_STORAGE);
                }
            }
        });

        // The program list follows the chosen location, as in UpdateLocationActivity
        location_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing and refilling the shared list keeps course_data_ar in step with the
                // program spinner, because the sign-up button indexes that list by the spinner's
                // position. The index i points into location_data_ar in the same way.
                course_data_ar.clear();
                course_data_ar.addAll(location_data_ar.get(i).getData_course());
                adapter1 = new ArrayAdapter<course_data>(Register.this, R.layout.spinner_item, course_data_ar);
                location_program_spinner.setAdapter(adapter1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn_signup_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItemPosition returns -1 while a spinner has no items, for example
                // before the locations arrive or when a location has no programs. Indexing the
                // lists with -1 would throw.
                if (location_spinner.getSelectedItemPosition() < 0 || location_program_spinner.getSelectedItemPosition() < 0) {
                    Toast.makeText(Register.this, "Please select a location and program", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The course id is taken from course_data_ar at the program spinner's position;
                // SignupMethod reads the location from its spinner the same way.
                SignupMethod(course_data_ar.get(location_program_spinner.getSelectedItemPosition()).getCourse_id());
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termdialog();
            }
        });

        // Locations are loaded last, after every listener is attached, so the spinners are fully
        // wired before their adapters arrive.
        getLocation();
    }

    // Load all locations, each with its programs
    @Override
    public void getLocation() {
        lin_progress_register.setVisibility(View.VISIBLE);
        Apiclient.getClient().create(APIService.class).getlocations("1").enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progress_register.setVisibility(View.GONE);
                if (response.body() != null) {
                    // Both spinners are filled only when the reply succeeds with at least one
                    // location. The programs shown first belong to location 0, which matches the
                    // location spinner's starting position.
                    if (response.body().getSuccess() && response.body().getData_location() != null && response.body().getData_location().size() > 0) {
                        location_data_ar.clear();
                        course_data_ar.clear();
                        location_data_ar.addAll(response.body().getData_location());
                        course_data_ar.addAll(response.body().getData_location().get(0).getData_course());
                        adapter = new ArrayAdapter<location_data>(Register.this, R.layout.spinner_item, location_data_ar);
                        location_spinner.setAdapter(adapter);
                        adapter1 = new ArrayAdapter<course_data>(Register.this, R.layout.spinner_item, course_data_ar);
                        location_program_spinner.setAdapter(adapter1);
                    } else {
                        // A successful reply with an empty location list also ends here and shows
                        // the server's message.
                        Toast.makeText(Register.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Register.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progress_register.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // Send the form; the server answers with the id of the code it texted
    @Override
    public void SignupMethod(String course_id) {
        String first_name = ed_first_name_signup.getText().toString();
        String last_name = ed_last_name_signup.getText().toString();
        String email = ed_email_signup.getText().toString();
        String contact_number = ed_contact_number_signup.getText().toString();
        String password = ed_password_signup.getText().toString();

        // The checks run in order and stop at the first failure, so only one field shows an error
        // per tap. For example, with both last name and email empty, only the last name is marked.
        if (first_name.isEmpty()) {
            ed_first_name_signup.setError("First Name is missing");
        } else if (last_name.isEmpty()) {
            ed_last_name_signup.setError("Last Name is missing");
        } else if (email.isEmpty()) {
            ed_email_signup.setError("Email is missing");
        } else if (contact_number.isEmpty()) {
            ed_contact_number_signup.setError("Contact Number is missing");
        } else if (password.length() < 3) {
            ed_password_signup.setError("Password is missing");
        } else if (!accept_terms.isChecked()) {
            Toast.makeText(Register.this, "Please Accept Terms Condition.", Toast.LENGTH_SHORT).show();
        } else {
            lin_progress_register.setVisibility(View.VISIBLE);
            // The request is sent as multipart form data, so the text fields and the optional
            // photo travel together in one request.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("first_name", first_name);
            builder.addFormDataPart("last_name", last_name);
            builder.addFormDataPart("email", email);
            builder.addFormDataPart("contact_number", contact_number);
            builder.addFormDataPart("password", password);
            // When this is reached through the sign-up button, that handler has already checked
            // the spinner position, so it is not -1 here.
            builder.addFormDataPart("location_id", location_data_ar.get(location_spinner.getSelectedItemPosition()).getLocation_id());
            builder.addFormDataPart("course_id", course_id);
            // The photo part is added only when filePath is non-empty. The file is sent under its
            // own name in the profile_image field.
            if (!filePath.isEmpty()) {
                File f = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                builder.addFormDataPart("profile_image", f.getName(), requestFile);
            }

            Apiclient.getClient().create(APIService.class).userSignup_otp(builder.build()).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    lin_progress_register.setVisibility(View.GONE);
                    if (response.body() != null) {
                        Toast.makeText(Register.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        // The server message is shown in every case; only a successful reply
                        // stores the code id and opens the code dialog.
                        if (response.body().getSuccess()) {
                            user_otp_id = response.body().getUser_otp_id();
                            otpdialog();
                        }
                    } else {
                        Toast.makeText(Register.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // On a network failure the progress layout is hidden and the form keeps its
                    // contents, so the user can tap again.
                    lin_progress_register.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    // Code entry: verify, or ask for a new code
    public void otpdialog() {
        // Each call builds a new dialog and overwrites otp_dialog, so the field names the dialog
        // shown most recently.
        View view = View.inflate(Register.this, R.layout.dialog_otp, null);
        otp_dialog = new Dialog(Register.this, R.style.MyAlertDialogStyle);
        otp_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otp_dialog.setContentView(view);
        final EditText ed_otp = (EditText) view.findViewById(R.id.ed_otp);
        AppCompatButton btn_verify_otp = (AppCompatButton) view.findViewById(R.id.btn_verify_otp);
        TextView tv_resend_otp = (TextView) view.findViewById(R.id.tv_resend_otp);

        btn_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is stopped here; any non-empty text is sent unchanged.
                if (ed_otp.getText().toString().isEmpty()) {
                    ed_otp.setError("Code is missing");
                } else {
                    otp_verify(ed_otp.getText().toString());
                }
            }
        });
        tv_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otp_resend();
            }
        });

        // A transparent window background lets only the inflated layout draw the dialog's shape.
        otp_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otp_dialog.show();
    }

    public void otp_verify(String otp_number) {
        lin_progress_register.setVisibility(View.VISIBLE);
        // The code is checked against user_otp_id from the sign-up reply. Calling this before that
        // reply arrives would send the empty starting id.
        Apiclient.getClient().create(APIService.class).otp_verify(user_otp_id, otp_number).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progress_register.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // The profile from the first data record is saved and the user is marked
                        // logged in. When data is null nothing is stored, but the dismiss and
                        // navigation steps below still run.
                        if (response.body().getData() != null) {
                            String fname = response.body().getData().get(0).getUser_first_name();
                            String lname = response.body().getData().get(0).getUser_last_name();
                            String email = response.body().getData().get(0).getUser_email();
                            String phonenumber = response.body().getData().get(0).getUser_mobile();
                            String userid = response.body().getData().get(0).getUser_id();
                            String location_name = response.body().getData().get(0).getUser_location_name();
                            String location_id = response.body().getData().get(0).getUser_location_id();
                            String course_name = response.body().getData().get(0).getUser_course_name();
                            String course_id = response.body().getData().get(0).getUser_course_id();
                            sharedPref.set_profile(Register.this, fname, lname, phonenumber, userid, email, location_name, location_id, course_name, course_id, response.body().getData().get(0).getUser_image(), response.body().getData().get(0).getUser_uploaded());
                            SharedPref.setLoggedIn(getApplicationContext(), true);
                        }
                        otp_dialog.dismiss();
                        Toast.makeText(Register.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        // finish removes this screen, so pressing back in HomeActivity does not
                        // return to sign-up.
                        startActivity(new Intent(Register.this, HomeActivity.class));
                        finish();
                    } else {
                        // A rejected code leaves the dialog open, so the user can retry or ask for
                        // a new code.
                        Toast.makeText(Register.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Register.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // On failure the code dialog stays open, so the same code can be sent again.
                lin_progress_register.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void otp_resend() {
        lin_progress_register.setVisibility(View.VISIBLE);
        // Asks for a new code under the same id. user_otp_id is not changed, so a later verify
        // still refers to this sign-up.
        Apiclient.getClient().create(APIService.class).otp_resend(user_otp_id).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progress_register.setVisibility(View.GONE);
                if (response.body() != null) {
                    // Only the server's message is shown, and the code dialog stays open to take
                    // the new code.
                    Toast.makeText(Register.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Register.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progress_register.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
