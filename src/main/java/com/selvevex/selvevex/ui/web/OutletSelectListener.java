/*
 * Picker listener for a confirmed outlet choice. It copies the outlet's POI code into the
 * fragment's navigationParam and turns on indoor navigation. It then sets the navigation module's
 * global map id, starts the sensors, asks the data service to locate and shows loading.
 */
package com.selvevex.selvevex.ui.web;

import com.selvevex.selvevex.datatransfer.domain.FastGetOut;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

class OutletSelectListener implements OptionsPickerView.OnOptionsSelectListener {
    final OutletPickerHandler parent;

    OutletSelectListener(OutletPickerHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        // Only the first picker column is used; option1 indexes the list filled by
        // OutletPickerHandler.
        FastGetOut fastGetOut = parent.fragment.outletList.get(option1);
        parent.fragment.navigationParam.setCode(fastGetOut.getPoiCode());
        parent.fragment.navigationParam.setHasIndoorNavigation(true);
        // A static field, so this choice sets the map id for every later reader of
        // NavigationConfig.
        NavigationConfig.mapId = parent.fragment.navigationParam.getMapId();
        MApplication.startSensors();
        parent.fragment.dataService.locate(parent.fragment.homeActivity);
        parent.fragment.showLoading();
    }
}
