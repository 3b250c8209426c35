/*
 * Renders timetable entries of type Monday_data in a RecyclerView. Every row is inflated from
 * timetable_data_type, and onBindViewHolder then shows either a class card or a no-data text,
 * depending on whether the entry has a start time. Taps on a row's add icon and read-more button
 * go through AdapterCallback to the host, carrying the entry at the row's current position. The
 * host's list is used directly, so any host that edits it must notify the adapter for the rows to
 * rebind.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sjjanewdesign.Model.Monday_data;
import com.telnetor.sjjanewdesign.R;

import java.util.ArrayList;

/**
 * Extends the raw Adapter type, so onBindViewHolder receives a plain ViewHolder and casts it; the
 * cast holds because onCreateViewHolder creates no other holder type.
 */
public class MultiViewTypeAdapter extends RecyclerView.Adapter {
    Context mContext;
    private ArrayList<Monday_data> dataSet;
    /**
     * A snapshot of the list size taken at construction; it does not follow later changes, and
     * getItemCount reads the live list instead.
     */
    int total_types;
    private AdapterCallback mAdapterCallback;
    /**
     * The host implements both methods: one for the add-to-schedule icon and one for the read-more
     * button.
     */
    public interface AdapterCallback {
        void onMethodCallback(Monday_data item);
        void onMethodCallback_moreinfo(Monday_data item);
    }
    /**
     * data must not be null, because its size is read here straight away.
     */
    public MultiViewTypeAdapter(ArrayList<Monday_data> data, Context context,AdapterCallback mCallback) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();
        this.mAdapterCallback = mCallback;
    }
    /**
     * viewType is ignored, and getItemViewType is not overridden, so every row gets the same
     * layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_data_type, parent, false);
        return new ImageTypeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
        // object and dataSet.get(listPosition) refer to the same entry; the branches below use
        // both forms.
        final Monday_data object = dataSet.get(listPosition);
        Log.d("Timetable_data..", "size.." + String.valueOf(dataSet.get(listPosition)));
        Log.d("Timetable_data..", "size.." + listPosition);
        Log.d("Timetable_data..", "size.2.." + dataSet.get(listPosition).getTimetable_time());
        // A null start time marks an entry with no class. For example, an entry whose
        // getTimetable_time_start() returns null skips the card entirely and only shows
        // no_data_timetable_item.
        if (dataSet.get(listPosition).getTimetable_time_start() != null) {
            // Booked entries get the check icon and others the plus icon. Both branches set the
            // image because a recycled holder would otherwise keep the previous row's icon.
            if (object.getTimetable_class_booked()) {
                ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).add_to_schedule.setImageResource(R.drawable.check);
            } else {
                ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).add_to_schedule.setImageResource(R.drawable.ic_plus_black);
            }
            ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).main_layout.setVisibility(View.VISIBLE);
            ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).no_data_timetable_item.setVisibility(View.GONE);

            ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).tv_course_name_book_class.setText(dataSet.get(listPosition).getTimetable_course_name());
            ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).tv_course_time_book_class.setText(object.getTimetable_time());

            ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).tv_course_place_book_class.setText(object.getTimetable_training_area());
            ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).tv_course_time_left_book_class.setText(object.getTimetable_booking_status());

            ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).tv_course_spots_book_class.setText(object.getTimetable_spots_available_1());
        } else {
            // Hiding main_layout and showing the no-data text undoes the opposite settings a
            // recycled holder may still carry from an entry that had a start time.
            Log.d("Timetable_data..", "size.3.." + dataSet.get(listPosition).getTimetable_color());
             ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).main_layout.setVisibility(View.GONE);
             ((MultiViewTypeAdapter.ImageTypeViewHolder) holder).no_data_timetable_item.setVisibility(View.VISIBLE);


        }
    }




    /**
     * Reads the live size, so rows track the list once the adapter is notified.
     */
    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    /**
     * Inner, non-static class, so its click listeners can reach the adapter's dataSet and
     * callback. The listeners are attached once per holder, not on every bind, which is why they
     * look up the entry at tap time rather than capturing one.
     */
    public class ImageTypeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_course_name_book_class,tv_course_time_book_class,tv_course_place_book_class,tv_course_time_left_book_class,tv_course_spots_book_class,no_data_timetable_item;
        AppCompatButton btn_read_more_;
        LinearLayout time_start,main_layout;
        ImageView add_to_schedule;
        public ImageTypeViewHolder(View itemView) {
            super(itemView);
            no_data_timetable_item=(TextView)itemView.findViewById(R.id.no_data_timetable_item);
            main_layout=(LinearLayout)itemView.findViewById(R.id.main_layout_timetable_item);
            this.add_to_schedule = (ImageView) itemView.findViewById(R.id.add_to_schedule);
            this.btn_read_more_ = (AppCompatButton) itemView.findViewById(R.id.btn_read_more_);
            this.tv_course_name_book_class = (TextView) itemView.findViewById(R.id.tv_course_name_book_class);
            this.tv_course_time_book_class = (TextView) itemView.findViewById(R.id.tv_course_time_book_class);
            this.tv_course_place_book_class = (TextView) itemView.findViewById(R.id.tv_course_place_book_class);
            this.tv_course_time_left_book_class = (TextView) itemView.findViewById(R.id.tv_course_time_left_book_class);
            this.tv_course_spots_book_class = (TextView) itemView.findViewById(R.id.tv_course_spots_book_class);
            add_to_schedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item at the holder's current adapter position is handed to the host; a row
                    // tapped while the list is being refreshed has no position yet.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mAdapterCallback.onMethodCallback(dataSet.get(getAdapterPosition()));

                }
            });
            // Mirrors the add-icon listener, including its position guard, but reports the entry
            // through onMethodCallback_moreinfo.
            btn_read_more_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mAdapterCallback.onMethodCallback_moreinfo(dataSet.get(getAdapterPosition()));

                }
            });
        }

    }



}
