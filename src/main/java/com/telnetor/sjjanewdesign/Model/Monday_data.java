/*
 * Holds one timetable class slot: ids, day, course names, training area, colour, time strings,
 * booking date, spot counts, a form flag, booking status and booked state. Gson fills it from JSON
 * through the no-argument constructor. Callers can instead use the eighteen-argument constructor,
 * which leaves three fields unset. Values are kept as received, so nothing here parses times,
 * colours or counts. toString prints all twenty-one fields and is used by Model2.toString.
 */
package com.telnetor.sjjanewdesign.Model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is private and has only a getter, so once an instance is built, nothing in this
 * class changes it.
 */
public class Monday_data {
    @SerializedName("timetable_id")
    private String timetable_id;
    @SerializedName("timetable_class_id")
    private String timetable_class_id;
    @SerializedName("timetable_day")
    private String timetable_day;
    @SerializedName("timetable_day_id")
    private String timetable_day_id;
    @SerializedName("timetable_course_name")
    private String timetable_course_name;
    @SerializedName("timetable_training_area")
    private String timetable_training_area;
    @SerializedName("timetable_main_course_id")
    private String timetable_main_course_id;
    @SerializedName("timetable_main_course")
    private String timetable_main_course;
    /**
     * The colour arrives as a string and is not converted to a colour value here.
     */
    @SerializedName("timetable_color")
    private String timetable_color;
    /**
     * Four time strings are kept side by side: a general time, a start time, and start and end
     * times with the _app suffix. None of them is derived from another.
     */
    @SerializedName("timetable_time")
    private String timetable_time;
    @SerializedName("timetable_time_start")
    private String timetable_time_start;
    @SerializedName("timetable_time_start_app")
    private String timetable_time_start_app;
    @SerializedName("timetable_time_end_app")
    private String timetable_time_end_app;
    @SerializedName("timetable_booking_date")
    private String timetable_booking_date;
    /**
     * Spot counts are strings, so any arithmetic needs parsing and handling of non-numeric text.
     * The _1 variant is filled only from JSON.
     */
    @SerializedName("timetable_spots_available")
    private String timetable_spots_available;
    @SerializedName("timetable_spots_available_1")
    private String timetable_spots_available_1;
    /**
     * This is a primitive int, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("timetable_form_show")
    private int timetable_form_show;
    @SerializedName("timetable_booking_status")
    private String timetable_booking_status;
    @SerializedName("timetable_time_start_zone")
    private String timetable_time_start_zone;
    /**
     * This boxed Boolean stays null when the key is absent or when the eighteen-argument
     * constructor is used. Unboxing it straight into a boolean would then throw
     * NullPointerException.
     */
    @SerializedName("timetable_class_booked")
    private Boolean timetable_class_booked;
    @SerializedName("timetable_booking_id")
    private String timetable_booking_id;

    /**
     * Gson creates instances through this no-argument constructor. Every field keeps its default
     * value until the JSON values are assigned.
     */
    public Monday_data() {
    }

    /**
     * Takes eighteen values in field order but skips timetable_spots_available_1,
     * timetable_class_booked and timetable_booking_id, which stay null. Only timetable_form_show
     * is an int.
     */
    public Monday_data(String timetable_id, String timetable_class_id, String timetable_day, String timetable_day_id, String timetable_course_name, String timetable_training_area, String timetable_main_course_id, String timetable_main_course, String timetable_color, String timetable_time, String timetable_time_start, String timetable_time_start_app, String timetable_time_end_app, String timetable_booking_date, String timetable_spots_available, int timetable_form_show, String timetable_booking_status, String timetable_time_start_zone) {

        this.timetable_id = timetable_id;
        this.timetable_class_id = timetable_class_id;
        this.timetable_day = timetable_day;
        this.timetable_day_id = timetable_day_id;
        this.timetable_course_name = timetable_course_name;
        this.timetable_training_area = timetable_training_area;
        this.timetable_main_course_id = timetable_main_course_id;
        this.timetable_main_course = timetable_main_course;
        this.timetable_color = timetable_color;
        this.timetable_time = timetable_time;
        this.timetable_time_start = timetable_time_start;
        this.timetable_time_start_app = timetable_time_start_app;
        this.timetable_time_end_app = timetable_time_end_app;
        this.timetable_booking_date = timetable_booking_date;
        this.timetable_spots_available = timetable_spots_available;
        this.timetable_form_show = timetable_form_show;
        this.timetable_booking_status = timetable_booking_status;
        this.timetable_time_start_zone = timetable_time_start_zone;
    }

