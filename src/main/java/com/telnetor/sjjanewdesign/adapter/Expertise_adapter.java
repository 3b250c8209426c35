/*
 * Lists strings in a RecyclerView, one per row, with the same recycle_item layout and bio_name
 * view that Bio_summary_adapter uses. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder from the list entry at that position.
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

public class Expertise_adapter extends RecyclerView.Adapter<Expertise_adapter.MyViewHolder> {

    ArrayList<String> expertise;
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
     * The list is held by reference; changes reach the screen only after a notify call on this
     * adapter.
     */
    public Expertise_adapter(Context context,ArrayList<String> expertise) {
        this.expertise = expertise;
        this.context = context;
    }

    @Override
    public Expertise_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item, parent, false);

        return new Expertise_adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Expertise_adapter.MyViewHolder holder, final int position) {

        holder.bio.setText(expertise.get(position));
    }

    @Override
    public int getItemCount() {
        return expertise.size();
    }
}
