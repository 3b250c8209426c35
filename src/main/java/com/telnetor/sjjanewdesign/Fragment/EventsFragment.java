/*
 * Loads the events for the location id and user id kept in SharedPref every time the view is
 * created. It shows them through EventsAdapter, with this fragment as the adapter's click
 * listener. The title also comes from SharedPref, and the progress overlay is the one in the home
 * activity's layout. Tapping an event starts WebviewActivity and passes the event's link as the
 * "link" extra.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.telnetor.sjjanewdesign.Activity.WebviewActivity;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.events_data;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.adapter.EventsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the events of the stored location; each event's button opens its link in WebviewActivity.
 */
public class EventsFragment extends Fragment implements EventsAdapter.onclickevent {
    /**
     * Source of the stored ids and titles; each read takes a context.
     */
    SharedPref sharedPref = new SharedPref();
    ImageView back_events;
    TextView events_title;
    RecyclerView events_recycle;
    EventsAdapter eventsAdapter;
    private LinearLayout lin_progressBar;

    public EventsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    public void init(View view) {
        back_events = (ImageView) view.findViewById(R.id.back_events);
        events_title = (TextView) view.findViewById(R.id.events_title);
        events_recycle = (RecyclerView) view.findViewById(R.id.events_recycle);
        // The overlay is in the host activity's layout, so it is found through the activity.
        lin_progressBar = (LinearLayout) getActivity().findViewById(R.id.lin_progress_home);
        events_title.setText(sharedPref.getEvents_name_key(getActivity()));
        // The layout manager is set before getevents runs, so a reply can attach its adapter right
        // away.
        events_recycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        events_recycle.setItemAnimator(new DefaultItemAnimator());
        back_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // The request starts at the end of init, after every view is bound, because the callbacks
        // use the overlay and the list.
        getevents();
    }

    public void getevents() {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        // Sends the stored location id first and the user id second.
        apiService.getevents(sharedPref.getLocationId(getActivity()), sharedPref.getUserid(getActivity())).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The overlay is hidden before the context check, so it does not stay visible once
                // the fragment has gone.
                lin_progressBar.setVisibility(View.GONE);
                // A fragment left before the reply has nothing to show it on
                if (getContext() == null) return;
                if (response.body() != null) {
                    // A false success flag means the server refused the request; its message is
                    // shown as given.
                    if (response.body().getSuccess()) {
                        // A new adapter is built for each successful reply, so the list shows only
                        // the latest data.
                        eventsAdapter = new EventsAdapter(getActivity(), response.body().getData_events(), EventsFragment.this);
                        events_recycle.setAdapter(eventsAdapter);
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null body comes with a non-success HTTP code.
                    Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void click_event(events_data data) {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("link", data.getEvent_link());
        startActivity(intent);
    }
}
