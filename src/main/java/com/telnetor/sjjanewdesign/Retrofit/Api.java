/*
 * Holds the server base URL; it ends in a slash, as Retrofit base URLs must.
 */
package com.telnetor.sjjanewdesign.Retrofit;

public interface Api {
    String BASE_URL = "https://academy-app.example/mobile_app/Apis/";
}
