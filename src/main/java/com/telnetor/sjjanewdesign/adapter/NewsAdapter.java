/*
 * Shows announcement_data items as cards, each with a title, body text, an optional date and a
 * centre-cropped image loaded by Glide. Tapping a card's read-more area hands that announcement to
 * the onclicknews callback given to the constructor. The adapter keeps no selection state and
 * reads the caller's list directly.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnetor.sjjanewdesign.Model.announcement_data;
import com.telnetor.sjjanewdesign.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    /**
     * The field shares its name with the model type. Java resolves a bare name in an expression to
     * the variable first, so announcement_data.get(...) in this class reads this list.
     */
    List<announcement_data> announcement_data;
    Context context;
    LinearLayout progress;

    /**
     * Receives the whole announcement whose read-more control was tapped, so the host needs no
     * position lookup.
     */
    public interface onclicknews {
        void click_readmore(announcement_data  data);
    }
    private onclicknews onclicknews;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView front_image;
        TextView data, title, announcement_date;
        LinearLayout lin_read_more_news;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.front_image = (ImageView) itemView.findViewById(R.id.front_image);
            this.data = (TextView) itemView.findViewById(R.id.announcement_data);
            this.title = (TextView) itemView.findViewById(R.id.announcement_title);
            this.announcement_date = (TextView) itemView.findViewById(R.id.announcement_date);
            lin_read_more_news = (LinearLayout) itemView.findViewById(R.id.lin_read_more_news);

            // The listener is attached once per holder, and the item is looked up by the holder's
            // current position when tapped.
            lin_read_more_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclicknews.click_readmore(announcement_data.get(getAdapterPosition()));
                }
            });
        }
    }


    public NewsAdapter(Context context, List<announcement_data> announcement_data, onclicknews onclicknews) {
        this.announcement_data = announcement_data;
        this.context = context;
        this.onclicknews = onclicknews;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_announcement, parent, false);
        return new NewsAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(NewsAdapter.MyViewHolder holder, int position) {

        // Title and body are set on every bind, so a recycled card never keeps the previous row's
        // text.
        announcement_data d = announcement_data.get(position);
        holder.title.setText(d.getTitle());
        holder.data.setText(d.getText());
        // getNews_date() must not be null or this throws. When it is empty, the date text is
        // cleared, so a recycled holder does not keep the previous row's date.
        if (!d.getNews_date().isEmpty()) {
            holder.announcement_date.setText("Date : "+d.getNews_date());
        } else {
            holder.announcement_date.setText("");
        }
        // centerCrop fills the ImageView and crops the overflow. Glide is bound to the application
        // context, so these loads follow the application's lifecycle rather than a screen's.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        Glide.with(context.getApplicationContext()).load(d.getImage_url()).apply(requestOptions).into(holder.front_image);
    }

    @Override
    public int getItemCount() {
        return announcement_data.size();
    }
}
