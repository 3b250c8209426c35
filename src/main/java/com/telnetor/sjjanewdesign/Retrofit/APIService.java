/*
 * Retrofit client interface for the academy backend; each method returns a Call that sends nothing
 * until the caller executes or enqueues it, and a Call runs only once. Relative paths resolve
 * against the base URL the Retrofit instance is built with. Two groups of endpoints sit side by
 * side. Flat paths such as login or getschedule_new take plain form keys like user_id and
 * location_id and reply with Result. Paths under user/ and plan/ use bracketed form keys and reply
 * with the Subsfy models, carrying the access token in an Authorization header or an access-token
 * query parameter. Methods marked @FormUrlEncoded build the body from @Field arguments, and
 * Retrofit leaves out any field, query or header whose argument is null.
 */
package com.telnetor.sjjanewdesign.Retrofit;

import com.telnetor.sjjanewdesign.Model.Locationdata;
import com.telnetor.sjjanewdesign.Model.Programresult;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.Result_subsfy;
import com.telnetor.sjjanewdesign.Model.SubsfyIntentDetail;
import com.telnetor.sjjanewdesign.Model.Subsfyresult;
import com.telnetor.sjjanewdesign.Model.Subsfyresultdiscount;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {
    /**
     * Bracketed keys such as LoginForm[username] are sent as literal names and URL-encoded like
     * any other key, so they must match the server's names exactly; the device fields travel with
     * the credentials in the same request, and the reply is Result_subsfy rather than the Result
     * that userLogin gets.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<Result_subsfy> userLogin_subsfy(@Field("LoginForm[username]") String email, @Field("LoginForm[password]") String password, @Field("LoginForm[device_token]") String device_token, @Field("LoginForm[device_type]") String device_type, @Field("LoginForm[device_name]") String device_name);
    @FormUrlEncoded
    @POST("login")
    Call<Result> userLogin(@Field("email") String email, @Field("password") String password);

    @POST("signup")
    Call<Result> userSignup(@Body RequestBody body);

    @POST("signup_otp")
    Call<Result> userSignup_otp(@Body RequestBody body);

    /**
     * user_otp_id names the pending verification, and otp_resend takes the same id to send a new
     * code for it.
     */
    @FormUrlEncoded
    @POST("otp_verify_waiting")
    Call<Result> otp_verify(@Field("user_otp_id") String user_otp_id, @Field("otp_number") String otp_number);

    @FormUrlEncoded
    @POST("otp_resend")
    Call<Result> otp_resend(@Field("user_otp_id") String user_otp_id);

    @FormUrlEncoded
    @POST("update_active_user")
    Call<Result> update_active_user(@Field("new_user_id") String new_user_id);
    @FormUrlEncoded
    @POST("get_home_titles")
    Call<Result> get_home_titles(@Field("user_id") String user_id, @Field("location_id") String location_id);

    @FormUrlEncoded
    @POST("get_link_users")
    Call<Result> get_link_users(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getlocations")
    Call<Result> getlocations(@Field("app_id") String app_id);
    /**
     * Carries no token, unlike most other user/ and plan/ calls, which take one as a header or
     * query parameter.
     */
    @GET("user/school-index")
    Call<Subsfyresult> get_locations_subsfy();



    @FormUrlEncoded
    @POST("getcourse_timetable")
    Call<Result> getcourse_timetable(@Field("user_id") String user_id,@Field("location_id") String location_id);

    /**
     * time_zone is forwarded as a plain string, so its format is whatever the server expects;
     * nothing here checks it.
     */
    @FormUrlEncoded
    @POST("getschedule_new")
    Call<Result> getschedule(@Field("user_id") String user_id,@Field("location_id") String location_id,@Field("time_zone") String time_zone);

    @FormUrlEncoded
    @POST("gettimetable_new")
    Call<Result> gettimetable(@Field("user_id") String user_id,@Field("location_id") String location_id,@Field("course_id") String course_id,@Field("time_zone") String time_zone);

    @FormUrlEncoded
    @POST("update_location")
    Call<Result> update_location(@Field("user_id") String user_id, @Field("location_id") String location_id, @Field("course_id") String course_id);

    /**
     * Takes the same three fields as update_location and also replies with Result; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("update_location_subsfy")
    Call<Result> update_location_subsfy(@Field("user_id") String user_id, @Field("location_id") String location_id, @Field("course_id") String course_id);



    /**
     * The Authorization value is sent verbatim, so any scheme prefix must already be in the
     * string; school_id goes in the query string of this GET.
     */
    @GET("user/get-agreement")
    Call<Subsfyresult> get_agreement_subsfy(@Header("Authorization") String access_token, @Query("school_id") String school_id);
    /**
     * Combines the header token with a caller-built body instead of form fields.
     */
    @POST("user/student-program-plan")
    Call<Subsfyresult> student_program_plan(@Header("Authorization") String access_token, @Body RequestBody body);
    /**
     * Here the token travels as the access-token query parameter, not in a header.
     */
    @GET("plan/student-plan-list")
    Call<Programresult> get_plans_subsfy(@Query("access-token") String token);

    /**
     * Like get_plans_subsfy, this passes the token as a query parameter and replies with
     * SubsfyIntentDetail.
     */
    @GET("user/intent")
    Call<SubsfyIntentDetail> get_api_stripe_(@Query("access-token") String token);

    /**
     * amount and currency are plain strings, so their units and format are set entirely by the
     * caller.
     */
    @FormUrlEncoded
    @POST("get_api_stripe")
    Call<Result> get_api_stripe(@Field("amount") String amount, @Field("currency") String currency);

    @FormUrlEncoded
    @POST("getlocation_detail")
    Call<Locationdata> getlocation_detail(@Field("location_id") String location_id, @Field("user_id") String user_id);


    @FormUrlEncoded
    @POST("getmotivations")
    Call<Result> getmotivations(@Field("user_id") String user_id, @Field("location_id") String location_id,@Field("course_id") String course_id);
    @FormUrlEncoded
    @POST("getannouncement")
    Call<Result> getannouncement(@Field("user_id") String user_id, @Field("location_id") String location_id,@Field("course_id") String course_id);

    @FormUrlEncoded
    @POST("getannouncement_count")
    Call<Result> getannouncement_count(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getevents")
    Call<Result> getevents(@Field("location_id") String location_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getinstructor_detail")
    Call<Result> getinstructor_detail(@Field("user_id") String user_id, @Field("location_id") String location_id);

    @FormUrlEncoded
    @POST("getmore_info")
    Call<Result> getmore_info(@Field("user_id") String user_id, @Field("timetable_class_id") String timetable_class_id);

    @FormUrlEncoded
    @POST("getbook_status")
    Call<Result> getbook_status(@Field("user_id") String user_id, @Field("timetable_class_id") String timetable_class_id);

    @POST("book_class_timetable")
    Call<Result> book_class_timetable(@Body RequestBody body);

    /**
     * Mixes a header token with form fields in one request; the reply is parsed into
     * Subsfyresultdiscount, not Subsfyresult.
     */
    @FormUrlEncoded
    @POST("user/check-discount")
    Call<Subsfyresultdiscount> check_discount(@Header("Authorization") String access_token, @Field("discountCode") String discountCode, @Field("plan_id") String plan_id);

    @FormUrlEncoded
    @POST("changepassword")
    Call<Result> chnage_password(@Field("user_id") String user_id, @Field("current_password") String current_password, @Field("new_password") String new_password);

    @POST("add_message")
    Call<Result> add_message(@Body RequestBody body);

    @FormUrlEncoded
    @POST("get_messages")
    Call<Result> get_messages(@Field("user_id") String user_id, @Field("time_zone") String time_zone);

    @FormUrlEncoded
    @POST("delete_sub_user")
    Call<Result> delete_sub_user(@Field("user_id") String user_id);
    /**
     * The int user_subsfy_id is converted to its decimal string when the form is built.
     */
    @FormUrlEncoded
    @POST("signup_subsfy")
    Call<Result> signup_subsfy(@Field("first_name") String first_name, @Field("last_name") String last_name, @Field("contact_number") String contact_number, @Field("email") String email,@Field("user_subsfy_id") int user_subsfy_id, @Field("user_subsfy_profile_file") String user_subsfy_profile_file);


    /**
     * Every parameter is a String matched by position, so swapping two arguments still compiles
     * and silently sends values under the wrong keys; password and confirm_password are both sent
     * as given.
     */
    @FormUrlEncoded
    @POST("user/student-signup")
    Call<Subsfyresult> student_signup(
            @Field("User[first_name]") String first_name,
            @Field("User[last_name]") String last_name,
            @Field("User[student_type]") String student_type,
            @Field("User[guardian_first_name]") String guardian_first_name,
            @Field("User[guardian_last_name]") String guardian_last_name,
            @Field("User[date_of_birth]") String date_of_birth,
            @Field("User[email]") String email,
            @Field("User[gender]") String gender,
            @Field("User[contact_no]") String contact_no,
            @Field("User[address]") String address,
            @Field("User[latitude]") String latitude,
            @Field("User[longitude]") String longitude,
            @Field("User[start_reason]") String start_reason,
            @Field("User[password]") String password,
            @Field("User[confirm_password]") String confirm_password,
            @Field("User[school_id]") String school_id);


    @FormUrlEncoded
    @POST("book_private_class")
    Call<Result> book_private_class(@Field("first_name") String first_name, @Field("last_name") String last_name, @Field("contact_number") String contact_number, @Field("email") String email, @Field("location_id") String location_id, @Field("instructor_id") String instructor_id,@Field("book_date") String book_date, @Field("book_time") String book_time);
    @FormUrlEncoded
    @POST("update_profile")
    Call<Result> update_profile(@Field("user_id") String user_id, @Field("first_name") String first_name, @Field("last_name") String last_name, @Field("contact_number") String contact_number,@Field("email") String email);


    @POST("profilepic_update")
    Call<Result> profilepic_update(@Body RequestBody body);

    /**
     * device_id is the value that device_logout later sends with user_id.
     */
    @FormUrlEncoded
    @POST("device_register")
    Call<Result> device_register(@Field("user_id") String user_id, @Field("device_id") String device_id,
                                 @Field("device_type") String device_type, @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST("device_logout")
    Call<Result> device_logout(@Field("user_id") String user_id, @Field("device_id") String device_id);


    @FormUrlEncoded
    @POST("get_form_wavier")
    Call<Result> get_form_wavier(@Field("user_id") String user_id, @Field("location_id") String location_id);
    @FormUrlEncoded
    @POST("delete_schedule")
    Call<Result> delete_schedule(@Field("user_id") String user_id, @Field("booking_id") String booking_id,@Field("class_id") String class_id);
    /**
     * The four EmergencyContact[...] fields are sent with the header token; a null argument drops
     * that key from the form.
     */
    @FormUrlEncoded
    @POST("user/emergency-contact")
    Call<Subsfyresult> emergency_contact(@Header("Authorization") String authorization, @Field("EmergencyContact[name]") String emergency_name,
                                                 @Field("EmergencyContact[relationship]") String emergency_relationship, @Field("EmergencyContact[phone]") String emergency_phone,
                                                 @Field("EmergencyContact[allergies]") String emergency_allergies);
    /**
     * Takes only the email and returns the generic Result.
     */
    @FormUrlEncoded
    @POST("forgotpassword")
    Call<Result> forgotpassword(@Field("email") String email);


}
