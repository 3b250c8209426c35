/*
 * Displays a list of strings, one per row, each in the bio_name text view of the recycle_item
 * layout. There are no view types and no click handling.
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

public class Rates_adapter extends RecyclerView.Adapter<Rates_adapter.MyViewHolder> {
    /**
     * The caller's list, held by reference. The caller must notify the adapter after changing it.
     */
    ArrayList<String> rates;
    Context context;
    LinearLayout progress;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView bio;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.bio=(TextView)itemView.findViewById(R.id.bio_name);
        }
    }


    public Rates_adapter(Context context, ArrayList<String> rates) {
        this.rates = rates;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_item, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The string at this position is shown exactly as stored, with no formatting.
        holder.bio.setText(rates.get(position));
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }
}
