/*
 * Shows a location's apparel web page inside an embedded WebView. Once the view exists, init binds
 * the widgets, configures the WebView and calls get_location_detail. That call asks the API for
 * the current location's details, using the location and user ids held in SharedPref. On a
 * successful reply the first location's link goes to renderWebPage, which attaches
 * progress-tracking clients and loads it; other outcomes end in a toast. The activity's shared
 * progress overlay is shown while the request runs and is hidden when it finishes either way.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnetor.sjjanewdesign.Model.Locationdata;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.location_data_detail;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApparelFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    WebView apparel_web;
    ImageView back_apparel;
    ProgressBar progressBar_apparel;
    private LinearLayout lin_progressBar;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mCustomViewContainer;
    private WebChromeClient mWebChromeClient;
    /**
     * Reads the stored location and user ids that select which location's details are requested.
     */
    SharedPref sharedPref=new SharedPref();
    public ApparelFragment() {
        // Required empty public constructor
    }


    public static ApparelFragment newInstance(String param1, String param2) {
        ApparelFragment fragment = new ApparelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_apparel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here rather than in onCreateView because it looks up views in the inflated
        // layout and starts the request that fills them.
        init(view);
    }

    public void init(View view)
    {
        back_apparel=(ImageView)view.findViewById(R.id.back_apparel);
        progressBar_apparel=(ProgressBar)view.findViewById(R.id.progressBar_apparel);
        apparel_web=(WebView)view.findViewById(R.id.apparel_web);
        // The request overlay is looked up in the host activity, not in this fragment's layout, so
        // the activity's layout must contain lin_progress_home or the later setVisibility calls
        // fail.
        lin_progressBar=(LinearLayout)getActivity().findViewById(R.id.lin_progress_home);
        WebSettings webSettings = apparel_web.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lets a desktop-width page render zoomed out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        back_apparel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through the activity's back handling so it behaves like the
                // system back button.
                getActivity().onBackPressed();
            }
        });

        get_location_detail();
    }
    protected void renderWebPage(String urlToRender) {
        // Installing a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to an external browser; each page start shows the bar again.
        apparel_web.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar_apparel.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {

            }
        });
        apparel_web.setWebChromeClient(new WebChromeClient() {
            // newProgress runs from 0 to 100; the bar tracks it and is hidden only on reaching
            // 100, so a load that stalls leaves it visible.
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar_apparel.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar_apparel.setVisibility(View.GONE);
                }
            }
        });
        apparel_web.getSettings().setJavaScriptEnabled(true);
        apparel_web.loadUrl(urlToRender);
    }
    // The page this screen shows; OnlineTrainingFragment shows the location's online training instead
    String link(location_data_detail location) {
        return location.getLink_apparel();
    }

    public void get_location_detail() {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.getlocation_detail(sharedPref.getLocationId(getContext()),sharedPref.getUserid(getContext())).enqueue(new Callback<Locationdata>() {
            @Override
            public void onResponse(Call<Locationdata> call, Response<Locationdata> response) {

                // The overlay belongs to the activity, so it is hidden before the detach check
                // below; returning first would leave it on screen.
                lin_progressBar.setVisibility(View.GONE);
                // A fragment detached before the reply has nothing to show it on
                if (getContext() == null) return;
                if(response.body()!=null) {
                    if (response.body().getSuccess()) {
                        // Only the first location in the list is used; a missing or empty list
                        // hides the overlay and shows nothing else.
                        if (response.body().getData_location() != null && !response.body().getData_location().isEmpty()) {
                            if (!link(response.body().getData_location().get(0)).isEmpty()) {
                                renderWebPage(link(response.body().getData_location().get(0)));
                            } else {
                                Toast.makeText(getContext(), "Url not found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        lin_progressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(getContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onFailure(Call<Locationdata> call, Throwable t) {
                // As in onResponse, the activity-owned overlay is cleared before the attach check
                // so it does not stay up after a network failure.
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
