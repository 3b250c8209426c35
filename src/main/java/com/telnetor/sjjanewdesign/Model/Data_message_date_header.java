/*
 * Holds a date heading and a day heading for message lists. Only Gson fills them, since no
 * constructor or setter assigns these fields.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class Data_message_date_header {
    @SerializedName("message_dates_header")
    private String message_dates_header;
    @SerializedName("message_dates_day_header")
    private String message_dates_day_header;

    public String getMessage_dates_header() {
        return message_dates_header;
    }

    public String getMessage_dates_day_header() {
        return message_dates_day_header;
    }
}
