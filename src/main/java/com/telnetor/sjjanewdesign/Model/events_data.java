/*
 * Holds one event's id, title, button title and link strings. An instance is built either by Gson
 * from the annotated keys or through the four-argument constructor. There are no setters, so the
 * values stay as first set.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class events_data {

    @SerializedName("event_id")
    private String event_id;

    @SerializedName("event_title")
    private String event_title;

    @SerializedName("event_button_title")
    private String event_button_title;

    @SerializedName("event_link")
    private String event_link;

    /**
     * Arguments follow field order (id, title, button title, link). All four are Strings, so a
     * swapped pair still compiles.
     */
    public events_data(String event_id, String event_title, String event_button_title, String event_link) {
        this.event_id = event_id;
        this.event_title = event_title;
        this.event_button_title = event_button_title;
        this.event_link = event_link;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_title() {
        return event_title;
    }

    public String getEvent_button_title() {
        return event_button_title;
    }

    public String getEvent_link() {
        return event_link;
    }
}
