/*
 * Subscription sign-up host. On creation it fetches the school list through the second API client
 * and shows it in a ListView. Tapping a school opens the basic-details step for that school's id
 * as a fragment pushed onto the back stack. A back-stack listener hides the school list while any
 * step is open and shows it again once the stack is empty, so pressing back out of the first step
 * returns to the list.
 */
package com.telnetor.sjjanewdesign.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnetor.sjjanewdesign.Fragment.BasicSubsfyFragment;
import com.telnetor.sjjanewdesign.Model.LocationSubsfy;
import com.telnetor.sjjanewdesign.Model.Subsfyresult;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subscription sign-up host: lists the schools, then runs the sign-up steps (basic details,
 * emergency contact, plan) as fragments in its container.
 */
public class SignupSubsfyActivity extends AppCompatActivity {
    private LinearLayout lin_progress_register_subsfy, lin_school_subsfy;
    private ListView list_school_subsfy;
    /**
     * Holds the schools shown in the list. Each successful load replaces it rather than refilling
     * it, and the list's click position indexes it.
     */
    private ArrayList<LocationSubsfy> school_ar = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_subsfy);
        lin_progress_register_subsfy = (LinearLayout) findViewById(R.id.lin_progress_register_subsfy);
        lin_school_subsfy = (LinearLayout) findViewById(R.id.lin_school_subsfy);
        list_school_subsfy = (ListView) findViewById(R.id.list_school_subsfy);
        list_school_subsfy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A basic step already open under the same tag is popped before the new one is
                // added, so picking another school never stacks two of them. Index 1 puts the step
                // on the back stack.
                BasicSubsfyFragment basicFragment = (BasicSubsfyFragment) getSupportFragmentManager().findFragmentByTag("Basicsubsfyfragment");
                load_fragment(BasicSubsfyFragment.newInstance(school_ar.get(i).getId()), 1, "Basicsubsfyfragment", basicFragment);
            }
        });
        // The school list shows only while no sign-up step is open.
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                lin_school_subsfy.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
        get_schools();
    }

    public void get_schools() {
        lin_progress_register_subsfy.setVisibility(View.VISIBLE);
        // getClient2 is a different client from the getClient used by the other screens, and the
        // reply type here is Subsfyresult rather than Result.
        APIService apiService = Apiclient.getClient2().create(APIService.class);
        apiService.get_locations_subsfy().enqueue(new Callback<Subsfyresult>() {
            @Override
            public void onResponse(Call<Subsfyresult> call, Response<Subsfyresult> response) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                // Success is judged by the status field inside the body being 200, not by the HTTP
                // status alone.
                if (response.body() != null && response.body().getStatus() == 200) {
                    // The list from the reply becomes school_ar itself, so a click position maps
                    // directly onto the adapter's rows.
                    school_ar = response.body().getLocation_details();
                    list_school_subsfy.setAdapter(new ArrayAdapter<>(SignupSubsfyActivity.this, android.R.layout.simple_list_item_1, school_ar));
                } else {
                    Toast.makeText(SignupSubsfyActivity.this, "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Subsfyresult> call, Throwable t) {
                lin_progress_register_subsfy.setVisibility(View.GONE);
                Toast.makeText(SignupSubsfyActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void load_fragment(Fragment fragment, int index, String tag, Fragment existing) {
        // Same rule as HomeActivity.load_fragment: an entry under the tag is popped inclusively,
        // and only index 0 stays off the back stack. For example, with basic details and then a
        // later step stacked, reopening basic details removes both entries before adding the new
        // one.
        if (existing != null) {
            getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_subsfy, fragment, tag);
        if (index != 0) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
