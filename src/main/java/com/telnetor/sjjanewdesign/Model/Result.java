/*
 * Holds one server reply as mapped by Gson: a success flag and message, plus many optional strings
 * and lists of model objects that different replies may carry. Each field is filled from the JSON
 * key named in its annotation. A key missing from a reply leaves its object field null and the int
 * count at 0. The getters hand back the stored references, so changing a returned list changes
 * this object.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {
    /**
     * A boxed Boolean, so it is null rather than false when the reply lacks the key. Check for
     * null, or use Boolean.TRUE.equals, before unboxing it in a condition.
     */
    @SerializedName("success")
    private Boolean success;

    @SerializedName("account_approve_status")
    private String account_approve_status;


    public String getPaymentIntent() {
        return paymentIntent;
    }

    /**
     * paymentIntent, ephemeralKey, customer and publishableKey have getters but no setters, so
     * only deserialization fills them. Each is null unless the reply includes its key.
     */
    @SerializedName("paymentIntent")
    private String paymentIntent;

    @SerializedName("ephemeralKey")
    private String ephemeralKey;

    public String getEphemeralKey() {
        return ephemeralKey;
    }

    @SerializedName("customer")
    private String customer;

    public  String getCustomer(){
        return customer;
    }



    @SerializedName("publishableKey")
    private String publishableKey;

    public  String getPublishableKey(){
        return publishableKey;
    }



    public String getNumber_question_() {
        return number_question_;
    }

    @SerializedName("number_question_")
    private String number_question_;



    public String getAccount_approve_status() {
        return account_approve_status;
    }


    @SerializedName("message")
    private String message;

    @SerializedName("user_delete")
    private Boolean user_delete;

    @SerializedName("user_otp_id")
    private String user_otp_id;

    @SerializedName("forms_terms")
    private String forms_terms;


    /**
     * The annotation string data_annoumcemet must match the reply's key exactly. Renaming the
     * field is harmless, but changing the annotation stops the list from being read.
     */
    @SerializedName("data_annoumcemet")
    private ArrayList<announcement_data> data_annoumcemet;

    /**
     * Typed as location_data, like data_location, so each entry carries its own nested course list
     * instead of being a course.
     */
    @SerializedName("data_course")
    private ArrayList<location_data> data_course;

    @SerializedName("data_forms")
    private ArrayList<Data_forms> data_forms;


    public ArrayList<Data_forms> getData_forms() {
        return data_forms;
    }




    @SerializedName("data_instructor_detail")
    private ArrayList<instructor_details_data> data_instructor_detail;


    @SerializedName("data_motivation")
    private ArrayList<motivation_data> data_motivation;

    /**
     * data_message and message_list_row hold the same element type under two keys. They are read
     * independently, so a reply may fill either, both or neither.
     */
    @SerializedName("data_message")
    private ArrayList<Data_message> data_message;


    @SerializedName("message_list_row")
    private ArrayList<Data_message> message_list_row;

    /**
     * Same element type as data_message_date_header but a different key, so getMessage_date_row
     * and getData_message_date_header return separate lists.
     */
    @SerializedName("message_date_row")
    private ArrayList<Data_message_date_header> message_date_row;



    public String getForms_terms() {
        return forms_terms;
    }

    @SerializedName("data_message_date_header")
    private ArrayList<Data_message_date_header> data_message_date_header;

    public ArrayList<Data_message_date_header> getData_message_date_header() {
        return data_message_date_header;
    }

    public ArrayList<Data_message> getData_message() {
        return data_message;
    }

    public ArrayList<instructor_details_data> getData_instructor_detail() {
        return data_instructor_detail;
    }

    /**
     * The few setters replace the list reference outright, so a list obtained earlier from a
     * getter no longer reflects this object.
     */
    public void setData_instructor_detail(ArrayList<instructor_details_data> data_instructor_detail) {
        this.data_instructor_detail = data_instructor_detail;
    }




    @SerializedName("data_location")
    private ArrayList<location_data> data_location;




    @SerializedName("data_home_titles")
    private ArrayList<Data_home_titles> data_home_titles;


    /**
     * The key data_link_users is stored in the field link_users and is exposed through
     * getLink_users.
     */
    @SerializedName("data_link_users")
    private ArrayList<profile_data> link_users;

    /**
     * The key data_user is read into the field data, exposed through getData and setData.
     */
    @SerializedName("data_user")
    private ArrayList<profile_data> data;

    @SerializedName("data_events")
    private ArrayList<events_data> data_events;

    public ArrayList<course_data> getData_course_app() {
        return data_course_app;
    }

    @SerializedName("data_course_app")
    private ArrayList<course_data> data_course_app;


    public ArrayList<motivation_data> getData_motivation() {
        return data_motivation;
    }

    public void setData_motivation(ArrayList<motivation_data> data_motivation) {
        this.data_motivation = data_motivation;
    }

    public ArrayList<announcement_data> getData_annoumcemet() {
        return data_annoumcemet;
    }

    public void setData_annoumcemet(ArrayList<announcement_data> data_annoumcemet) {
        this.data_annoumcemet = data_annoumcemet;
    }

    public ArrayList<location_data> getData_course() {
        return data_course;
    }

    public void setData_course( ArrayList<location_data> data_course) {
        this.data_course =  data_course;
    }

    public ArrayList<location_data> getData_location() {
        return data_location;
    }

    public void setData_location( ArrayList<location_data> data_location) {
        this.data_location = data_location;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<profile_data> getData() {
        return data;
    }

    public void setData(ArrayList<profile_data> data) {
        this.data = data;
    }


    public ArrayList<events_data> getData_events() {
        return data_events;
    }

    public int getData_annoumcemet_count() {
        return data_annoumcemet_count;
    }

    /**
     * A primitive int, so a missing key reads as 0, which cannot be told apart from an explicit
     * zero.
     */
    @SerializedName("data_annoumcemet_count")
    private int data_annoumcemet_count;


    public Boolean getUser_delete() {
        return user_delete;
    }

    public ArrayList<Data_home_titles> getData_home_titles() {
        return data_home_titles;
    }

    public ArrayList<profile_data> getLink_users() {
        return link_users;
    }


    public ArrayList<Timetable_dates> getTime_table_dates() {
        return time_table_dates;
    }

    @SerializedName("time_table_dates")
    private ArrayList<Timetable_dates> time_table_dates;


    public ArrayList<Monday_data> getTime_table_array() {
        return time_table_array;
    }

    /**
     * Read alongside time_table_dates, but the two lists are independent; nothing here keeps their
     * lengths or order in step.
     */
    @SerializedName("time_table_array")
    private ArrayList<Monday_data> time_table_array;

    public String getUser_otp_id() {
        return user_otp_id;
    }

    public String getMore_info_text() {
        return more_info_text;
    }

    @SerializedName("more_info_text")
    private String more_info_text;


    public ArrayList<Data_message> getMessage_list_row() {
        return message_list_row;
    }

    public ArrayList<Data_message_date_header> getMessage_date_row() {
        return message_date_row;
    }
}
