/*
 * Maps an error object whose "email" key holds a list of strings; Programresult reads it from
 * "error".
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ErrorSubsfy {
    @SerializedName("email")
    private ArrayList<String> email;

    public ArrayList<String> getEmail() {
        return email;
    }
}
