/*
 * Builds the home screen of a signed-in user. When the view is created, it reads the stored user
 * and location ids, shows the host activity's bottom navigation with the home item checked, binds
 * the tiles and asks the server for the tile titles. That reply fills the tiles and four
 * bottom-navigation titles and writes titles and profile into SharedPref. It may also send the
 * user to location setup or, after wiping local data, to login. A tile tap either asks
 * HomeActivity to load a section fragment, fetches courses into a bottom sheet whose pick opens a
 * timetable, or opens a sheet of social links resolved through a location request. Each request
 * shows the activity's shared progress bar and hides it again on reply or failure.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;
import com.telnetor.sjjanewdesign.Activity.LoginActivity;
import com.telnetor.sjjanewdesign.Activity.UpdateLocationActivity;
import com.telnetor.sjjanewdesign.Activity.WebviewActivity;
import com.telnetor.sjjanewdesign.Database.scheduledb;
import com.telnetor.sjjanewdesign.Model.Locationdata;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.course_data;
import com.telnetor.sjjanewdesign.Model.location_data_detail;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.adapter.Timetable_course_adapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every home tile and as the course callback of
 * Timetable_course_adapter, so one instance receives both tile taps and course picks from the
 * timetable bottom sheet.
 */
public class HomeFragment extends Fragment implements View.OnClickListener , Timetable_course_adapter.onclicktimetable_course{
    SharedPref sharedPref=new SharedPref();
    CircleImageView profile_image;
    TextView username_homepage,timetable_textview,myschedule_textview,myschedule_sub_textview,news_textview,news_sub_textview;
    TextView apparel_textview,apparel_sub_textview,online_textview,online_sub_textview,live_textview,live_sub_textview, book_private_textview, book_private_sub_textview;
    TextView connct_us_textview,connct_us_sub_textview;
    /**
     * Read from SharedPref in onViewCreated and again on every onResume, then sent with the
     * home-title and timetable-course requests; get_location_detail reads SharedPref directly
     * instead of using these fields.
     */
    String userid,location_id;
    LinearLayout home_timetable,home_schedule,home_news,home_apparel,home_ol_training,home_connect_us,home_private_class,home_contact_us,profile,lin_progressBar;
    RecyclerView timetable_course_recycle;
    Timetable_course_adapter timetable_course_adapter;
    /**
     * Kept as a field rather than a local because clickcourse must dismiss it, so bottomsheet has
     * to have run before any course pick arrives.
     */
    BottomSheetDialog mBottomSheetDialog;
    BottomNavigationView bottom_navigation;
    /**
     * Replaced with a fresh empty list on each get_location_detail call and filled with the
     * reply's locations only after the chosen link branch has run.
     */
    ArrayList<location_data_detail> locationdata;
    ShareDialog shareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids are loaded before init because init starts get_home_titles, which sends them
        // with the request.
        location_id = sharedPref.getLocationId(getActivity());
        userid = sharedPref.getUserid(getActivity());
        // The bottom navigation belongs to the host activity's layout, not to this fragment's
        // view, so it is looked up on getActivity(). It is made visible and switched to the home
        // item every time this view is created.
        bottom_navigation=getActivity().findViewById(R.id.bottom_navigation);
        bottom_navigation.setVisibility(View.VISIBLE);

        bottom_navigation.getMenu().findItem(R.id.home).setChecked(true);

