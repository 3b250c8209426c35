/*
 * Lists Monday_data timetable entries, using one row layout for every item. Each row shows either
 * the course name, time and training area, or a no-data placeholder, depending on whether the
 * entry has a start time. Tapping a row's delete area passes the entry at the holder's current
 * position to the AdapterCallback. The adapter removes nothing itself, so the caller must change
 * the list and notify the adapter.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sjjanewdesign.Model.Monday_data;
import com.telnetor.sjjanewdesign.R;

import java.util.ArrayList;

public class MultiViewTypeScheduleAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, held by reference. Positions in binding and in the delete handler index
     * into it.
     */
    private ArrayList<Monday_data> dataSet;
    Context mContext;
    int total_types;

    /**
     * Receives the entry whose delete control was tapped. The entry is passed as is, not its
     * position.
     */
    public interface AdapterCallback {
        void ondeleteCallback(Monday_data data);
    }

    private MultiViewTypeScheduleAdapter.AdapterCallback mAdapterCallback;

    public MultiViewTypeScheduleAdapter(ArrayList<Monday_data> data, Context context, MultiViewTypeScheduleAdapter.AdapterCallback adapterCallback) {
        dataSet = data;
        mContext = context;
        total_types = dataSet.size();
        this.mAdapterCallback = adapterCallback;
    }

    /**
     * Every viewType gets the same layout and holder. getItemViewType is not overridden here, so
     * it always returns 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_data_type, parent, false);
        return new ImageTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {

        Monday_data object = dataSet.get(listPosition);
        Log.d("Timetable_data..", "size.." + dataSet.get(listPosition));
        Log.d("Timetable_data..", "size.." + listPosition);
        Log.d("Timetable_data..", "size.2.." + dataSet.get(listPosition).getTimetable_time());

        // A null start time marks an empty slot. Both branches set both visibilities, so a
        // recycled holder never keeps the other state. The time shown comes from
        // getTimetable_time, a different getter from the one tested here.
        if (dataSet.get(listPosition).getTimetable_time_start()!=null) {
            ((ImageTypeViewHolder) holder).main_layout.setVisibility(View.VISIBLE);
            ((ImageTypeViewHolder) holder).no_data_schedule_item.setVisibility(View.GONE);
            ((ImageTypeViewHolder) holder).tv_course_name_schedule.setText(dataSet.get(listPosition).getTimetable_course_name());
            ((ImageTypeViewHolder) holder).tv_course_time_schedule.setText(object.getTimetable_time());
            ((ImageTypeViewHolder) holder).tv_course_place_schedule.setText(object.getTimetable_training_area());
        } else {
        Log.d("Timetable_data..", "size.3.." + dataSet.get(listPosition).getTimetable_color());
            ((ImageTypeViewHolder) holder).main_layout.setVisibility(View.GONE);
            ((ImageTypeViewHolder) holder).no_data_schedule_item.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * The single holder class used for every row, whichever branch the binder takes.
     */
    public class ImageTypeViewHolder extends RecyclerView.ViewHolder {
        TextView no_data_schedule_item, tv_course_name_schedule, tv_course_time_schedule, tv_course_place_schedule;
        LinearLayout main_layout,  lin_delete_schedule;

        public ImageTypeViewHolder(View itemView) {
            super(itemView);
            this.no_data_schedule_item = (TextView) itemView.findViewById(R.id.no_data_schedule_item);
            this.main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout_schedule_item);
            this.lin_delete_schedule = (LinearLayout) itemView.findViewById(R.id.lin_delete_schedule);
            this.tv_course_name_schedule = (TextView) itemView.findViewById(R.id.tv_course_name_schedule);
            this.tv_course_time_schedule = (TextView) itemView.findViewById(R.id.tv_course_time_schedule);
            this.tv_course_place_schedule = (TextView) itemView.findViewById(R.id.tv_course_place_schedule);
            // The listener is attached once per holder. It reads the entry at tap time from the
            // holder's current position, so it follows recycling.
            lin_delete_schedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a valid position there is no entry to report, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mAdapterCallback.ondeleteCallback(dataSet.get(getAdapterPosition()));
                }
            });
        }
    }

}
