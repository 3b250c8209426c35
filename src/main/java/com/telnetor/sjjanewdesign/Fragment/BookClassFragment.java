/*
 * Private-class booking screen. When its view is created it loads the instructors for the user id
 * and location id stored in SharedPref, and hands them to a ViewpagerAdapter with this fragment as
 * its click callback. A page's book tap comes back through clickbookprivate, which opens a date
 * picker, then a time picker, and then posts the booking with the user's stored name, number,
 * email and location. Progress is shown on the host activity's lin_progress_home layout, not on a
 * view of the fragment's own.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.instructor_details_data;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.adapter.ViewpagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The instructors of the stored location, one page each; a page's book button asks for a date and a
 * time and sends the private-class request.
 */
public class BookClassFragment extends Fragment implements ViewpagerAdapter.clickviepageradap {
    SharedPref sharedPref = new SharedPref();
    ViewPager viewpager_book_class;
    ImageView back_book_class;
    ViewpagerAdapter viewpagerAdapter;
    /**
     * Refilled in place on each successful load; each new adapter is built on this same list.
     */
    ArrayList<instructor_details_data> instructor_list = new ArrayList<>();
    LinearLayout lin_progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_class, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    public void init(View view) {
        // The view is looked up through getActivity because the progress layout belongs to the
        // activity, outside this fragment's inflated view. findViewById returns null if the host
        // has no view with that id.
        lin_progressBar = (LinearLayout) getActivity().findViewById(R.id.lin_progress_home);
        viewpager_book_class = view.findViewById(R.id.viewpager_book_class);
        back_book_class = view.findViewById(R.id.back_book_class);
        back_book_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the tap to the activity's back handling, which pops this fragment's
                // back-stack entry when HomeActivity added it with one.
                getActivity().onBackPressed();
            }
        });
        get_instructor_detail();
    }

    public void get_instructor_detail() {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.getinstructor_detail(sharedPref.getUserid(getActivity()), sharedPref.getLocationId(getActivity())).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The progress view is hidden before the context check because it belongs to the
                // activity, which may still be on screen after this fragment is gone.
                lin_progressBar.setVisibility(View.GONE);
                // A fragment left before the reply has nothing to show it on
                if (getContext() == null) return;
                if (response.body() != null) {
                    // The pager is filled only on success with a non-null instructor list; an
                    // empty list still replaces the adapter.
                    if (response.body().getSuccess() && response.body().getData_instructor_detail() != null) {
                        instructor_list.clear();
                        instructor_list.addAll(response.body().getData_instructor_detail());
                        // A new adapter is built for each load, with this fragment passed as the
                        // clickviepageradap callback that delivers book taps.
                        viewpagerAdapter = new ViewpagerAdapter(getActivity(), instructor_list, BookClassFragment.this);
                        viewpager_book_class.setAdapter(viewpagerAdapter);
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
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

    /** Date first, then time; the booking goes out once both are chosen. */
    @Override
    public void clickbookprivate(final instructor_details_data instructor_details_data) {
        // Both pickers open at the current date and time.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based, hence the +1. For example, month 5 and day 3
                // give the month-day part 06-03, and the year is padded to four digits.
                final String book_date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker timePicker, int hour, int minute) {
                        // The hour arrives as 0 to 23 even though the picker shows a 12-hour clock
                        // (false), so 2:05 PM is sent as 14:05.
                        String book_time = String.format(Locale.US, "%02d:%02d", hour, minute);
                        // Nothing is sent if either dialog is dismissed, because the request only
                        // starts inside the time callback.
                        book_private_class(instructor_details_data.getInstructor_id(), book_date, book_time);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                timePickerDialog.show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public void book_private_class(String instructor_id, String book_date, String book_time) {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        // Name, number, email and location come from SharedPref, so they are whatever set_profile
        // last saved, as Register does; none of them is edited on this screen.
        apiService.book_private_class(sharedPref.getFirstName(getActivity()), sharedPref.getLastName(getActivity()),
                sharedPref.getNumber(getActivity()), sharedPref.getEmail(getActivity()), sharedPref.getLocationId(getActivity()),
                instructor_id, book_date, book_time).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    // Only the server's message is shown, and the screen stays as it is whatever
                    // the outcome.
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                // As in the load callbacks, the progress view is hidden first, and the toast is
                // skipped once the fragment has left.
                if (getContext() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
