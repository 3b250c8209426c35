/*
 * Gson fills the four String fields from their same-named keys. Each getter returns null when its
 * key is absent, and no code here sets the fields in any other way.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One announcement (news item) from "data_annoumcemet".
 */
public class announcement_data {

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("news_date")
    private String news_date;

    @SerializedName("image_url")
    private String image_url;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getNews_date() {
        return news_date;
    }

    public String getImage_url() {
        return image_url;
    }
}
