/*
 * Shows a list of strings in a RecyclerView, one row per string, using the recycle_item layout and
 * its bio_name text view. RecyclerView calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to write the string at that position into it, with getItemCount bounding the
 * positions by the list size.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sjjanewdesign.R;

import java.util.ArrayList;

public class Bio_summary_adapter extends RecyclerView.Adapter<Bio_summary_adapter.MyViewHolder> {

    ArrayList<String> bio_summary;
    Context context;
    LinearLayout progress;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView bio;

        public MyViewHolder(View view) {
            super(view);
            bio = (TextView) view.findViewById(R.id.bio_name);
        }
    }

    /**
     * The list is kept by reference, so edits to it show only after the host notifies this
     * adapter.
     */
    public Bio_summary_adapter(Context context,ArrayList<String> bio_summary) {
        this.bio_summary = bio_summary;
        this.context = context;
    }

    @Override
    public Bio_summary_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item, parent, false);

        return new Bio_summary_adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Bio_summary_adapter.MyViewHolder holder, final int position) {

        holder.bio.setText(bio_summary.get(position));
    }

    @Override
    public int getItemCount() {
        return bio_summary.size();
    }
}
