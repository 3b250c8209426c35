/*
 * Stores the signed-in user's profile, chosen location and course, a token and the home-screen
 * titles as strings in the private preferences file sjjapref. A login flag is kept separately, in
 * the app's default preferences. Writers put several keys in one editor and call apply, so the
 * values are visible in memory at once and are saved to disk in the background. Readers reopen the
 * file on each call and fall back to an empty string, or false, for keys never written. The two
 * stores are independent, and clear empties only sjjapref.
 */
package com.telnetor.sjjanewdesign.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPref {

    /**
     * These are the stored key strings, not the values. They are public and non-final, so changing
     * one in code or at runtime leaves data saved under the old string unreachable by the getters.
     */
    public String user_first_name_key = "user_first_name_key";
    public String email_key = "email_key";
    public String user_phone_key = "user_phone_key";
    public String user_id_key = "user_id_key";
    public String user_last_name_key = "user_last_name_key";
    public String token_key = "token_key";
    public String user_location_name_key = "user_location_name_key";
    public String user_location_id_key = "user_location_id_key";


    public String user_course_name_key = "user_course_name_key";
    public String user_course_id_key = "user_course_id_key";
    public String user_image_key = "user_image_key";
    /**
     * The field name and its key string differ: the stored key is user_upload_image_key, and it
     * holds a boolean rather than a string.
     */
    public String user_uploade_key = "user_upload_image_key";


    public String schedule_name_key = "schedule_name_key";
    public String news_name_key = "news_name_key";
    public String apparel_name_key = "apparel_name_key";
    public String online_training_name_key = "online_training_name_key";
    public String live_name_key = "live_name_key";
    public String connect_us_name_key = "connect_us_name_key";
    public String events_name_key = "events_name_key";



    /**
     * The file name used by every instance method; the static login methods do not use it.
     */
    public String PREFS_NAME = "sjjapref";

    /**
     * Static, unlike the other keys, and stored in the default preferences rather than in
     * sjjapref.
     */
    public static final String LOGGED_IN_PREF="sjja_login_status";

    /**
     * A package-private helper that returns the default preferences for the given context; in this
     * class only the login flag goes through it.
     */
    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(LOGGED_IN_PREF, loggedIn);
        editor.apply();
        Log.d("check_login..","is.."+LOGGED_IN_PREF);
    }

    public static boolean getLoggedStatus(Context context) {
        // Returns false when the flag was never set, so a fresh install reads as logged out.
        return getPreferences(context).getBoolean(LOGGED_IN_PREF, false);
    }


    /**
     * Writes all eleven profile values in one edit, replacing earlier ones. putBoolean unboxes
     * userUpoaded, so passing null throws a NullPointerException before apply runs, and nothing is
     * saved. putString with a null string removes that key, so its getter then returns "".
     */
    public void set_profile(Context context, String user_first_name, String user_last_name, String user_phone_number, String user_id, String email, String locationname, String locationid, String coursename, String courseid, String imgurl, Boolean userUpoaded) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(user_first_name_key, user_first_name);
        editor.putString(user_last_name_key, user_last_name);
        editor.putString(user_phone_key, user_phone_number);
        editor.putString(user_id_key, user_id);
        editor.putString(email_key, email);
        editor.putString(user_location_name_key, locationname);
        editor.putString(user_location_id_key, locationid);
        editor.putString(user_course_name_key, coursename);
        editor.putString(user_course_id_key, courseid);
        editor.putString(user_image_key, imgurl);
        editor.putBoolean(user_uploade_key, userUpoaded);


        // apply returns no result and writes asynchronously, but the new values are readable right
        // away through the same file.
        editor.apply();

    }

    /**
     * Stores the seven home-screen section titles, each under its own key, in the same file as the
     * profile.
     */
    public void set_home_title(Context context,
                               String schedule_name,
                               String news_name,
                               String apparel_name,
                               String online_training_name,
                               String live_name,
                               String connect_us_name,
                               String events_name
    ) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(schedule_name_key, schedule_name);
        editor.putString(news_name_key, news_name);
        editor.putString(apparel_name_key, apparel_name);
        editor.putString(online_training_name_key, online_training_name);
        editor.putString(live_name_key, live_name);
        editor.putString(connect_us_name_key, connect_us_name);
        editor.putString(events_name_key, events_name);

        editor.apply();

    }

    /**
     * Each title getter reopens sjjapref and reads one key with an empty-string default, so
     * callers cannot tell an unsaved title from a saved empty one.
     */
    public String getSchedule_name_key(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(schedule_name_key, "");

    }


    public String getNews_name_key(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(news_name_key, "");

    }

    public String getApparel_name_key(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(apparel_name_key, "");

    }
    public String getOnline_training_name_key(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(online_training_name_key, "");

    }

    public String getLive_name_key(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(live_name_key, "");

    }


    public String getConnect_us_name_key(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(connect_us_name_key, "");

    }

    public String getEvents_name_key(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(events_name_key, "");

    }


    /**
     * Overwrites the same four location and course keys that set_profile writes and leaves the
     * other profile keys alone. The argument order puts the ID before the name for location but
     * the name before the ID for course.
     */
    public void set_location(Context context, String locationID, String locationName, String courseName, String courseID) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(user_location_name_key, locationName);
        editor.putString(user_location_id_key, locationID);
        editor.putString(user_course_name_key, courseName);
        editor.putString(user_course_id_key, courseID);
        editor.apply();

    }


    /**
     * Keeps the token in sjjapref, so clear removes it along with the profile.
     */
    public void set_token(Context context, String token) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(token_key, token);
        editor.apply();

    }


    public String getToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(token_key, "");
    }

    public String getEmail(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(email_key, "");
    }

    public String getFirstName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_first_name_key, "");
    }
    public String getLastName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_last_name_key, "");
    }

    public String getUserid(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_id_key, "");
    }

    public String getProfile_pic(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_image_key, "");
    }



    /**
     * Reads the same user_id_key as getUserid, so the two always return the same value.
     */
    public String getaccount_id(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_id_key, "");
    }

    public String getLocatioNname(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_location_name_key, "");
    }

    public String getLocationId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_location_id_key, "");
    }



    public String getNumber(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_phone_key, "");
    }

    public String getCourseName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_course_name_key, "");
    }

    public String getCourseId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(user_course_id_key, "");
    }
    /**
     * Returns false when set_profile has never stored the flag.
     */
    public Boolean getUserUploded(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(user_uploade_key, false);
    }



    /**
     * commit writes synchronously on the calling thread, unlike the apply used elsewhere, and its
     * boolean result is ignored. Only sjjapref is emptied, so getLoggedStatus keeps returning its
     * last value until setLoggedIn is called.
     */
    public void clear(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        settings.edit().clear().commit();

    }

}