    public String getTimetable_id() {
        return timetable_id;
    }

    public String getTimetable_class_id() {
        return timetable_class_id;
    }

    public String getTimetable_day() {
        return timetable_day;
    }

    public String getTimetable_day_id() {
        return timetable_day_id;
    }

    public String getTimetable_course_name() {
        return timetable_course_name;
    }

    public String getTimetable_training_area() {
        return timetable_training_area;
    }

    public String getTimetable_main_course_id() {
        return timetable_main_course_id;
    }

    public String getTimetable_main_course() {
        return timetable_main_course;
    }

    public String getTimetable_color() {
        return timetable_color;
    }

    public String getTimetable_time() {
        return timetable_time;
    }

    public String getTimetable_time_start() {
        return timetable_time_start;
    }

    public String getTimetable_time_start_app() {
        return timetable_time_start_app;
    }

    public String getTimetable_time_end_app() {
        return timetable_time_end_app;
    }

    public String getTimetable_booking_date() {
        return timetable_booking_date;
    }

    public String getTimetable_spots_available() {
        return timetable_spots_available;
    }

    /**
     * Returns 0 when the JSON lacked the key, which cannot be told apart from an explicit 0.
     */
    public int getTimetable_form_show() {
        return timetable_form_show;
    }

    public String getTimetable_booking_status() {
        return timetable_booking_status;
    }

    public String getTimetable_time_start_zone() {
        return timetable_time_start_zone;
    }

    /**
     * May return null, as explained on the field.
     */
    public Boolean getTimetable_class_booked() {
        return timetable_class_booked;
    }

    /**
     * Returns null for objects built with the eighteen-argument constructor.
     */
    public String getTimetable_booking_id() {
        return timetable_booking_id;
    }

    /**
     * Also null after the eighteen-argument constructor.
     */
    public String getTimetable_spots_available_1() {
        return timetable_spots_available_1;
    }

    @NonNull
    @Override
    public String toString() {
        // Strings are wrapped in single quotes while the int and the Boolean are not. A null
        // String therefore prints inside the quotes, for example timetable_id='null'.
        return "Monday_data{" +
                "timetable_id='" + timetable_id + '\'' +
                ", timetable_class_id='" + timetable_class_id + '\'' +
                ", timetable_day='" + timetable_day + '\'' +
                ", timetable_day_id='" + timetable_day_id + '\'' +
                ", timetable_course_name='" + timetable_course_name + '\'' +
                ", timetable_training_area='" + timetable_training_area + '\'' +
                ", timetable_main_course_id='" + timetable_main_course_id + '\'' +
                ", timetable_main_course='" + timetable_main_course + '\'' +
                ", timetable_color='" + timetable_color + '\'' +
                ", timetable_time='" + timetable_time + '\'' +
                ", timetable_time_start='" + timetable_time_start + '\'' +
                ", timetable_time_start_app='" + timetable_time_start_app + '\'' +
                ", timetable_time_end_app='" + timetable_time_end_app + '\'' +
                ", timetable_booking_date='" + timetable_booking_date + '\'' +
                ", timetable_spots_available='" + timetable_spots_available + '\'' +
                ", timetable_spots_available_1='" + timetable_spots_available_1 + '\'' +
                ", timetable_form_show=" + timetable_form_show +
                ", timetable_booking_status='" + timetable_booking_status + '\'' +
                ", timetable_time_start_zone='" + timetable_time_start_zone + '\'' +
                ", timetable_class_booked=" + timetable_class_booked +
                ", timetable_booking_id='" + timetable_booking_id + '\'' +
                '}';
    }
}
