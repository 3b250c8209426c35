/*
 * Binds each event's title and button text to an item_event row and forwards button taps to the
 * owner through the onclickevent interface. The list is held by reference rather than copied, so
 * the owner changes its contents and then notifies the adapter for the rows to follow.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sjjanewdesign.Model.events_data;
import com.telnetor.sjjanewdesign.R;

import java.util.List;

/**
 * Lists events; each row's button passes its event to the callback.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.MyViewHolder> {
    List<events_data> events_data;
    Context context;

    /**
     * Implemented by the screen that owns the list; it receives the whole events_data item of the
     * tapped row.
     */
    public interface onclickevent {
        void click_event(events_data data);
    }
    private onclickevent onclickevent;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView event_title;
        AppCompatButton event_button;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.event_title = (TextView) itemView.findViewById(R.id.event_title);
            this.event_button = (AppCompatButton) itemView.findViewById(R.id.event_button);

            // The listener is set once per holder, and the row's position is read at tap time, so
            // a recycled holder reports the event it currently shows.
            event_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclickevent.click_event(events_data.get(getAdapterPosition()));
                }
            });
        }
    }

    public EventsAdapter(Context context, List<events_data> events_data, onclickevent onclickevent) {
        this.events_data = events_data;
        this.context = context;
        this.onclickevent = onclickevent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event, parent, false);
        // Each holder inflates item_event and finds its title and button a single time, at
        // creation.
        return new EventsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EventsAdapter.MyViewHolder holder, int position) {
        // Rows are looked up by position in the shared list, so the list must not change without a
        // notify call.
        events_data d = events_data.get(position);
        holder.event_title.setText(d.getEvent_title());
        holder.event_button.setText(d.getEvent_button_title());
    }

    @Override
    public int getItemCount() {
        return events_data.size();
    }
}
