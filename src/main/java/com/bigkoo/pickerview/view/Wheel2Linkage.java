/*
 * Handles a wheel2 change under linkage, or a call from Wheel1Linkage. When items3 exists it
 * refills wheel3, moves it to the same index and reports that index to both the wheel2 and wheel3
 * callbacks; otherwise it does nothing.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.b.b;

class Wheel2Linkage implements b {
    final WheelOptions owner;

    Wheel2Linkage(WheelOptions owner) {
        this.owner = owner;
    }

    @Override
    public void a(int index) {
        if (owner.items3 != null) {
            owner.wheel1.getCurrentItem();
            owner.wheel3.setAdapter(new com.bigkoo.pickerview.a.a<>(owner.items3));//设置第三级选项数据
            owner.wheel3.setCurrentItem(index);//设置选中的第三级
            if (owner.onWheel2Selected != null) {
                owner.onWheel2Selected.a(index);
            }
            if (owner.onWheel3Selected != null) {
                owner.onWheel3Selected.a(index);
            }
        }
    }
}
