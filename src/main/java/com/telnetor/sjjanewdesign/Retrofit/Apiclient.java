/*
 * Each getter builds a new Retrofit with a Gson converter and nothing is cached between calls. The
 * base URL comes from a system property, and getClient and getClient3 fall back to the same
 * Api.BASE_URL default when it is unset.
 */
package com.telnetor.sjjanewdesign.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients. Each base URL can be pointed elsewhere with a system property.
 */
public class Apiclient {

    public static Retrofit getClient() {
        return build(System.getProperty("api.base.url", Api.BASE_URL));
    }

    public static Retrofit getClient2() {
        return build(System.getProperty("subsfy.base.url", "https://stg.subscription-api.example/api2/"));
    }

    public static Retrofit getClient3() {
        return build(System.getProperty("stripe.base.url", Api.BASE_URL));
    }

    private static Retrofit build(String baseUrl) {
        // Callbacks are posted to the main looper, so onResponse and onFailure may touch views
        // directly.
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}
