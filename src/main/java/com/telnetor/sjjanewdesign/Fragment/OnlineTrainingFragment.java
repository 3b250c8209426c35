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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnetor.sjjanewdesign.Model.Locationdata;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored location's online training page in a WebView, as ApparelFragment does its shop.
 */
public class OnlineTrainingFragment extends Fragment {
    WebView online_training_web;
    ImageView back_online_training;
    TextView online_training_title;
    ProgressBar progressBar_online_training;
    private LinearLayout lin_progressBar;
    SharedPref sharedPref=new SharedPref();
    public OnlineTrainingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_online_training, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    public void init(View view)
    {
        back_online_training=(ImageView)view.findViewById(R.id.back_online_training);
        online_training_title=(TextView)view.findViewById(R.id.online_training_title);
        progressBar_online_training=(ProgressBar)view.findViewById(R.id.progressBar_online_training);
        online_training_web=(WebView)view.findViewById(R.id.online_training_web);
        lin_progressBar=(LinearLayout)getActivity().findViewById(R.id.lin_progress_home);
        online_training_title.setText(sharedPref.getOnline_training_name_key(getActivity()));
        WebSettings webSettings = online_training_web.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        back_online_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        get_location_detail();
    }
    protected void renderWebPage(String urlToRender) {
        online_training_web.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar_online_training.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {

            }
        });
        online_training_web.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar_online_training.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar_online_training.setVisibility(View.GONE);
                }
            }
        });
        online_training_web.getSettings().setJavaScriptEnabled(true);
        online_training_web.loadUrl(urlToRender);
    }
    public void get_location_detail() {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        apiService.getlocation_detail(sharedPref.getLocationId(getContext()),sharedPref.getUserid(getContext())).enqueue(new Callback<Locationdata>() {
            @Override
            public void onResponse(Call<Locationdata> call, Response<Locationdata> response) {

                lin_progressBar.setVisibility(View.GONE);
                if(response.body()!=null) {
                    if (response.body().getSuccess()) {
                        if (response.body().getData_location() != null) {
                            if (!response.body().getData_location().get(0).getLink_online_training().isEmpty()) {
                                renderWebPage(response.body().getData_location().get(0).getLink_online_training());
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
                lin_progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
