/*
 * Describes one chat message as read from JSON: a sender id, a type code with a display label, the
 * text, a form code with its label, and time and date strings.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

/**
 * There is no constructor that takes values, so these fields are set only by reflection-based
 * deserialisation such as Gson. An instance made with new holds only nulls.
 */
public class Data_message {
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("message_type")
    private String message_type;
    @SerializedName("message_type_text")
    private String message_type_text;
    @SerializedName("user_message")
    private String user_message;
    @SerializedName("message_form")
    private String message_form;
    @SerializedName("message_form_text")
    private String message_form_text;
    /**
     * Time and date stay as raw strings; nothing here parses or checks their format.
     */
    @SerializedName("message_time")
    private String message_time;
    @SerializedName("message_date")
    private String message_date;


    public String getUser_id() {
        return user_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getMessage_type_text() {
        return message_type_text;
    }

    public String getUser_message() {
        return user_message;
    }

    public String getMessage_form() {
        return message_form;
    }

    public String getMessage_form_text() {
        return message_form_text;
    }

    public String getMessage_time() {
        return message_time;
    }

    public String getMessage_date() {
        return message_date;
    }
}
