/*
 * Lists courses by name and reports taps on them. Each row shows the name of one entry in
 * course_data_list. A tap looks up the entry at the holder's current adapter position and passes
 * its course id and name to the listener given to the constructor. The list is kept by reference,
 * so the adapter shows whatever the caller's list holds whenever it rebinds.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sjjanewdesign.Model.course_data;
import com.telnetor.sjjanewdesign.R;

import java.util.List;

public class Timetable_course_adapter extends RecyclerView.Adapter<Timetable_course_adapter.MyViewHolder> {

    Context context;
    List<course_data> course_data_list;
    private onclicktimetable_course onclicktimetable_course;



    /**
     * Receives the course id first and then the name, both read from the same course_data entry.
     */
    public interface onclicktimetable_course{
        void clickcourse(String id,String name);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView course_name;
        LinearLayout liner_row_course;
        public MyViewHolder(View v) {
            super(v);
            this.course_name = (TextView) v.findViewById(R.id.course_name);
            this.liner_row_course = (LinearLayout) v.findViewById(R.id.liner_row_course);
            this.liner_row_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the row is tapped rather than fixed at bind time,
                    // so the lookup follows the row after items move.
                    onclicktimetable_course.clickcourse(course_data_list.get(getAdapterPosition()).getCourse_id(),course_data_list.get(getAdapterPosition()).getCourse_name());
                }
            });
        }
    }


    public Timetable_course_adapter(Context context, List<course_data> course_data_list, onclicktimetable_course onclicktimetable_course) {
        this.course_data_list = course_data_list;
        this.context = context;
        this.onclicktimetable_course = onclicktimetable_course;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_adapter_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // - get element from your data set at this position
        // - replace the contents of the view with that element
        course_data course_data = course_data_list.get(position);
        // Only the name is bound here; the id is read from the list again when the row is clicked.
        holder.course_name.setText(course_data.getCourse_name());
    }

    @Override
    public int getItemCount() {
        return course_data_list.size();
    }
}
