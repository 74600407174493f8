/*
 * Drives up to three WheelView columns found in the given view, with one data list for each.
 * setPicker must run before any other method, because it binds the wheels, fills them, hides any
 * column whose list is null and chooses the listeners. With linkage on, a wheel1 change goes
 * through Wheel1Linkage and a wheel2 change through Wheel2Linkage; these refill the later columns
 * and forward to the onWheel*Selected callbacks. getCurrentItems and setCurrentItems read and move
 * all three wheels together.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 三级联动选择的滚轮组
 */
public class WheelOptions<T> {
    /**
     * The wheels, lists and callbacks are package-visible so Wheel1Linkage and Wheel2Linkage can
     * reach them through owner.
     */
    WheelView wheel1;
    WheelView wheel2;
    WheelView wheel3;
    private ArrayList<T> items1;
    ArrayList<T> items2;
    ArrayList<T> items3;
    private OnItemSelectedListener wheel1Linkage;
    OnItemSelectedListener wheel2Linkage;
    OnItemSelectedListener onWheel1Selected;
    OnItemSelectedListener onWheel2Selected;
    OnItemSelectedListener onWheel3Selected;
    private View view;
    private boolean isLinkage = false;

    public WheelOptions(View view) {
        super();
        this.view = view;
        setView(view);
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 设置三级选项数据
     */
    public void setPicker(ArrayList<T> items1,
                          ArrayList<T> items2,
                          ArrayList<T> items3,
                          boolean linkage) {
        this.isLinkage = linkage;
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;

        wheel1 = (WheelView) view.findViewById(R.id.options1);
        // items1 must be non-null, since its size() is read here unconditionally.
        wheel1.setAdapter(new ArrayWheelAdapter<>(items1, items1.size()));// 设置显示数据
        wheel1.setCurrentItem(0);// 初始化时显示的数据
        wheel2 = (WheelView) view.findViewById(R.id.options2);
        if (items2 != null) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(items2, items2.size()));// 设置显示数据
        }
        // wheel1 was just set to 0, so wheel2 also starts at position 0.
        wheel2.setCurrentItem(wheel1.getCurrentItem());// 初始化时显示的数据
        wheel3 = (WheelView) view.findViewById(R.id.options3);
        if (items3 != null) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(items3, items3.size()));// 设置显示数据
        }
        wheel3.setCurrentItem(wheel3.getCurrentItem());// 初始化时显示的数据

        wheel1.setTextSize(25);
        wheel2.setTextSize(25);
        wheel3.setTextSize(25);

        // A missing level only hides its wheel; the wheel still exists, so getCurrentItems always
        // returns three entries.
        if (items2 == null) {
            wheel2.setVisibility(View.GONE);
        }
        if (items3 == null) {
            wheel3.setVisibility(View.GONE);
        }

        //联动监听器
        wheel1Linkage = new Wheel1Linkage(this);

        wheel2Linkage = new Wheel2Linkage(this);

        // The callback fields are read at this point, so values assigned after setPicker are not
        // picked up.
        if (items2 != null && isLinkage) {
            wheel1.setOnItemSelectedListener(wheel1Linkage);
        } else {
            wheel1.setOnItemSelectedListener(onWheel1Selected);
            if (items2 != null) {
                wheel2.setOnItemSelectedListener(onWheel2Selected);
            }
        }
        // With linkage on, wheel2 changes go to Wheel2Linkage, which forwards to both
        // onWheel2Selected and onWheel3Selected; wheel3 then gets no listener of its own.
        if (items3 != null && isLinkage) {
            wheel2.setOnItemSelectedListener(wheel2Linkage);
        } else {
            if (items3 != null) {
                wheel3.setOnItemSelectedListener(onWheel3Selected);
            }
        }
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
        wheel3.setCyclic(cyclic);
    }

    /**
     * 返回当前选中的结果对应的位置数组 因为支持三级联动效果，分三个级别索引 0，1，2。
     *
     * @return 索引数组
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wheel1.getCurrentItem();
        currentItems[1] = wheel2.getCurrentItem();
        currentItems[2] = wheel3.getCurrentItem();
        return currentItems;
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        // With linkage, wheel2 and wheel3 are refilled first so the requested positions land on
        // fresh data; the three setCurrentItem calls below then apply to every wheel.
        if (isLinkage) {
            itemSelected(option1, option2, option3);
        }
        wheel1.setCurrentItem(option1);
        wheel2.setCurrentItem(option2);
        wheel3.setCurrentItem(option3);
    }

    /**
     * 联动处理
     */
    private void itemSelected(int opt1Select, int opt2Select, int opt3Select) {
        if (items2 != null) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(items2));
            wheel2.setCurrentItem(opt2Select);
        }
        if (items3 != null) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(items3));
            wheel3.setCurrentItem(opt3Select);
        }
    }
}