        init(view);
    }
    public void init(View view){
        profile_image = view.findViewById(R.id.profile_image);
        username_homepage = view.findViewById(R.id.username_homepage);
        profile = view.findViewById(R.id.home_profile);
        home_timetable = view.findViewById(R.id.home_timetable);
        home_schedule = view.findViewById(R.id.home_schedule);
        home_news = view.findViewById(R.id.home_news);
        home_apparel = view.findViewById(R.id.home_apparel);
        home_ol_training = view.findViewById(R.id.home_ol_training);
        home_connect_us = view.findViewById(R.id.home_connect_us);
        home_contact_us = view.findViewById(R.id.home_contact_us);
        home_private_class = view.findViewById(R.id.home_private_class);
        // The progress overlay is also taken from the activity's layout and is shared by all three
        // requests in this fragment.
        lin_progressBar = (LinearLayout) getActivity().findViewById(R.id.lin_progress_home);

        timetable_textview = view.findViewById(R.id.timetable_textview);
        myschedule_textview = view.findViewById(R.id.myschedule_textview);
        myschedule_sub_textview = view.findViewById(R.id.myschedule_sub_textview);
        news_textview = view.findViewById(R.id.news_textview);
        news_sub_textview = view.findViewById(R.id.news_sub_textview);
        apparel_textview = view.findViewById(R.id.apparel_textview);
        apparel_sub_textview = view.findViewById(R.id.apparel_sub_textview);
        online_textview = view.findViewById(R.id.online_textview);
        online_sub_textview = view.findViewById(R.id.online_sub_textview);
        live_textview = view.findViewById(R.id.live_textview);
        live_sub_textview = view.findViewById(R.id.live_sub_textview);
        book_private_textview = view.findViewById(R.id.book_private_textview);
        book_private_sub_textview = view.findViewById(R.id.book_private_sub_textview);
        connct_us_textview = view.findViewById(R.id.connct_us_textview);
        connct_us_sub_textview = view.findViewById(R.id.connct_us_sub_textview);

        // The request is asynchronous, so the text views bound above keep their layout text until
        // the reply arrives. Listeners are attached right after, which lets tiles be tapped before
        // the titles load.
        get_home_titles();
        profile.setOnClickListener(this);
        home_timetable.setOnClickListener(this);
        home_schedule.setOnClickListener(this);
        home_news.setOnClickListener(this);
        home_apparel.setOnClickListener(this);
        home_ol_training.setOnClickListener(this);
        home_connect_us.setOnClickListener(this);
        home_contact_us.setOnClickListener(this);
        home_private_class.setOnClickListener(this);
    }

    /**
     * Runs on every return to this fragment, so the picture and the full name show whatever
     * get_home_titles or another screen last saved. Placeholder and error are both the round app
     * icon, so a missing or failing picture URL still shows that icon. The ids are refreshed here,
     * but nothing is requested again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Glide.with(getActivity())
                .load(sharedPref.getProfile_pic(getActivity()))
                .apply(RequestOptions.placeholderOf(R.drawable.appiconcircle).error(R.drawable.appiconcircle))
                .into(profile_image);
        location_id = sharedPref.getLocationId(getActivity());
        userid = sharedPref.getUserid(getActivity());
        username_homepage.setText(sharedPref.getFirstName(getActivity())+" "+sharedPref.getLastName(getActivity()));
    }


    /**
     * Fetches the labels and the profile of the current user for the stored location. Three
     * outcomes are handled: a usable account fills and stores everything, a status of "4" logs
     * out, and a failed or empty reply shows a toast.
     */
    public void get_home_titles(){
    
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.get_home_titles(userid,location_id).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The overlay is hidden before the detach check, so it never stays visible even
                // when the reply is dropped.
                lin_progressBar.setVisibility(View.GONE);
                // A fragment detached before the reply has no activity left to show it on
                if (getActivity() == null) return;
                if (response.body() != null){
                    if (response.body().getSuccess()) {
                        String account_status=response.body().getAccount_approve_status();
                        // Any status string other than "4" takes the display branch; exactly "4"
                        // falls to the else branch below, which clears the session.
                        if (!account_status.equals("4")){
                            // Every tile label is read from the first entry of
                            // getData_home_titles(); only that entry is ever used.
                            timetable_textview.setText(response.body().getData_home_titles().get(0).getApp_timetable_text());
                            myschedule_textview.setText(response.body().getData_home_titles().get(0).getApp_schedule_text());
                            myschedule_sub_textview.setText(response.body().getData_home_titles().get(0).getApp_schedule_sub_text());
                            news_textview.setText(response.body().getData_home_titles().get(0).getApp_news_text());
                            news_sub_textview.setText(response.body().getData_home_titles().get(0).getApp_news_sub_text());
                            apparel_textview.setText(response.body().getData_home_titles().get(0).getApp_apparel_text());
                            apparel_sub_textview.setText(response.body().getData_home_titles().get(0).getApp_apparel_sub_text());
                            online_textview.setText(response.body().getData_home_titles().get(0).getApp_online_training_text());
                            online_sub_textview.setText(response.body().getData_home_titles().get(0).getApp_online_training_sub_text());
                            live_textview.setText(response.body().getData_home_titles().get(0).getApp_live_text());
                            live_sub_textview.setText(response.body().getData_home_titles().get(0).getApp_live_sub_text());
                            book_private_textview.setText(response.body().getData_home_titles().get(0).getApp_private_class_text());
                            book_private_sub_textview.setText(response.body().getData_home_titles().get(0).getApp_private_class_sub_text());
                            connct_us_textview.setText(response.body().getData_home_titles().get(0).getApp_cnonect_with_text());
                            connct_us_sub_textview.setText(response.body().getData_home_titles().get(0).getApp_cnonect_with_sub_text());

                            // The four menu items of the activity's bottom bar are renamed from
                            // the same first entry, reusing the private-class and news labels of
                            // the tiles.
                            if (bottom_navigation != null){
                                bottom_navigation.getMenu().findItem(R.id.private_class).setTitle(response.body().getData_home_titles().get(0).getApp_private_class_text());
                                bottom_navigation.getMenu().findItem(R.id.announcement).setTitle(response.body().getData_home_titles().get(0).getApp_news_text());
                                bottom_navigation.getMenu().findItem(R.id.checkin).setTitle(response.body().getData_home_titles().get(0).getApp_chekin_text());
                                bottom_navigation.getMenu().findItem(R.id.comp).setTitle(response.body().getData_home_titles().get(0).getApp_events_text());

                            }

                            // Stores seven of the labels (schedule, news, apparel, online
                            // training, live, connect and events) so other screens can read them
                            // without a request.
                            sharedPref.set_home_title(getActivity(),
                                    response.body().getData_home_titles().get(0).getApp_schedule_text(),
                                    response.body().getData_home_titles().get(0).getApp_news_text(),
                                    response.body().getData_home_titles().get(0).getApp_apparel_text(),
                                    response.body().getData_home_titles().get(0).getApp_online_training_text(),
                                    response.body().getData_home_titles().get(0).getApp_live_text(),
                                    response.body().getData_home_titles().get(0).getApp_cnonect_with_text(),
                                    response.body().getData_home_titles().get(0).getApp_events_text());
                            // The profile comes from the first entry of getData(); onResume later
                            // reads the first name, last name and picture saved here.
                            sharedPref.set_profile(getActivity(),
                                    response.body().getData().get(0).getUser_first_name(),                    response.body().getData().get(0).getUser_last_name(),
                                    response.body().getData().get(0).getUser_mobile(),
                                    response.body().getData().get(0).getUser_id(),
                                    response.body().getData().get(0).getUser_email(),
                                    response.body().getData().get(0).getUser_location_name(),
                                    response.body().getData().get(0).getUser_location_id(),
                                    response.body().getData().get(0).getUser_course_name(),
                                    response.body().getData().get(0).getUser_course_id(),
                                    response.body().getData().get(0).getUser_image(),
                                    response.body().getData().get(0).getUser_uploaded());


                            // A location id or course id equal to "0" sends the user to
                            // UpdateLocationActivity; for example, location "12" with course "0"
                            // still redirects. CLEAR_TASK together with NEW_TASK drops the current
                            // task, so Back cannot return to this screen.
                            if (response.body().getData().get(0).getUser_location_id().equals("0") || response.body().getData().get(0).getUser_course_id().equals("0") ){
                                Intent intent= new Intent(getContext(), UpdateLocationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        }else {
                            // The order matters: the local schedule table is emptied, then the
                            // preferences are cleared, then logged-in is set to false, and only
                            // then does login start in a fresh task.
                            new scheduledb(getActivity()).deletedataall();
                            sharedPref.clear(getActivity());
                            SharedPref.setLoggedIn(getActivity(), false);

                            Intent intent= new Intent(getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }else{
                        // When success is false, the server's own message is shown; a reply
                        // without a body gets the generic text below.
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Network or parsing failure: the overlay is hidden and the throwable's message is
                // shown, but only while the fragment is still attached.
                lin_progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Each section tile follows one pattern: it looks up any fragment already held under a fixed
     * tag and passes it, with a fresh instance, a position number and that tag, to
     * HomeActivity.load_fragment. Timetable and connect-us are handled here instead.
     */
    public void onClick(View v) {
        // This manager is used only for the tag lookups; if it is null, a tap on that tile does
        // nothing.
        FragmentManager fragmentManager= getFragmentManager();

        switch (v.getId()){
            case R.id.home_profile:
                if (fragmentManager != null) {
                    // The lookup result may be null when no fragment with that tag exists yet; it
                    // is passed on unchanged.
                    ProfileFragment profileFragment=(ProfileFragment)fragmentManager.findFragmentByTag("Profileuser");
                    HomeActivity homeActivity=(HomeActivity)getActivity();
                    if (homeActivity != null) {
                        homeActivity.load_fragment(new ProfileFragment(), 1, "Profileuser",profileFragment);

                    }

                }
                break;
            case R.id.home_timetable:
                // The timetable needs a course first, so this tile fetches the course list and
                // navigates only after the user picks one.
                get_timetable_course();

                break;
            case R.id.home_schedule:
                if (fragmentManager != null) {
                    MyscheduleFragment myscheduleFragment=(MyscheduleFragment) fragmentManager.findFragmentByTag("scheduleuser");
                    HomeActivity homeActivity=(HomeActivity)getActivity();
                    if (homeActivity != null) {
                        homeActivity.load_fragment(new MyscheduleFragment(), 3, "scheduleuser",myscheduleFragment);

                    }

                }

                break;
            case R.id.home_news:
                if (fragmentManager != null) {
                    NewsFragment newsFragment=(NewsFragment) fragmentManager.findFragmentByTag("Announcement");
                    HomeActivity homeActivity=(HomeActivity)getActivity();
                    if (homeActivity != null) {
                        homeActivity.load_fragment(new NewsFragment(), 4, "Announcement",newsFragment);

                    }

                }

                break;
            case R.id.home_apparel:
                if (fragmentManager != null) {
                    ApparelFragment apparelFragment=(ApparelFragment) fragmentManager.findFragmentByTag("Apparel");
                    HomeActivity homeActivity=(HomeActivity)getActivity();
                    if (homeActivity != null) {
                        homeActivity.load_fragment(new ApparelFragment(), 6, "Apparel",apparelFragment);

                    }

                }

                break;
            case R.id.home_ol_training:
                if (fragmentManager != null) {
                    OnlineTrainingFragment onlineTrainingFragment=(OnlineTrainingFragment) fragmentManager.findFragmentByTag("OnlineTraining");
                    HomeActivity homeActivity=(HomeActivity)getActivity();
                    if (homeActivity != null) {
                        homeActivity.load_fragment(new OnlineTrainingFragment(), 7, "OnlineTraining",onlineTrainingFragment);

                    }

                }

                break;
            case R.id.home_connect_us:
                // This opens a local bottom sheet and does not touch the fragment manager.
                connect_us();

                break;
            case R.id.home_contact_us:
                if (fragmentManager != null) {
                    ContactUsFragment contactUsFragment=(ContactUsFragment) fragmentManager.findFragmentByTag("Contactus");
                    HomeActivity homeActivity=(HomeActivity)getActivity();
                    if (homeActivity != null) {
                        homeActivity.load_fragment(new ContactUsFragment(), 8, "Contactus",contactUsFragment);

                    }

                }

                break;
            case R.id.home_private_class:
                if (fragmentManager != null) {
                    BookClassFragment bookClassFragment=(BookClassFragment) fragmentManager.findFragmentByTag("Book");
                    HomeActivity homeActivity=(HomeActivity)getActivity();
                    if (homeActivity != null) {
                        homeActivity.load_fragment(new BookClassFragment(), 9, "Book",bookClassFragment);

                    }

                }

                break;
        }
    }

    /**
     * Asks the server for the courses of this user and location, and shows them in a bottom sheet
     * on success. A false success shows the server message, and an empty body shows the generic
     * text.
     */
    public void get_timetable_course(){
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.getcourse_timetable(userid,location_id).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                if (response.body() != null){
                    if (response.body().getSuccess()) {
                            // The course list is handed over as is; an empty list still opens a
                            // sheet with no rows.
                            bottomsheet(response.body().getData_course_app());
                    }else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * A new dialog replaces the field on each call, so clickcourse always dismisses the most
     * recent sheet.
     */
    public void bottomsheet(ArrayList<course_data> data_course_app) {
        //inflating the bottom sheet's layout
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        final View bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheet_timetable, null);
        //setting the layout to the BottomSheet
        mBottomSheetDialog.setContentView(bottomSheetView);
        timetable_course_recycle = (RecyclerView) bottomSheetView.findViewById(R.id.timetable_course_recycle);
        LinearLayoutManager timetablelayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        timetable_course_recycle.setLayoutManager(timetablelayoutmanager);
        timetable_course_recycle.setItemAnimator(new DefaultItemAnimator());
        // Passing this fragment as the callback is what routes a tapped row to clickcourse.
        timetable_course_adapter = new Timetable_course_adapter(getActivity(), data_course_app,HomeFragment.this);
        timetable_course_recycle.setAdapter(timetable_course_adapter);
        timetable_course_recycle.setVisibility(View.VISIBLE);
        mBottomSheetDialog.show();
    }
    /**
     * Closes the sheet and then opens the timetable for the chosen course. The title is the course
     * name plus " Timetable", so "Beginners" becomes "Beginners Timetable". Unlike onClick, this
     * uses the parent fragment manager for the "Timetable" tag lookup.
     */
    @Override
    public void clickcourse(String courseid, String coursename) {
        mBottomSheetDialog.dismiss();
        FragmentManager fragmentManager= getParentFragmentManager();

        if (fragmentManager != null) {
            TimetableFragment timetableFragment=(TimetableFragment) fragmentManager.findFragmentByTag("Timetable");
            HomeActivity homeActivity=(HomeActivity)getActivity();
            if (homeActivity != null) {
                homeActivity.load_fragment(TimetableFragment.newInstance(courseid,coursename+" Timetable"), 2, "Timetable",timetableFragment);

            }
        }
    }
    /**
     * The dialog here is a local variable, separate from mBottomSheetDialog, and no icon tap
     * dismisses it. Each icon goes through one open_* method into get_location_detail with its own
     * type string.
     */
    public void connect_us() {
        //inflating the bottom sheet's layout
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        final View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_connect_us, null);
        //setting the layout to the BottomSheet
        bottomSheetDialog.setContentView(bottomSheetView);
        //handling clicks
        ImageView facebook, instagram, youtube;

        facebook = (ImageView) bottomSheetView.findViewById(R.id.facebook);
        instagram = (ImageView) bottomSheetView.findViewById(R.id.instagram);
        youtube = (ImageView) bottomSheetView.findViewById(R.id.youtube);
        //set clicklistener on facebook button
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_facebook();
            }
        });
        //set clicklistener on instagram button
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_instagram();
            }
        });
        //set clicklistener on youtube button
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_youtube();
            }
        });
        //show the bottom sheet
        bottomSheetDialog.show();
    }

    /**
     * Each wrapper passes a fixed selector string, which must match the equals checks in
     * get_location_detail exactly, case included.
     */
    public void open_facebook() {
        get_location_detail("Facebook");
    }
    public void open_instagram() {
        get_location_detail("Instagram");
    }
    public void open_youtube() {
        get_location_detail("Youtube");
    }

    /**
     * Fetches the details of the stored location, then opens the link picked by url_type from the
     * first location entry. An installed app is tried first, and WebviewActivity with a "link"
     * extra is the fallback.
     */
    public void get_location_detail(String url_type) {
        locationdata = new ArrayList<>();
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        // Ids are read straight from SharedPref, location first and user second, rather than from
        // the fields that onResume refreshes.
        apiService.getlocation_detail(sharedPref.getLocationId(getActivity()), sharedPref.getUserid(getActivity())).enqueue(new Callback<Locationdata>() {
            @Override
            public void onResponse(Call<Locationdata> call, Response<Locationdata> response) {
                lin_progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // A successful reply marks the user as logged in, using the Facebook SDK's
                        // application context instead of the activity.
                        SharedPref.setLoggedIn(FacebookSdk.getApplicationContext(),true);

                        // A null or empty location list skips every link branch and leaves
                        // locationdata empty.
                        if (response.body().getData_location() != null && !response.body().getData_location().isEmpty()) {
                            if (url_type.equals("Facebook")){
                                try {
                                    Log.d("facebookapp","is>"+response.body().getData_location().get(0).getLocation_facbook_app_url_android());
                                    // getPackageInfo throws when the Facebook app is not
                                    // installed, which jumps to the catch. Because the catch takes
                                    // any Exception, a failing startActivity also falls back,
                                    // there to the separate web URL.
                                    getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getData_location().get(0).getLocation_facbook_app_url_android())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                    intent.putExtra("link", response.body().getData_location().get(0).getLocation_facbook_url());
                                    startActivity(intent);
                                }

                            }
                            else if (url_type.equals("Instagram")){
                                try {
                                    // setPackage limits the intent to the Instagram app, so if it
                                    // is missing startActivity throws ActivityNotFoundException.
                                    // The catch then opens the same insta URL in WebviewActivity.
                                    Intent instaIntent = new Intent(Intent.ACTION_VIEW);
                                    instaIntent.setPackage("com.instagram.android");
                                    instaIntent.setData(Uri.parse(response.body().getData_location().get(0).getLocation_insta_url()));
                                    startActivity(instaIntent);

                            } catch (ActivityNotFoundException e) {
                                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                intent.putExtra("link", response.body().getData_location().get(0).getLocation_insta_url());
                                startActivity(intent);
                            }
                        }
                            else if (url_type.equals("Youtube")){
                            // An empty YouTube URL shows a toast instead of trying either the app
                            // or the web view.
                            if (!response.body().getData_location().get(0).getLocation_youtube_url().isEmpty()) {
                                try {
                                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
// Making the intent look into the apps installed
                                    youtubeIntent.setPackage("com.google.android.youtube");
// Assigning the URL
                                    youtubeIntent.setData(Uri.parse(response.body().getData_location().get(0).getLocation_youtube_url()));
// Starting with fall back options
                                    startActivity(youtubeIntent);

                                } catch (ActivityNotFoundException e) {
                                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                    intent.putExtra("link", response.body().getData_location().get(0).getLocation_youtube_url());
                                    startActivity(intent);
                                }
                            }else{
                                Toast.makeText(getContext(), "Url was not found", Toast.LENGTH_SHORT).show();
                            }
                        }
                            else if (url_type.equals("facbookcheck")){
                                // The "facbookcheck" selector builds a link share that carries
                                // only the location's place id. It shows the dialog only when
                                // ShareDialog reports it can present that content type.
                                shareDialog = new ShareDialog(getActivity());

                                if (ShareDialog.canShow(ShareLinkContent.class)) {
                                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                            .setPlaceId(response.body().getData_location().get(0).getLocation_fb_location_is())
                                            .build();

                                    shareDialog.show(linkContent);  // Show facebook ShareDialog
                                }
                            }
                            // The list is filled after whichever branch ran, including when an
                            // activity was just started.
                            locationdata.addAll(response.body().getData_location());

                        }

                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Locationdata> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                // This failure path has no detach check, so the toast uses the Facebook SDK's
                // application context rather than getActivity().
                Toast.makeText(FacebookSdk.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
