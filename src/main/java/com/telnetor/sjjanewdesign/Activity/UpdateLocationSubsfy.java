/*
 * Lets a user pick a location and one of its programs from two linked spinners, then sends that
 * choice to the server. On success it stores the returned profile, marks the user as logged in and
 * opens the home screen. onCreate binds views and listeners through init, then starts getLocation,
 * whose response fills location_data_ar and course_data_ar. The location spinner's listener
 * refills course_data_ar with the chosen location's courses. The update button maps both selected
 * positions back into those lists and hands the ids to Update_locationMethod. One progress layout
 * is shown before each request and hidden in both callbacks of each request.
 */
package com.telnetor.sjjanewdesign.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.course_data;
import com.telnetor.sjjanewdesign.Model.location_data;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpdateLocationSubsfy extends AppCompatActivity {
    AppCompatButton update_button_subsfy;
    Spinner location_spinner_subsfy,location_program_spinner_subsfy;
    LinearLayout lin_progress_update_location_login;

    /**
     * Backs the location spinner's adapter, so a spinner position indexes straight into this list;
     * it has to keep the same order the adapter was built with.
     */
    ArrayList<location_data> location_data_ar = new ArrayList<>();
    ArrayAdapter<location_data> adapter;

    /**
     * Holds only the courses of the currently selected location; it is cleared and refilled in
     * place whenever the location changes or the list loads.
     */
    ArrayList<course_data> course_data_ar = new ArrayList<>();
    ArrayAdapter<course_data> adapter1;

    /**
     * Stays empty when the launching intent carries no "user_id" extra, and in that case the empty
     * value is what the update request sends.
     */
    String user_id = "";

    SharedPref sharedPref = new SharedPref();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_location_subsfy);
        // init has to run first, because getLocation's callbacks use the progress layout and
        // spinners that init looks up.
        init();
        getLocation();
    }

    public void init()
    {
        update_button_subsfy = findViewById(R.id.update_button_subsfy);
        location_spinner_subsfy = findViewById(R.id.location_spinner_subsfy);
        location_program_spinner_subsfy = findViewById(R.id.location_program_spinner_subsfy);
        lin_progress_update_location_login = findViewById(R.id.lin_progress_update_location_login);

        // Android can also call this for the initial selection after setAdapter, which just
        // rebuilds the first location's course list that getLocation already loaded.
        location_spinner_subsfy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                course_data_ar.clear();
                course_data_ar.addAll(location_data_ar.get(position).getData_course());
                // A fresh adapter is set instead of notifying the old one, which also resets the
                // program selection; for example, picking position 2 fills the program spinner
                // with location_data_ar.get(2)'s courses.
                adapter1 = new ArrayAdapter<course_data>(UpdateLocationSubsfy.this, R.layout.spinner_item,course_data_ar);
                location_program_spinner_subsfy.setAdapter(adapter1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if(getIntent().getStringExtra("user_id") != null)
        {
            user_id = getIntent().getStringExtra("user_id");
        }

        update_button_subsfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading by the selected position: with no data loaded, or a location without
                // programs, getSelectedItemPosition() returns -1 (Spinner.INVALID_POSITION)
                if (location_spinner_subsfy.getSelectedItemPosition() < 0 || location_program_spinner_subsfy.getSelectedItemPosition() < 0) {
                    Toast.makeText(UpdateLocationSubsfy.this, "Please select a location and program", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Indexing both lists by spinner position is valid only because each spinner's
                // adapter wraps exactly that list, in the same order.
                Update_locationMethod(location_data_ar.get(location_spinner_subsfy.getSelectedItemPosition()).getLocation_id(),
                        location_data_ar.get(location_spinner_subsfy.getSelectedItemPosition()).getLocation_name(),
                        course_data_ar.get(location_program_spinner_subsfy.getSelectedItemPosition()).getCourse_id(),
                        course_data_ar.get(location_program_spinner_subsfy.getSelectedItemPosition()).getCourse_name());
            }
        });
    }

    public void getLocation()
    {
        // The progress layout is hidden again in both onResponse and onFailure, so it never stays
        // visible after the call ends.
        lin_progress_update_location_login.setVisibility(View.VISIBLE);
        Retrofit retrofit = Apiclient.getClient();
        APIService myinterface = retrofit.create(APIService.class);
        Call<Result> locations_call = myinterface.getlocations("1");

        locations_call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progress_update_location_login.setVisibility(View.GONE);

                // Retrofit gives a null body for non-2xx HTTP responses, which lands in the
                // generic error toast below.
                if (response.body() != null) {
                    boolean success = response.body().getSuccess();

                    if (success) {
                        // A null or empty location list leaves any previously loaded spinner data
                        // untouched and only shows the server's message.
                        if(response.body().getData_location() != null && !response.body().getData_location().isEmpty())
                        {
                            location_data_ar.clear();
                            course_data_ar.clear();

                            location_data_ar.addAll(response.body().getData_location());
                            // Preloads the first location's courses so the program spinner has
                            // entries and a valid selection before the user touches the location
                            // spinner.
                            course_data_ar.addAll(response.body().getData_location().get(0).getData_course());

                            adapter=new ArrayAdapter<location_data>(UpdateLocationSubsfy.this,R.layout.spinner_item, location_data_ar);
                            location_spinner_subsfy.setAdapter(adapter);

                            adapter1=new ArrayAdapter<course_data>(UpdateLocationSubsfy.this, R.layout.spinner_item, course_data_ar);
                            location_program_spinner_subsfy.setAdapter(adapter1);
                        }
                        else {
                            Toast.makeText(UpdateLocationSubsfy.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(UpdateLocationSubsfy.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UpdateLocationSubsfy.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progress_update_location_login.setVisibility(View.GONE);
                // Network or parsing failures end up here, and the exception message is shown
                // as-is.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void Update_locationMethod(String user_location_id,String user_location_name,String course_id,String course_name)
    {
        lin_progress_update_location_login.setVisibility(View.VISIBLE);
        Retrofit retrofit = Apiclient.getClient();
        APIService myinterface = retrofit.create(APIService.class);
        // Only the stored user_id and the two selected ids go to the server; the results come back
        // in the same Result shape used for locations.
        Call<Result> update_location_call = myinterface.update_location_subsfy(user_id,user_location_id,course_id);

        update_location_call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progress_update_location_login.setVisibility(View.GONE);

                if (response.body() != null) {
                    boolean success = response.body().getSuccess();

                    if (success) {
                        // On success, the profile is read from the first element of getData(). The
                        // local user_id declared a few lines down shadows the field, so what gets
                        // stored is the server's value, not the intent extra.
                        String user_first_name = response.body().getData().get(0).getUser_first_name();
                        String user_last_name = response.body().getData().get(0).getUser_last_name();
                        String user_email = response.body().getData().get(0).getUser_email();
                        String user_mobile = response.body().getData().get(0).getUser_mobile();
                        String user_id = response.body().getData().get(0).getUser_id();
                        String user_location_name = response.body().getData().get(0).getUser_location_name();
                        String user_location_id = response.body().getData().get(0).getUser_location_id();
                        String user_course_name = response.body().getData().get(0).getUser_course_name();
                        String user_course_id = response.body().getData().get(0).getUser_course_id();

                        // set_profile takes its values in a fixed order (mobile before id, email
                        // after id), so any change to the order here must match SharedPref's
                        // parameter order.
                        sharedPref.set_profile(UpdateLocationSubsfy.this,user_first_name,user_last_name,user_mobile,user_id,user_email,user_location_name,
                                user_location_id,user_course_name,user_course_id,response.body().getData().get(0).getUser_image(),
                                response.body().getData().get(0).getUser_uploaded());

                        // The logged-in flag is set only after the profile is saved. finish() then
                        // removes this screen, so pressing back from HomeActivity does not return
                        // here.
                        SharedPref.setLoggedIn(getApplicationContext(), true);
                        Toast.makeText(UpdateLocationSubsfy.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        Intent i = new Intent(UpdateLocationSubsfy.this, HomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        Toast.makeText(UpdateLocationSubsfy.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UpdateLocationSubsfy.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Shares the same failure handling as getLocation: hide progress, then toast the
                // throwable's message.
                lin_progress_update_location_login.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
