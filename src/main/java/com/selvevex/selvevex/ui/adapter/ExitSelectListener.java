/*
 * Acts on the exit chosen in the picker. The exit's POI code is written onto currentBanner and,
 * with the banner's map, park and plate, packed into a NavigationParam with indoor navigation on.
 * The param's JSON is logged and saved under HOME_BANNER, the static NavigationConfig.mapId is
 * set, indoor location is reset and a toast is shown.
 */
package com.selvevex.selvevex.ui.adapter;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.domain.FastGetOut;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.zt.map.navi.model.NavigationParam;

class ExitSelectListener implements OptionsPickerView.OnOptionsSelectListener {

    final FastGetOutHandler handler;

    ExitSelectListener(FastGetOutHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOptionsSelect(int index1, int index2, int index3) {
        // Only index1 matters, as the picker was given a single column; it indexes fastOutList in
        // the same order as the picker names.
        FastGetOut one = handler.adapter.fastOutList.get(index1);

        handler.adapter.currentBanner.setCode(one.getPoiCode());

        NavigationParam param = new NavigationParam();
        param.setMapId(handler.adapter.currentBanner.getMapId());
        param.setCode(one.getPoiCode());
        param.setParkId(handler.adapter.currentBanner.getParkId());
        param.setPlateNum(handler.adapter.currentBanner.getPlateNum());
        param.setHasIndoorNavigation(true);

        NavigationConfig.mapId = handler.adapter.currentBanner.getMapId();

        String info = param.toJson();
        AppLogger.logInfo("ZTNavigationActivity homeBanner:" + info);
        AppPreferences.getInstance().putString("HOME_BANNER", info);

        MApplication.resetLocation();
        handler.adapter.activity.showToast("已开启室内定位，请稍后");
    }
}
