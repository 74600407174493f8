/*
 * Handles a wheel2 change under linkage, or a call from Wheel1Linkage. When items3 exists it
 * refills wheel3, moves it to the same index and reports that index to both the wheel2 and wheel3
 * callbacks; otherwise it does nothing.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

class Wheel2Linkage implements OnItemSelectedListener {
    final WheelOptions owner;

    Wheel2Linkage(WheelOptions owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index) {
        if (owner.items3 != null) {
            owner.wheel1.getCurrentItem();
            owner.wheel3.setAdapter(new ArrayWheelAdapter<>(owner.items3));//设置第三级选项数据
            owner.wheel3.setCurrentItem(index);//设置选中的第三级
            if (owner.onWheel2Selected != null) {
                owner.onWheel2Selected.onItemSelected(index);
            }
            if (owner.onWheel3Selected != null) {
                owner.onWheel3Selected.onItemSelected(index);
            }
        }
    }
}
