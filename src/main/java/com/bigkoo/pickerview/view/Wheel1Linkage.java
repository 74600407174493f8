/*
 * Handles a wheel1 change under linkage. It refills wheel2 while keeping its position, clamped to
 * the last item of items2, passes that position to Wheel2Linkage to refill wheel3, and finally
 * forwards the wheel1 index to onWheel1Selected.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

class Wheel1Linkage implements OnItemSelectedListener {
    final WheelOptions owner;

    Wheel1Linkage(WheelOptions owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index) {
        int opt2Select = 0;
        if (owner.items2 != null) {
            opt2Select = owner.wheel2.getCurrentItem();//第二级当前选中的index
            // For example, with 4 items, position 6 becomes 3.
            opt2Select = opt2Select >= owner.items2.size() - 1 ? owner.items2.size() - 1 : opt2Select;
            owner.wheel2.setAdapter(new ArrayWheelAdapter<>(owner.items2));//设置第二级选项数据
            owner.wheel2.setCurrentItem(opt2Select);//设置选中的第二级
        }
        if (owner.items3 != null) {
            owner.wheel2Linkage.onItemSelected(opt2Select);
        }
        if (owner.onWheel1Selected != null) {
            owner.onWheel1Selected.onItemSelected(index);
        }
    }
}
