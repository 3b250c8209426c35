/*
 * Holds one date entry with a date header and a day header from the reply, plus a local flag
 * marking whether the entry is selected.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class Timetable_dates  {

    public String getTimetable_booking_date_header() {
        return timetable_booking_date_header;
    }

    public String getTimetable_booking_day_header() {
        return timetable_booking_day_header;
    }

    @SerializedName("timetable_booking_date_header")
    private String timetable_booking_date_header;

    @SerializedName("timetable_booking_day_header")
    private String timetable_booking_day_header;



    public Timetable_dates(String timetable_booking_date_header, String timetable_booking_day_header) {

        this.timetable_booking_date_header = timetable_booking_date_header;
        this.timetable_booking_day_header = timetable_booking_day_header;
    }

    /**
     * Gson builds a class that has no no-argument constructor without running its constructor or
     * field initializers, so is_Select can be null. The getter replaces null with false and stores
     * it. For example, a freshly parsed entry returns false, and so does one after
     * setIs_Select(null).
     */
    public Boolean getIs_Select() {
        if (is_Select == null) {
            is_Select = false;
        }
        return is_Select;
    }

    public void setIs_Select(Boolean is_Select) {
        this.is_Select = is_Select;
    }

    private Boolean is_Select = false;

    @Override
    public String toString() {
        return "Timetable_dates{" +
                "timetable_booking_date_header='" + timetable_booking_date_header + '\'' +
                ", timetable_booking_day_header='" + timetable_booking_day_header + '\'' +
                ", is_Select=" + is_Select +
                '}';
    }
}
