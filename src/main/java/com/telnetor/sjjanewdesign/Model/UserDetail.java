/*
 * Gson fills each field from the JSON key of the same name, and the class only exposes them
 * through getters, with no setters. id and state_id are ints, so a missing key reads as 0 and a
 * non-numeric value fails the parse. A missing payment_detail leaves getPayment_detail returning
 * null, so callers must check it before reading the nested PaymentDetail.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A subscription-API user, as sent under "user_detail" (login) and "detail" (student signup).
 */
public class UserDetail {

    @SerializedName("state_id")
    private int state_id;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("contact_no")
    private String contact_no;

    @SerializedName("email")
    private String email;

    @SerializedName("id")
    private int id;

    @SerializedName("profile_file")
    private String profile_file;

    @SerializedName("payment_detail")
    private PaymentDetail payment_detail;

    @SerializedName("access_token")
    private String access_token;

    public int getState_id() {
        return state_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getContact_no() {
        return contact_no;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public String getProfile_file() {
        return profile_file;
    }

    public PaymentDetail getPayment_detail() {
        return payment_detail;
    }

    public String getAccess_token() {
        return access_token;
    }
}
