/*
 * Fetches the announcements for the user, location and course ids kept in SharedPref. It lists
 * them through NewsAdapter, with this fragment receiving the read-more clicks. After a successful
 * load, and when the host is HomeActivity, it asks that activity to fetch the announcement count
 * again. Read more opens a dialog filled from the chosen announcement_data, which its close view
 * dismisses. The progress overlay belongs to the host activity.
 */
package com.telnetor.sjjanewdesign.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;
import com.telnetor.sjjanewdesign.Model.Result;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.Model.announcement_data;
import com.telnetor.sjjanewdesign.R;
import com.telnetor.sjjanewdesign.Retrofit.APIService;
import com.telnetor.sjjanewdesign.Retrofit.Apiclient;
import com.telnetor.sjjanewdesign.adapter.NewsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the announcements of the stored location and program; read more shows one in full.
 */
public class NewsFragment extends Fragment implements NewsAdapter.onclicknews {
    /**
     * Source of the stored ids and of the screen title.
     */
    SharedPref sharedPref = new SharedPref();
    ImageView back_news;
    TextView news_title;
    RecyclerView news_recycle;
    NewsAdapter newsAdapter;
    private LinearLayout lin_progressBar;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    public void init(View view) {
        back_news = (ImageView) view.findViewById(R.id.back_news);
        news_title = (TextView) view.findViewById(R.id.news_title);
        news_recycle = (RecyclerView) view.findViewById(R.id.news_recycle);
        // The overlay is in the host activity's layout, so it is found through the activity.
        lin_progressBar = (LinearLayout) getActivity().findViewById(R.id.lin_progress_home);
        news_title.setText(sharedPref.getNews_name_key(getActivity()));
        // The layout manager is set before the request starts, so the reply can attach its adapter
        // at once.
        news_recycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        news_recycle.setItemAnimator(new DefaultItemAnimator());
        back_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        getannouncement();
    }

    public void getannouncement() {
        lin_progressBar.setVisibility(View.VISIBLE);
        APIService apiService = Apiclient.getClient().create(APIService.class);
        // Sends the user id, location id and course id, in that order.
        apiService.getannouncement(sharedPref.getUserid(getActivity()), sharedPref.getLocationId(getActivity()), sharedPref.getCourseId(getActivity())).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The overlay is hidden before the context check, so it does not stay up after the
                // fragment has gone.
                lin_progressBar.setVisibility(View.GONE);
                // A fragment left before the reply has nothing to show it on
                if (getContext() == null) return;
                if (response.body() != null) {
                    // A false success flag shows the server's message instead.
                    if (response.body().getSuccess()) {
                        // A new adapter is built for each successful reply, so only the latest
                        // announcements are shown.
                        newsAdapter = new NewsAdapter(getActivity(), response.body().getData_annoumcemet(), NewsFragment.this);
                        news_recycle.setAdapter(newsAdapter);
                        // The announcements are read now, so the count on the news item is asked again.
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity) getActivity()).get_ann_cou();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null body comes with a non-success HTTP code.
                    Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                lin_progressBar.setVisibility(View.GONE);
                if (getContext() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Shows the whole announcement: title, date, text and picture. */
    @Override
    public void click_readmore(announcement_data data) {
        View custom_dialog = View.inflate(getActivity(), R.layout.dialog_news_detail, null);
        // FEATURE_NO_TITLE has to be requested before setContentView; together with the style, it
        // leaves only the inflated layout on screen.
        Dialog dialog = new Dialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(custom_dialog);
        ((TextView) custom_dialog.findViewById(R.id.news_detail_title)).setText(data.getTitle());
        ((TextView) custom_dialog.findViewById(R.id.news_detail_text)).setText(data.getText());
        // With an empty date, the date view keeps its text from the layout, so no bare "Date : "
        // label appears.
        if (!data.getNews_date().isEmpty()) {
            ((TextView) custom_dialog.findViewById(R.id.news_detail_date)).setText("Date : " + data.getNews_date());
        }
        // Glide is given the application context, so the image load follows the app's lifecycle
        // rather than this fragment's.
        Glide.with(getActivity().getApplicationContext()).load(data.getImage_url()).into((ImageView) custom_dialog.findViewById(R.id.news_detail_image));
        custom_dialog.findViewById(R.id.close_news_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The transparent window background lets the layout's own shape show instead of the
        // dialog's default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
