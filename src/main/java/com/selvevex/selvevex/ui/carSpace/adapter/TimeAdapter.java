/*
 * Lists time events in a RecyclerView, one text row per event. The list passed in is kept as the
 * same reference, so later changes to it show once the adapter is notified. The Activity argument
 * is not kept. Every row uses the same item_time layout, and the holder's TextView is set up
 * through ButterKnife.
 */
package com.selvevex.selvevex.ui.carSpace.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.event.TimeEvent;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter {
    private List<TimeEvent> events;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second argument is the view type; createItemHolder ignores it, as every row shares
        // one layout.
        return createItemHolder(parent, position);
    }

    public TimeAdapter(List<TimeEvent> events, Activity activity) {
        this.events = events;
    }

    public TimeAdapter.ViewHolder createItemHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time, parent, false);
        return new ViewHolder(v);
    }

    public void bindItemHolder(TimeAdapter.ViewHolder holder, final int position) {
        TimeEvent e = events.get(position);
        // An event with an end shows as a range, e.g. start "08:00" and end "10:00" give "08:00 到
        // 10:00"; without an end, only the start is shown.
        if (e.getEnd() != null) {
            holder.textView.setText(e.getStart() + " 到 " + e.getEnd());
        } else holder.textView.setText(e.getStart());
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView)
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
