/*
 * Lists SubsfyDetail programs. Each row shows the name, the cost prefixed with a dollar sign, and
 * a checkbox. A checkbox tap records the row's position, reports it through onclickprograms, and
 * refreshes every row so onBindViewHolder can uncheck all the others. Selection is stored by
 * position, not by item, so after the list changes it points to whatever item now sits at that
 * index.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sjjanewdesign.Model.SubsfyDetail;
import com.telnetor.sjjanewdesign.R;

import java.util.List;

/**
 * Single-choice program list. Only the row at selectedPosition is shown checked; NO_POSITION
 * means nothing is selected.
 */
public class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.MyViewHolder> {
    List<SubsfyDetail> plan_data;
    Context context;
    LinearLayout progress;
    private onclickprograms onclickprogram;
    /**
     * Starts as NO_POSITION, so no row is checked until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public interface onclickprograms {
        void click_programs(int postion);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView program_title, price_program;
        AppCompatCheckBox checkbox_programs_subsfy;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.program_title = (TextView) itemView.findViewById(R.id.program_title);
            this.price_program = (TextView) itemView.findViewById(R.id.price_program);
            checkbox_programs_subsfy = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_programs_subsfy);
            // selectedPosition is set before notifyDataSetChanged so the rebinds see the new
            // value. The tap has already toggled the box, and the rebind overrides that. Example:
            // row 2 is checked and tapped again; the box toggles off, selectedPosition stays 2,
            // and the rebind checks it again, so a selection cannot be cleared by tapping.
            checkbox_programs_subsfy.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                onclickprogram.click_programs(getAdapterPosition());
                notifyDataSetChanged();
            });

        }
    }


    public ProgramsAdapter(Context context, List<SubsfyDetail> plan_data, onclickprograms onclickprogram) {
        this.plan_data = plan_data;
        this.context = context;
        this.onclickprogram = onclickprogram;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.programs_row_subsfy, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        SubsfyDetail d = plan_data.get(position);
        holder.program_title.setText(d.getName());
        // The cost is concatenated without formatting. For example, a cost of 25 shows as "$25".
        holder.price_program.setText("$" + d.getCost());

        // The checked state is set in both branches, so a recycled checkbox never carries over the
        // previous row's state.
        if (selectedPosition == position) {
            holder.checkbox_programs_subsfy.setChecked(true);
        } else {
            holder.checkbox_programs_subsfy.setChecked(false);
        }
    }


    @Override
    public int getItemCount() {
        return plan_data.size();
    }
}
