/*
 * Shows one course's timetable as a horizontal strip of dates above the classes of the selected
 * date, each backed by a list this fragment owns and hands to its adapter. gettimetable fills
 * time_table_dates and time_table_array from the server, picks a date and calls click_dates, which
 * filters the classes into list. A tap on an unbooked class runs get_book_status, which either
 * books at once through book_class or goes through WavierActivity, whose result reaches book_class
 * via onActivityResult. A successful booking is written to scheduledb and the timetable is
 * reloaded. Every request shows the host activity's shared progress overlay, hides it in both
 * callbacks, and stops early once the fragment is detached.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.telnetor.sjjanewdesign.Activity.WavierActivity;
import com.telnetor.sjjanewdesign.Database.scheduledb;
import com.telnetor.sjjanewdesign.Model.Monday_data;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.Timetable_dates;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.adapter.MultiViewTypeAdapter;
import com.telnetor.sjjanewdesign.adapter.TimetableDatesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Timetable of one course: a row of dates and the selected date's classes. Adding a class checks
 * getbook_status first; a class that shows a form is booked only after WavierActivity returns the
 * answers (its signature is the sign.png it saved in the cache dir).
 */
public class TimetableFragment extends Fragment implements MultiViewTypeAdapter.AdapterCallback, TimetableDatesAdapter.onclicktimetable_dates {

    /**
     * Bundle keys for the course id and the title; newInstance writes them and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Tags the WavierActivity launch so onActivityResult can tell its result apart from any other.
     */
    private static final int REQUEST_WAVIER_CODE = 300;
    /**
     * Sent with every timetable request; it stays null when the fragment was built without
     * arguments.
     */
    private String course_id;
    private String title;
    TextView timetable_title;
    ImageView back_timetable;
    RecyclerView timetable_dates_recycle, timetable_recycle;
    LinearLayout lin_progressBar;
    /**
     * Supplies userid and locationid, which are read in onViewCreated before any request is made.
     */
    SharedPref sharedPref = new SharedPref();
    String userid, locationid;
    TimetableDatesAdapter timetableDatesAdapter;
    MultiViewTypeAdapter adapter;
    /**
     * Shared by reference with TimetableDatesAdapter, so it is cleared and refilled in place;
     * putting a new list object here would leave the adapter drawing the old one.
     */
    ArrayList<Timetable_dates> time_table_dates = new ArrayList<>();
    /**
     * Every class of every date. The dates adapter gets it too and passes it back to click_dates
     * when a date is tapped.
     */
    ArrayList<Monday_data> time_table_array = new ArrayList<>();
    /**
     * The classes of the selected date, the list the class adapter shows.
     */
    ArrayList<Monday_data> list = new ArrayList<>();
    /**
     * Header of the date on show. It is empty until the first load, so that load falls back to the
     * first date.
     */
    String selected_date = "";
    /**
     * The class waiting for the waiver's result.
     */
    Monday_data book_item;

    /**
     * The framework recreates fragments through this no-argument constructor, so values must come
     * in through newInstance.
     */
    public TimetableFragment() {
    }

