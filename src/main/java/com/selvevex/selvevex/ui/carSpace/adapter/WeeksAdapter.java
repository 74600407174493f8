/*
 * Shows a list of labels as checkable rows. It keeps two views of the choice that must agree: a
 * map from position to checked flag, and the list of checked labels. initSelections sets both, and
 * WeekClickListener updates both on each tap. setSelections replaces only the map and leaves the
 * selected list as it was. When editing is off, newly bound rows get no click listener.
 */
package com.selvevex.selvevex.ui.carSpace.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevex.selvevex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeeksAdapter extends RecyclerView.Adapter {
    /**
     * Keyed by row position, not by label; bindItemHolder unboxes each entry, so every position
     * needs one.
     */
    public HashMap<Integer, Boolean> selections;
    private List<String> weeks;
    /**
     * Holds labels, not positions, in the order they were checked.
     */
    public List<String> selected = new ArrayList<>();
    private boolean editable = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createItemHolder(parent, position);
    }

    public WeeksAdapter(List<String> weeks, Activity activity) {
        this.weeks = weeks;
        initSelections();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Only the map is replaced and every row redrawn. The selected list is not rebuilt to match.
     */
    public void setSelections(HashMap<Integer, Boolean> selections) {
        this.selections = selections;
        notifyDataSetChanged();
    }

    // First and last entries start unchecked, all others checked
    public void initSelections() {
        selections = new HashMap<>();
        selected.clear();
        // With 7 labels, positions 0 and 6 end up false and positions 1 to 5 true, and selected
        // holds the labels at 1 to 5. A single label is both first and last, so it is unchecked.
        for (int i = 0; i < weeks.size(); i++) {
            if (i == 0 || i == weeks.size() - 1) {
                selections.put(i, false);
            } else {
                selections.put(i, true);
                selected.add(weeks.get(i));
            }
        }
    }

    public ViewHolder createItemHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_week, parent, false);
        return new ViewHolder(v);
    }

    public void bindItemHolder(ViewHolder holder, final int position) {
        String label = weeks.get(position);
        holder.textView.setText(label);
        holder.textView.setChecked(selections.get(position));
        // Editing is checked only when a row binds, so calling setEditable affects rows bound
        // after the change.
        if (editable) {
            holder.textView.setOnClickListener(new WeekClickListener(this, position, label));
        }
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView)
        CheckedTextView textView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
