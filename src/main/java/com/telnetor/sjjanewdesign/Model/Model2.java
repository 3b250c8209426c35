/*
 * Pairs a Monday_data timetable entry with a date string, a day string and a type code taken from
 * the three constants below.
 */
package com.telnetor.sjjanewdesign.Model;

import androidx.annotation.NonNull;

public class Model2 {
    public int type;
    public String date;
    public String day;
    public Monday_data monday_data;
    /**
     * The values 0, 1 and 2 are the intended values of type. Nothing in this class checks that
     * type is one of them.
     */
    public static final int TEXT_TYPE = 0;
    public static final int IMAGE_TYPE = 1;
    public static final int AUDIO_TYPE = 2;

    public Model2(int type, String date, String day, Monday_data monday_data) {
        this.type = type;
        this.monday_data = monday_data;
        this.date = date;
        this.day = day;
    }

    @NonNull
    @Override
    public String toString() {
        // monday_data must be non-null here because its toString is called directly. A null date
        // or day just prints as "null".
        return "Model2{" +
                "type=" + type +
                ", monday_data=" + monday_data.toString() +
                ", date='" + date + '\'' +
                ", day='" + day + '\'' +
                '}';
    }
}
