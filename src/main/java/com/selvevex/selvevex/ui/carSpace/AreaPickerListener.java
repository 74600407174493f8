/*
 * Applies an area picked in the option picker that AddCarSpaceHandler opens to the activity's
 * selectedArea and area_tv.
 */
package com.selvevex.selvevex.ui.carSpace;

import com.bigkoo.pickerview.OptionsPickerView;

class AreaPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    final AddCarSpaceHandler handler;

    AreaPickerListener(AddCarSpaceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // options1 indexes areaList directly because the picker's names were added in areaList
        // order.
        handler.activity.selectedArea = handler.activity.areaList.get(options1);
        handler.activity.area_tv.setText(handler.activity.selectedArea.getName());
    }
}
