/*
 * Wraps one chat row: a Data_message, a date and an int type taken from five constants.
 */
package com.telnetor.sjjanewdesign.Model;

public class ModelChat {
    public String day;
    public int type;
    public String date;
    public Data_message data_message;
    /**
     * Codes 0 to 3 split admin rows and user rows into text and image; code 4 marks a date row.
     */
    public static final int TEXT_TYPE_ADMIN = 0;
    public static final int IMAGE_TYPE_ADMIN = 1;
    public static final int TEXT_TYPE_USER = 2;
    public static final int IMAGE_TYPE_USER = 3;
    public static final int DATE_TYPE = 4;

    /**
     * day is not set here and stays null until it is assigned directly.
     */
    public ModelChat(int type, String date, Data_message data_message) {
        this.type = type;
        this.date = date;
        this.data_message = data_message;
    }
}