    /**
     * Values go into the arguments Bundle instead of fields, so they survive recreation and are
     * read back in onCreate.
     */
    public static TimetableFragment newInstance(String courseId, String title) {
        TimetableFragment fragment = new TimetableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, courseId);
        args.putString(ARG_PARAM2, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor; course_id and
        // title then stay null.
        if (getArguments() != null) {
            course_id = getArguments().getString(ARG_PARAM1);
            title = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timetable, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before init, because init starts gettimetable and that request needs both ids.
        userid = sharedPref.getUserid(getContext());
        locationid = sharedPref.getLocationId(getContext());
        init(view);
    }

    public void init(View view) {
        // The overlay belongs to the host activity's layout, not to this fragment's view, so it is
        // looked up through getActivity().
        lin_progressBar = getActivity().findViewById(R.id.lin_progress_home);
        back_timetable = view.findViewById(R.id.back_timetable);
        timetable_title = view.findViewById(R.id.timetable_title);
        timetable_title.setText(title);
        back_timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        timetable_dates_recycle = view.findViewById(R.id.timetable_dates_recycle);
        timetable_dates_recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        timetable_dates_recycle.setItemAnimator(new DefaultItemAnimator());
        // This fragment is the dates adapter's click listener, and the adapter holds the same two
        // lists this fragment refills.
        timetableDatesAdapter = new TimetableDatesAdapter(time_table_dates, getContext(), this, time_table_array);
        timetable_dates_recycle.setAdapter(timetableDatesAdapter);
        timetable_recycle = view.findViewById(R.id.timetable_recycle);
        timetable_recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        timetable_recycle.setItemAnimator(new DefaultItemAnimator());
        // The class adapter shows list and reports taps and "more info" taps back to this fragment
        // as its AdapterCallback.
        adapter = new MultiViewTypeAdapter(list, getContext(), this);
        timetable_recycle.setAdapter(adapter);
        // First load. Later loads come only from book_class after a successful booking.
        gettimetable();
    }

    /**
     * Loads the dates and every class of the course in the device's time zone. The date that was
     * selected stays selected on a reload, else the first date is.
     */
    public void gettimetable() {
        TimeZone tz = TimeZone.getDefault();
        Log.d("timezone", " Timezon id :: " + tz.getID());
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        // The zone id from TimeZone.getDefault() is sent as the last argument so the server can
        // place the classes in the device's zone.
        apiService.gettimetable(userid, locationid, course_id, tz.getID()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Hidden before the detach check, because the overlay lives in the activity and
                // would otherwise stay visible.
                lin_progressBar.setVisibility(View.GONE);
                // A fragment left before the reply has nothing to show it on
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // Both lists are refilled in place because the dates adapter holds
                        // references to them.
                        time_table_dates.clear();
                        time_table_dates.addAll(response.body().getTime_table_dates());
                        time_table_array.clear();
                        time_table_array.addAll(response.body().getTime_table_array());
                        // With no dates nothing is selected and click_dates is not called, so the
                        // class list keeps whatever it showed before.
                        if (time_table_dates.size() > 0) {
                            int select = 0;
                            // Example: with headers A, B, C and selected_date B, select becomes 1.
                            // With no match it stays 0, and if two headers match, the last one
                            // wins.
                            for (int i = 0; i < time_table_dates.size(); i++) {
                                if (time_table_dates.get(i).getTimetable_booking_date_header().equals(selected_date)) {
                                    select = i;
                                }
                            }
                            // Only the chosen date is flagged here; the other dates keep the flag
                            // as it was parsed.
                            time_table_dates.get(select).setIs_Select(true);
                            // The header is compared with each class's booking date in
                            // click_dates, so a class is shown only when the two strings are
                            // exactly equal.
                            click_dates(time_table_dates.get(select).getTimetable_booking_date_header(), time_table_array);
                        }
                        // Notified after the selection flag is set, so the strip draws the
                        // highlight on its first bind.
                        timetableDatesAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Retrofit gives a null body for a non-2xx reply, which lands here with a
                    // generic message.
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

    /**
     * Shows the classes of the tapped date; a date without classes shows one row with no start
     * time, which the adapter draws as "no data".
     */
    @Override
    public void click_dates(String date, ArrayList<Monday_data> alldataSet) {
        // Remembered so that the reload after a booking reopens this same date.
        selected_date = date;
        // Cleared in place because the class adapter holds this list object.
        list.clear();
        for (int i = 0; i < alldataSet.size(); i++) {
            // date must be non-null; a class whose booking date is null simply never matches.
            if (date.equals(alldataSet.get(i).getTimetable_booking_date())) {
                list.add(alldataSet.get(i));
            }
        }
        if (list.size() == 0) {
            list.add(new Monday_data());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMethodCallback(Monday_data item) {
        // A booked class shows the check icon; it is removed from My schedule, not here.
        if (!item.getTimetable_class_booked()) {
            get_book_status(item);
        }
    }

    @Override
    public void onMethodCallback_moreinfo(Monday_data item) {
        // The overlay stays up until one of the two callbacks below hides it.
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.getmore_info(userid, item.getTimetable_class_id()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // The course name comes from the tapped item, which the callback still
                        // holds, and the body text comes from the reply.
                        moreinfo_dialog(item.getTimetable_course_name(), response.body().getMore_info_text());
                    } else {
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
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

    /**
     * Builds a new Dialog on each call; nothing keeps it, so only its close button dismisses it.
     */
    public void moreinfo_dialog(String name, String text) {
        View custom_dialog = View.inflate(getContext(), R.layout.dialog_more_info, null);
        Dialog dialog = new Dialog(getContext(), R.style.MyAlertDialogStyle);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(custom_dialog);
        TextView more_info_title = custom_dialog.findViewById(R.id.more_info_title);
        TextView more_info_text = custom_dialog.findViewById(R.id.more_info_text);
        ImageView close_more_info = custom_dialog.findViewById(R.id.close_more_info);
        more_info_title.setText(name);
        more_info_text.setText(text);
        close_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A transparent window background leaves only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Asks the server whether the class can be booked; a class with a form goes through the
     * waiver first.
     */
    public void get_book_status(Monday_data item) {
        // A booking request is sent only after this check succeeds.
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.getbook_status(userid, item.getTimetable_class_id()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // Only a value of exactly 1 opens the waiver; any other value books
                        // straight away.
                        if (item.getTimetable_form_show() == 1) {
                            // Kept in a field because the activity result carries no reference
                            // back to the class being booked.
                            book_item = item;
                            // An earlier waiver's signature must not stand in for this one.
                            new File(getActivity().getCacheDir() + "/sign.png").delete();
                            // Launched from the fragment so that the result is delivered to this
                            // fragment's onActivityResult.
                            startActivityForResult(new Intent(getActivity(), WavierActivity.class), REQUEST_WAVIER_CODE);
                        } else {
                            // A null waiver means no question, answer or signature parts are
                            // added.
                            book_class(item, null);
                        }
                    } else {
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the waiver sends no result, and the class is not booked.
        if (requestCode == REQUEST_WAVIER_CODE && resultCode == Activity.RESULT_OK && book_item != null) {
            // data carries the question and answer extras that book_class reads.
            book_class(book_item, data);
            // Cleared so that a later result with the same request code cannot book this class
            // again.
            book_item = null;
        }
    }

    /**
     * Books the class; waiver holds the answers from WavierActivity, or is null for a class
     * without a form. On success the class is stored in scheduledb and the timetable reloaded.
     */
    public void book_class(Monday_data item, @Nullable Intent waiver) {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        // A multipart form lets the signature file travel in the same request as the text fields.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", userid);
        builder.addFormDataPart("timetable_class_id", item.getTimetable_class_id());
        builder.addFormDataPart("booking_date", item.getTimetable_booking_date());
        if (waiver != null) {
            // Three pairs are sent, question_1 through question_3 and answer_1 through answer_3,
            // each read from the result Intent's extras of the same name.
            for (int i = 1; i <= 3; i++) {
                builder.addFormDataPart("question_" + i, waiver.getStringExtra("question_" + i));
                builder.addFormDataPart("answer_" + i, waiver.getStringExtra("answer_" + i));
            }
            // WavierActivity saves the drawn signature under this fixed name.
            File file = new File(getActivity().getCacheDir() + "/sign.png");
            // If no signature was saved, the request goes out without a signature part.
            if (file.exists()) {
                RequestBody img = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("signature", file.getName(), img);
            }
        }
        apiService.book_class_timetable(builder.build()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // The booked class's fields are copied into a map under their own names
                        // for scheduledb.insertSchedule.
                        HashMap<String, String> queryValues = new HashMap<>();
                        queryValues.put("timetable_id", item.getTimetable_id());
                        queryValues.put("timetable_day", item.getTimetable_day());
                        queryValues.put("timetable_day_id", item.getTimetable_day_id());
                        queryValues.put("timetable_course_name", item.getTimetable_course_name());
                        queryValues.put("timetable_training_area", item.getTimetable_training_area());
                        queryValues.put("timetable_main_course_id", item.getTimetable_main_course_id());
                        queryValues.put("timetable_main_course", item.getTimetable_main_course());
                        queryValues.put("timetable_color", item.getTimetable_color());
                        queryValues.put("timetable_time", item.getTimetable_time());
                        queryValues.put("timetable_time_start", item.getTimetable_time_start());
                        queryValues.put("timetable_time_start_zone", item.getTimetable_time_start_zone());
                        queryValues.put("timetable_class_id", item.getTimetable_class_id());
                        queryValues.put("timetable_time_start_app", item.getTimetable_time_start_app());
                        queryValues.put("timetable_time_end_app", item.getTimetable_time_end_app());
                        // Always stored as an empty string at booking time.
                        queryValues.put("timetable_event_id", "");
                        new scheduledb(getContext()).insertSchedule(queryValues);
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        // Reloads the timetable so the server's booked state shows; selected_date
                        // keeps the same date open.
                        gettimetable();
                    } else {
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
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
}
