/*
 * Builds a vertical list of floors from FloorInfo data, one TextView row per floor, and rebuilds
 * every row through refresh after each change. The current floor is highlighted. Clicking an
 * enabled row goes through setCurrentFloor, which calls the callback only when the selected floor
 * actually changes. An optional list of floor numbers limits which rows are enabled, and null
 * enables every row.
 */
package com.jalrovan.tdnavigationmodule.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovan.tdmap.bean.FloorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层选择: 每层一行, 点击可选的楼层即切换当前楼层并通知回调
 */
public class FloorChooseView extends LinearLayout {

    public interface ChooseCallback {
        void onFloorChosen(FloorItem item);
    }

    /**
     * Kept in the order given to setFloorData; all lookups by floor number are linear scans.
     */
    private final List<FloorItem> floors = new ArrayList<>();
    /**
     * Null means every floor can be chosen.
     */
    private List<Integer> clickableFloors;
    /**
     * Null before any data is set and after an empty list; otherwise one of the items in floors.
     */
    private FloorItem currentFloor;
    private ChooseCallback chooseCallback;

    public FloorChooseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FloorChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChooseCallback(ChooseCallback chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    public void setFloorData(List list) {
        floors.clear();
        for (Object o : list) {
            FloorInfo info = (FloorInfo) o;
            // Each item must be a FloorInfo whose id parses as an integer, e.g. "3" becomes floor
            // number 3; any other id throws NumberFormatException.
            floors.add(new FloorItem(Integer.parseInt(info.getFloorId()), info.getFloorName()));
        }
        // Selects the first floor without calling the callback and drops any earlier clickable
        // limit.
        currentFloor = floors.isEmpty() ? null : floors.get(0);
        clickableFloors = null;
        refresh();
    }

    public FloorItem getCurrentFloor() {
        return currentFloor;
    }

    /** Selects the floor and tells the callback when it is another floor than the current one. */
    public void setCurrentFloor(int floorNo) {
        // An unknown floor number changes nothing; with duplicate numbers the first match is
        // taken.
        for (FloorItem item : floors) {
            if (item.getFloorNo() == floorNo) {
                boolean changed = item != currentFloor;
                currentFloor = item;
                refresh();
                // refresh has already run, so the callback sees the list showing the new
                // selection.
                if (changed && chooseCallback != null) {
                    chooseCallback.onFloorChosen(item);
                }
                return;
            }
        }
    }

    public String getFloorName(int floorNo) {
        for (FloorItem item : floors) {
            if (item.getFloorNo() == floorNo) {
                return item.getFloorName();
            }
        }
        // An unknown floor number gives an empty name.
        return "";
    }

    /** Only the given floors (e.g. those a route passes) can be chosen. */
    public void setFloorListClickable(List<Integer> floorNos) {
        clickableFloors = floorNos;
        refresh();
    }

    public void resetFloorList() {
        clickableFloors = null;
        refresh();
    }

    private boolean isClickable(FloorItem item) {
        // contains compares the boxed floor number by value.
        return clickableFloors == null || clickableFloors.contains(item.getFloorNo());
    }

    private void refresh() {
        // Rows are recreated from scratch, so colours, enabled state and listeners always follow
        // the current floor and the clickable list.
        removeAllViews();
        for (final FloorItem item : floors) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getFloorName());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 16, 0, 16);
            // The current floor shows white on blue even when it lies outside the clickable list;
            // other rows are dark grey if selectable and light grey if not.
            tv.setTextColor(item == currentFloor ? Color.WHITE : isClickable(item) ? Color.DKGRAY : Color.LTGRAY);
            tv.setBackgroundColor(item == currentFloor ? Color.rgb(51, 153, 255) : Color.TRANSPARENT);
            tv.setEnabled(isClickable(item));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the current floor only re-renders the list and does not call the
                    // callback.
                    setCurrentFloor(item.getFloorNo());
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
