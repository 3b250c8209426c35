/*
 * Holds one instructor's profile as read from JSON. The id, name, image, bio description, motto
 * and notes are strings; the bio summary, expertise, contact and rates are lists of strings. Every
 * field has a plain getter and setter with no checks, and only the default constructor exists, so
 * a new instance has all fields null until Gson or the setters fill them. The list getters return
 * the stored list itself, and the setters keep the list passed in, so the caller and this object
 * share one list.
 */
package com.telnetor.sjjanewdesign.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class instructor_details_data {

    @SerializedName("instructor_id")
    private String instructor_id;

    @SerializedName("instructor_name")
    private String instructor_name;

    @SerializedName("instructor_image")
    private String instructor_image;

    /**
     * A single string, separate from the list-valued instructor_bio_summary.
     */
    @SerializedName("instructor_bio_description")
    private String instructor_bio_description;


    public String getInstructor_id() {
        return instructor_id;
    }

    public void setInstructor_id(String instructor_id) {
        this.instructor_id = instructor_id;
    }

    public String getInstructor_name() {
        return instructor_name;
    }

    public void setInstructor_name(String instructor_name) {
        this.instructor_name = instructor_name;
    }

    public String getInstructor_image() {
        return instructor_image;
    }

    public void setInstructor_image(String instructor_image) {
        this.instructor_image = instructor_image;
    }

    public String getInstructor_bio_description() {
        return instructor_bio_description;
    }

    public void setInstructor_bio_description(String instructor_bio_description) {
        this.instructor_bio_description = instructor_bio_description;
    }

    public String getInstructor_motto() {
        return instructor_motto;
    }

    public void setInstructor_motto(String instructor_motto) {
        this.instructor_motto = instructor_motto;
    }

    public String getInstructor_notes() {
        return instructor_notes;
    }

    public void setInstructor_notes(String instructor_notes) {
        this.instructor_notes = instructor_notes;
    }

    /**
     * These fields are declared after their accessors; declaration order does not change which
     * keys are read.
     */
    @SerializedName("instructor_motto")
    private String instructor_motto;

    @SerializedName("instructor_notes")
    private String instructor_notes;



    /**
     * Null rather than an empty list when the key is absent, so check before iterating. The same
     * holds for expertise, contact and rates.
     */
    public ArrayList<String> getInstructor_bio_summary() {
        return instructor_bio_summary;
    }

    public void setInstructor_bio_summary(ArrayList<String> instructor_bio_summary) {
        this.instructor_bio_summary = instructor_bio_summary;
    }

    @SerializedName("instructor_bio_summary")
    private ArrayList<String> instructor_bio_summary ;

    public ArrayList<String> getInstructor_expertise() {
        return instructor_expertise;
    }

    public void setInstructor_expertise(ArrayList<String> instructor_expertise) {
        this.instructor_expertise = instructor_expertise;
    }

    @SerializedName("instructor_expertise")
    private ArrayList<String> instructor_expertise;


    public ArrayList<String> getInstructor_contact() {
        return instructor_contact;
    }

    public void setInstructor_contact(ArrayList<String> instructor_contact) {
        this.instructor_contact = instructor_contact;
    }

    @SerializedName("instructor_contact")
    private ArrayList<String> instructor_contact;



    public ArrayList<String> getInstructor_rates() {
        return instructor_rates;
    }

    public void setInstructor_rates(ArrayList<String> instructor_rates) {
        this.instructor_rates = instructor_rates;
    }

    @SerializedName("instructor_rates")
    private ArrayList<String> instructor_rates;

}
