/*
 * The item list a WheelView shows: the wheel asks it for the number of items and for the text of
 * each one.
 */
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> {
    private final ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public ArrayWheelAdapter(ArrayList<T> items, int length) {
        this(items);
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return String.valueOf(items.get(index));
    }
}
