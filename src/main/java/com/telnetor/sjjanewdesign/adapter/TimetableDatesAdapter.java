/*
 * Renders timetable dates as rows of day and date text, and after any tap exactly one date is
 * marked selected. A tap sets the select flag on that row's Timetable_dates object and clears it
 * on every other one. It then passes the row's date header and the alldataSet list to the caller's
 * listener, and finally redraws the whole list. onBindViewHolder reads the same flag to pick a
 * selected or unselected background with white or black text. The selection state therefore lives
 * in the model objects shared with the list's owner, not in the views.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sjjanewdesign.Model.Monday_data;
import com.telnetor.sjjanewdesign.Model.Timetable_dates;
import com.telnetor.sjjanewdesign.Model.profile_data;
import com.telnetor.sjjanewdesign.R;

import java.util.ArrayList;

public class TimetableDatesAdapter extends RecyclerView.Adapter<TimetableDatesAdapter.MyViewHolder> {
    private ArrayList<Timetable_dates> dataSet;
    /**
     * Handed back unchanged with every date tap; the adapter itself never reads or changes it.
     */
    private ArrayList<Monday_data> alldataSet;
    private onclicktimetable_dates onclicktimetable_dates;
    Context context;

    /**
     * Receives the tapped row's date header string and the alldataSet list given to the
     * constructor.
     */
    public interface onclicktimetable_dates{
        void click_dates(String date,ArrayList<Monday_data> alldataSet);
    }
    public TimetableDatesAdapter(ArrayList<Timetable_dates> data, Context context, onclicktimetable_dates onclicktimetable_dates, ArrayList<Monday_data> alldataSet) {
        this.dataSet = data;
        this.alldataSet = alldataSet;
        this.context = context;
        this.onclicktimetable_dates = onclicktimetable_dates;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView timetable_day_row;
        TextView timetable_date_row;
        LinearLayout lin_timetable_dates;


        public MyViewHolder(View itemView) {
            super(itemView);
            timetable_day_row = (TextView) itemView.findViewById(R.id.timetable_day_row);
            timetable_date_row = (TextView) itemView.findViewById(R.id.timetable_date_row);
            lin_timetable_dates = (LinearLayout) itemView.findViewById(R.id.lin_timetable_dates);
            lin_timetable_dates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A date tapped while the list is being redrawn has no position yet
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Visits every date so the tapped one ends up the single selected entry; for
                    // example, tapping position 2 of 5 sets index 2 to true and indexes 0, 1, 3
                    // and 4 to false.
                    for(int i = 0; i < dataSet.size(); i++){
                        // getAdapterPosition() is read on every pass.
                        if(i == getAdapterPosition()){
                            dataSet.get(i).setIs_Select(true);
                        }else{
                            dataSet.get(i).setIs_Select(false);
                        }
                    }

                    // The listener runs before notifyDataSetChanged, so it sees the flags already
                    // updated while the rows still show the old styling.
                    onclicktimetable_dates.click_dates(dataSet.get(getAdapterPosition()).getTimetable_booking_date_header(), alldataSet);
                    // A full refresh is used because the row that was selected before could be
                    // anywhere in the list and also has to be restyled.
                    notifyDataSetChanged();
                }
            });
        }
    }



    @Override
    public TimetableDatesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timetable_dates_row, parent, false);

        return new TimetableDatesAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimetableDatesAdapter.MyViewHolder holder, final int listPosition) {

        Timetable_dates dataSet_row = dataSet.get(listPosition);
        holder.timetable_date_row.setText(dataSet_row.getTimetable_booking_date_header());
        holder.timetable_day_row.setText(dataSet_row.getTimetable_booking_day_header());
        // Both branches set the background and both text colours, because a recycled holder
        // otherwise keeps the styling of whatever row it showed before.
        if (dataSet_row.getIs_Select()){
            holder.lin_timetable_dates.setBackground(ContextCompat.getDrawable(context, R.drawable.dates_select));
            holder.timetable_day_row.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.timetable_date_row.setTextColor(ContextCompat.getColor(context, R.color.white));

        }else{
            holder.lin_timetable_dates.setBackground(ContextCompat.getDrawable(context, R.drawable.dates_unselect));
            holder.timetable_day_row.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.timetable_date_row.setTextColor(ContextCompat.getColor(context, R.color.black));

        }

    }



    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public interface Adpterclick{
        void delete_account(profile_data profile_data);
        void switch_account(profile_data profile_data);
    }
}
