/*
 * Holds one location's link strings: social pages, a live link, apparel and online-training links,
 * and several other links. Values come from the annotated JSON keys or from the eleven-argument
 * constructor and are read back through getters only, since there are no setters. Each getter
 * returns the stored string unchanged, or null where nothing was set.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

public class location_data_detail {

    @SerializedName("location_id")
    private String location_id;

    @SerializedName("location_name")
    private String location_name;

    @SerializedName("location_insta_url")
    private String location_insta_url;

    @SerializedName("location_facbook_url")
    private String location_facbook_url;

    @SerializedName("location_youtube_url")
    private String location_youtube_url;

    @SerializedName("link_online_training")
    private String link_online_training;

    @SerializedName("location_live")
    private String location_live;

    @SerializedName("link_apparel")
    private String link_apparel;

    /**
     * The key must stay spelled location_fb_location_is for the value to be read; the field holds
     * it as an unparsed string.
     */
    @SerializedName("location_fb_location_is")
    private String location_fb_location_is;

    @SerializedName("location_facbook_app_url_android")
    private String location_facbook_app_url_android;

    @SerializedName("link_afbjj")
    private String link_afbjj;

    @SerializedName("link_ibjjf")
    private String link_ibjjf;

    @SerializedName("link_bjjcomp")
    private String link_bjjcomp;

    @SerializedName("link_ibjjf_comp")
    private String link_ibjjf_comp;


    /**
     * Sets eleven of the fourteen fields and leaves location_live, link_apparel and
     * link_online_training null, so those three are filled only when the object comes from JSON.
     * The parameters follow declaration order with those three skipped. All are Strings, so a
     * misplaced argument compiles without error.
     */
    public location_data_detail(String location_id, String location_name, String location_insta_url, String location_facbook_url, String location_youtube_url, String location_fb_location_is, String location_facbook_app_url_android, String link_afbjj, String link_ibjjf, String link_bjjcomp, String link_ibjjf_comp) {
        this.location_id = location_id;
        this.location_name = location_name;
        this.location_insta_url = location_insta_url;
        this.location_facbook_url = location_facbook_url;
        this.location_youtube_url = location_youtube_url;
        this.location_fb_location_is = location_fb_location_is;
        this.location_facbook_app_url_android = location_facbook_app_url_android;
        this.link_afbjj = link_afbjj;
        this.link_ibjjf = link_ibjjf;
        this.link_bjjcomp = link_bjjcomp;
        this.link_ibjjf_comp = link_ibjjf_comp;

    }

    public String getLocation_id() {
        return location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getLocation_insta_url() {
        return location_insta_url;
    }

    public String getLocation_facbook_url() {
        return location_facbook_url;
    }

    public String getLocation_youtube_url() {
        return location_youtube_url;
    }

    public String getLocation_fb_location_is() {
        return location_fb_location_is;
    }

    public String getLocation_facbook_app_url_android() {
        return location_facbook_app_url_android;
    }

    public String getLink_afbjj() {
        return link_afbjj;
    }

    public String getLink_ibjjf() {
        return link_ibjjf;
    }

    public String getLink_bjjcomp() {
        return link_bjjcomp;
    }

    public String getLink_ibjjf_comp() {
        return link_ibjjf_comp;
    }

    /**
     * One of the three values with no constructor parameter, so it is null on objects built in
     * code.
     */
    public String getLocation_live() {
        return location_live;
    }

    public String getLink_apparel() {
        return link_apparel;
    }

    public String getLink_online_training() {
        return link_online_training;
    }


}
