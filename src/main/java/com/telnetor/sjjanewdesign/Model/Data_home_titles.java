/*
 * Carries the labels for the home screen sections: a main text for each of ten sections and, for
 * seven of them, a sub text shown beneath it. Gson fills the fields by the JSON keys in each
 * SerializedName, or the constructor sets all seventeen at once. Nothing here changes them
 * afterward.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class Data_home_titles {
    /**
     * The timetable label has no sub text partner, unlike the schedule pair that follows.
     */
    @SerializedName("app_timetable_text")
    private String app_timetable_text;
    @SerializedName("app_schedule_text")
    private String app_schedule_text;
    @SerializedName("app_schedule_sub_text")
    private String app_schedule_sub_text;

    @SerializedName("app_news_text")
    private String app_news_text;
    @SerializedName("app_news_sub_text")
    private String app_news_sub_text;

    @SerializedName("app_apparel_text")
    private String app_apparel_text;
    @SerializedName("app_apparel_sub_text")
    private String app_apparel_sub_text;

    @SerializedName("app_online_training_text")
    private String app_online_training_text;
    @SerializedName("app_online_training_sub_text")
    private String app_online_training_sub_text;

    @SerializedName("app_live_text")
    private String app_live_text;
    @SerializedName("app_live_sub_text")
    private String app_live_sub_text;

    @SerializedName("app_private_class_text")
    private String app_private_class_text;
    @SerializedName("app_private_class_sub_text")
    private String app_private_class_sub_text;

    /**
     * Key strings are matched against the JSON character for character. These two must keep
     * exactly the spelling the incoming JSON uses, even if the Java field is renamed.
     */
    @SerializedName("app_cnonect_with_text")
    private String app_cnonect_with_text;
    @SerializedName("app_cnonect_with_sub_text")
    private String app_cnonect_with_sub_text;

    /**
     * The check-in label and the events label below are the other two entries without a sub text.
     */
    @SerializedName("app_chekin_text")
    private String app_chekin_text;

    @SerializedName("app_events_text")
    private String app_events_text;

    /**
     * Takes seventeen Strings in field order: timetable; then each text followed by its sub text
     * for schedule, news, apparel, online training, live, private class and the cnonect_with pair;
     * then check-in and events. A misplaced argument compiles without any warning.
     */
    public Data_home_titles(String app_timetable_text, String app_schedule_text, String app_schedule_sub_text, String app_news_text, String app_news_sub_text, String app_apparel_text, String app_apparel_sub_text, String app_online_training_text, String app_online_training_sub_text, String app_live_text, String app_live_sub_text, String app_private_class_text, String app_private_class_sub_text, String app_cnonect_with_text, String app_cnonect_with_sub_text, String app_chekin_text, String app_events_text) {
        this.app_timetable_text = app_timetable_text;
        this.app_schedule_text = app_schedule_text;
        this.app_schedule_sub_text = app_schedule_sub_text;
        this.app_news_text = app_news_text;
        this.app_news_sub_text = app_news_sub_text;
        this.app_apparel_text = app_apparel_text;
        this.app_apparel_sub_text = app_apparel_sub_text;
        this.app_online_training_text = app_online_training_text;
        this.app_online_training_sub_text = app_online_training_sub_text;
        this.app_live_text = app_live_text;
        this.app_live_sub_text = app_live_sub_text;
        this.app_private_class_text = app_private_class_text;
        this.app_private_class_sub_text = app_private_class_sub_text;
        this.app_cnonect_with_text = app_cnonect_with_text;
        this.app_cnonect_with_sub_text = app_cnonect_with_sub_text;
        this.app_chekin_text = app_chekin_text;
        this.app_events_text = app_events_text;
    }

    /**
     * When a key is absent from the JSON, Gson leaves its field null and the matching getter
     * returns null. This holds for every getter below.
     */
    public String getApp_timetable_text() {
        return app_timetable_text;
    }

    public String getApp_schedule_text() {
        return app_schedule_text;
    }

    public String getApp_schedule_sub_text() {
        return app_schedule_sub_text;
    }

    public String getApp_news_text() {
        return app_news_text;
    }

    public String getApp_news_sub_text() {
        return app_news_sub_text;
    }

    public String getApp_apparel_text() {
        return app_apparel_text;
    }

    public String getApp_apparel_sub_text() {
        return app_apparel_sub_text;
    }

    public String getApp_online_training_text() {
        return app_online_training_text;
    }

    public String getApp_online_training_sub_text() {
        return app_online_training_sub_text;
    }

    public String getApp_live_text() {
        return app_live_text;
    }

    public String getApp_live_sub_text() {
        return app_live_sub_text;
    }

    public String getApp_private_class_text() {
        return app_private_class_text;
    }

    public String getApp_private_class_sub_text() {
        return app_private_class_sub_text;
    }

    /**
     * The getter names copy the field spelling, so callers must write getApp_cnonect_with_text
     * exactly as it stands.
     */
    public String getApp_cnonect_with_text() {
        return app_cnonect_with_text;
    }

    public String getApp_cnonect_with_sub_text() {
        return app_cnonect_with_sub_text;
    }

    public String getApp_chekin_text() {
        return app_chekin_text;
    }

    public String getApp_events_text() {
        return app_events_text;
    }
}
