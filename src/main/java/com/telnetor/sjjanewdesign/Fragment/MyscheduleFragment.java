/*
 * Shows the user's booked classes in one RecyclerView, whose adapter holds the same list that this
 * fragment refills in place. The user id and location id are read from SharedPref before init,
 * because getschedule and ondeleteCallback both send them. Deleting a class is a server call, then
 * removal of the local scheduledb row by class id, then a fresh getschedule. As a result, the list
 * after a delete reflects the server. The host activity's progress overlay is shown for each
 * request and hidden on every reply.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sjjanewdesign.Database.scheduledb;
import com.telnetor.sjjanewdesign.Model.Monday_data;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.adapter.MultiViewTypeScheduleAdapter;

import java.util.ArrayList;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The classes the user booked, from getschedule in the device's time zone. Delete removes the
 * booking on the server and the row in scheduledb, then reloads the list.
 */
public class MyscheduleFragment extends Fragment implements MultiViewTypeScheduleAdapter.AdapterCallback {

    TextView myschedule_title;
    ImageView back_myschedule;
    RecyclerView myschedule_recycle;
    LinearLayout lin_progressBar;
    /**
     * Source of the ids and the screen title.
     */
    SharedPref sharedPref = new SharedPref();
    /**
     * Read once each time the view is created; both requests use them.
     */
    String userid, locationid;
    MultiViewTypeScheduleAdapter adapter;
    /**
     * Owned here and shared with the adapter. It is changed in place and never replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    ArrayList<Monday_data> list = new ArrayList<>();

    public MyscheduleFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myschedule, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These must run before init, because init ends by calling getschedule, which sends both
        // ids.
        userid = sharedPref.getUserid(getContext());
        locationid = sharedPref.getLocationId(getContext());
        init(view);
    }

    public void init(View view) {
        // The overlay belongs to the host activity's layout.
        lin_progressBar = getActivity().findViewById(R.id.lin_progress_home);
        back_myschedule = view.findViewById(R.id.back_myschedule);
        myschedule_title = view.findViewById(R.id.myschedule_title);
        // The title HomeFragment stored from the server's home titles.
        myschedule_title.setText(sharedPref.getSchedule_name_key(getContext()));
        back_myschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        myschedule_recycle = view.findViewById(R.id.myschedule_recycle);
        myschedule_recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        myschedule_recycle.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on the empty list and is filled when the reply arrives.
        adapter = new MultiViewTypeScheduleAdapter(list, getContext(), this);
        myschedule_recycle.setAdapter(adapter);
        getschedule();
    }

    /**
     * An empty schedule shows one row with no start time, which the adapter draws as "no data".
     */
    public void getschedule() {
        // TimeZone.getID gives an id such as "America/New_York", which becomes the third argument
        // of the request.
        TimeZone tz = TimeZone.getDefault();
        Log.d("timezone", " Timezon id :: " + tz.getID());
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.getschedule(userid, locationid, tz.getID()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The overlay is hidden before the context check, so it does not stay up after the
                // fragment has gone.
                lin_progressBar.setVisibility(View.GONE);
                // A fragment left before the reply has nothing to show it on
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // Clear followed by addAll replaces the rows without swapping the list
                        // object the adapter holds.
                        list.clear();
                        list.addAll(response.body().getTime_table_array());
                        if (list.size() == 0) {
                            list.add(new Monday_data());
                        }
                        // A full refresh, since the whole content may have changed.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null body comes with a non-success HTTP code.
                    Toast.makeText(getContext(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void ondeleteCallback(Monday_data data) {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.delete_schedule(userid, data.getTimetable_booking_id(), data.getTimetable_class_id()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // The local row is removed only after the server confirms, and it is keyed
                        // by class id, so a refused or failed delete leaves both copies in place.
                        new scheduledb(getContext()).deletedata(data.getTimetable_class_id());
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        // Reloads from the server, which shows the overlay again for the new
                        // request.
                        getschedule();
                    } else {
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // On a failure nothing is deleted locally and the list stays as it was.
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
