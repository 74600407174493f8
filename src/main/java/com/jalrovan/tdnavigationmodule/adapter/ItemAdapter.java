/*
 * Provides a base list adapter in which subclasses pick a layout per view type and fill each row.
 * getView inflates a row only when no recycled view is passed. It wraps the row in a ViewHolder
 * stored as the view's tag, then hands the holder and a recycled flag to bindItemView. ViewHolder
 * caches child lookups by id, so repeated binds skip findViewById.
 */
package com.jalrovan.tdnavigationmodule.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<>();
    protected Context context;
    LayoutInflater inflater;

    public ItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference without copying it and without calling notifyDataSetChanged;
     * a null list makes getCount throw.
     */
    public final void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        int type = getItemViewType(position);
        ViewHolder holder;
        boolean flag;
        // flag is false for a freshly inflated row and true for a recycled one, so bindItemView
        // can tell first-time setup from a rebind.
        if (convertView == null) {
            flag = false;
            convertView = inflater.inflate(getLayoutId(type), null);
            holder = new ViewHolder(convertView);
            AutoUtils.auto(convertView);
            convertView.setTag(holder);
        } else {
            flag = true;
            holder = (ViewHolder) convertView.getTag();
        }

        bindItemView(type, position, items.get(position), holder, flag);

        return convertView;
    }

    public abstract void bindItemView(int type, int position, T tag, ViewHolder holder, boolean flag);

    public abstract int getLayoutId(int viewType);

    @Override
    public abstract int getItemViewType(int position);

    public static class ViewHolder {
        SparseArray<View> views = new SparseArray<>();
        View root;

        public ViewHolder(View root) {
            this.root = root;
        }

        /**
         * The cast is unchecked, so a wrong type fails with ClassCastException at the caller's
         * assignment; an id that finds no view caches null and is searched again on the next call.
         */
        public <T extends View> T findView(int id, Class<T> c) {
            View view = views.get(id);
            if (view == null) {
                view = root.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }


    }
}
