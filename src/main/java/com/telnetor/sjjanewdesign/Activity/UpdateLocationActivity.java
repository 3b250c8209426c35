/*
 * Lets a logged-in user change their location and program. onCreate binds views through init and
 * then calls getLocation, which loads every location with its programs into two spinners; choosing
 * a location refills the program spinner from that location's list. The update button sends the
 * user id with the chosen location and program ids to update_location, and on success the profile
 * the server returns replaces the stored one, the user is marked logged in and HomeActivity
 * replaces this screen. location_data_ar and course_data_ar back the two spinners and are indexed
 * directly by their selected positions.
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
import com.telnetor.sjjanewdesign.Model.profile_data;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateLocationActivity extends AppCompatActivity {
    AppCompatButton update_button_ulocation;
    Spinner location_spinner_update,location_program_spinner_update;
    ArrayAdapter<location_data> adapter;
    ArrayAdapter<course_data> adapter1;
    /**
     * Backs the location spinner; a spinner position is an index into this list.
     */
    ArrayList<location_data> location_data_ar = new ArrayList<>();
    /**
     * Holds only the programs of the currently selected location; it is cleared and refilled in
     * place rather than replaced.
     */
    ArrayList<course_data> course_data_ar = new ArrayList<>();
    String user_id = "";
    SharedPref sharedPref = new SharedPref();
    LinearLayout lin_progress_update_location;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_location);
        // init has to run first, because getLocation shows the progress view that init looks up.
        init();
        getLocation();
    }
    public void init() {
        update_button_ulocation = findViewById(R.id.update_button_ulocation);
        location_spinner_update = findViewById(R.id.location_spinner_update);
        location_program_spinner_update = findViewById(R.id.location_program_spinner_update);
        lin_progress_update_location = findViewById(R.id.lin_progress_update_location);
        // A spinner also reports its initial selection after an adapter is set, so position 0
        // arrives here and refills the program list getLocation already preloaded.
        location_spinner_update.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A location with an empty program list leaves the program spinner empty, and its
                // selected position becomes -1.
                course_data_ar.clear();
                course_data_ar.addAll(location_data_ar.get(i).getData_course());
                // A fresh adapter is set each time instead of notifying the old one, which also
                // resets the program selection to the first entry.
                adapter1 = new ArrayAdapter<course_data>(UpdateLocationActivity.this, R.layout.spinner_item, course_data_ar);
                location_program_spinner_update.setAdapter(adapter1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Read once here and sent with every update request.
        user_id = sharedPref.getUserid(this);
        update_button_ulocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lists are indexed by spinner position, which is -1 while the locations
                // have not loaded or the chosen location has no programs.
                if (location_spinner_update.getSelectedItemPosition() < 0 || location_program_spinner_update.getSelectedItemPosition() < 0) {
                    Toast.makeText(UpdateLocationActivity.this, "Please select a location and program", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For location position 2 and program position 0 this passes the id and name of
                // location_data_ar[2] and of course_data_ar[0]; Update_locationMethod sends only
                // the two ids with the user id.
                Update_locationMethod(location_data_ar.get(location_spinner_update.getSelectedItemPosition()).getLocation_id(),location_data_ar.get(location_spinner_update.getSelectedItemPosition()).getLocation_name(), course_data_ar.get(location_program_spinner_update.getSelectedItemPosition()).getCourse_id(),course_data_ar.get(location_program_spinner_update.getSelectedItemPosition()).getCourse_name());
            }
        });
    }
    /**
     * Always requests with the fixed argument "1" and shows the progress view until a callback
     * hides it.
     */
    public void getLocation() {
        lin_progress_update_location.setVisibility(View.VISIBLE);
        Apiclient.getClient().create(APIService.class).getlocations("1").enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Hidden first in both callbacks so the progress view never stays on screen,
                // whatever the outcome.
                lin_progress_update_location.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // A successful response with no or an empty location list is treated as a
                        // failure and shows the server's message.
                        if (response.body().getData_location() != null && !response.body().getData_location().isEmpty()) {
                            // Both lists are cleared before filling so a repeated load does not
                            // append duplicates behind the old entries.
                            location_data_ar.clear();
                            course_data_ar.clear();
                            location_data_ar.addAll(response.body().getData_location());
                            // Preloads programs of the first location to match the spinner's
                            // default selection.
                            course_data_ar.addAll(response.body().getData_location().get(0).getData_course());
                            adapter = new ArrayAdapter<location_data>(UpdateLocationActivity.this, R.layout.spinner_item, location_data_ar);
                            location_spinner_update.setAdapter(adapter);
                            adapter1 = new ArrayAdapter<course_data>(UpdateLocationActivity.this, R.layout.spinner_item, course_data_ar);
                            location_program_spinner_update.setAdapter(adapter1);
                        } else {
                            Toast.makeText(UpdateLocationActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(UpdateLocationActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null body means a non-2xx reply, so the user gets a generic message
                    // instead of the server's text.
                    Toast.makeText(UpdateLocationActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progress_update_location.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    public void Update_locationMethod(String location_id,String location_name,String course_id,String course_name) {
        lin_progress_update_location.setVisibility(View.VISIBLE);
        // Sends the user id stored at init, not the one from the profile this response will
        // return.
        Apiclient.getClient().create(APIService.class).update_location(user_id, location_id, course_id).enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progress_update_location.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // The updated profile is taken from the first element of getData; every
                        // stored field is read from that one record.
                        String first_name = response.body().getData().get(0).getUser_first_name();
                        String last_name = response.body().getData().get(0).getUser_last_name();
                        String user_email = response.body().getData().get(0).getUser_email();
                        String user_mobile = response.body().getData().get(0).getUser_mobile();
                        // This local shadows the field, so the profile is saved with the id the
                        // server returns.
                        String user_id = response.body().getData().get(0).getUser_id();
                        String user_location_name = response.body().getData().get(0).getUser_location_name();
                        String user_location_id = response.body().getData().get(0).getUser_location_id();
                        String user_course_name = response.body().getData().get(0).getUser_course_name();
                        String user_course_id = response.body().getData().get(0).getUser_course_id();
                        // Overwrites the whole stored profile, including the new location and
                        // course names and ids, the image and the uploaded flag.
                        sharedPref.set_profile(UpdateLocationActivity.this, first_name, last_name, user_mobile, user_id, user_email, user_location_name, user_location_id, user_course_name,user_course_id, response.body().getData().get(0).getUser_image(),response.body().getData().get(0).getUser_uploaded());
                        SharedPref.setLoggedIn(getApplicationContext(), true);
                        Toast.makeText(UpdateLocationActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        Intent navigation = new Intent(UpdateLocationActivity.this, HomeActivity.class);
                        startActivity(navigation);
                        // Finishing removes this screen from the back stack, so Back from
                        // HomeActivity does not return here.
                        finish();
                    } else {
                        Toast.makeText(UpdateLocationActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UpdateLocationActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // On a network failure the spinners and their selections stay as they were, so the
                // user can tap update again.
                lin_progress_update_location.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
