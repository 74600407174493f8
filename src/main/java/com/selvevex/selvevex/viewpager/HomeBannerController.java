/*
 * Handles the actions on home-page banner rows: navigating to a space or a parked car, unlocking a
 * space, paying or cancelling a reservation, and loading more parks. Each banner action reads its
 * HomeBanner from the tapped view's tag. Where a request starts, it shows the activity's loading
 * state and hands the request to ParkService with a Handler that receives the result. Navigation
 * data is gathered into a NavigationParam and passed to ZTNavigationActivity as an intent extra.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.zt.map.navi.model.NavigationParam;

import org.apache.commons.lang3.StringUtils;

public class HomeBannerController implements LoadMoreListView.OnLoadMoreListener {
    private Handler mainHandler;
    public ParkService dataService;
    private String cityCode;
    private AlertDialogHelper dialog;
    public MainActivity mainActivity;
    public LoadMoreListView listView;
    private Handler handler;
    private boolean reachedEnd;
    private int page;
    private String plateNumber;
    private HomeBanner selectedBanner;
    NavigationParam navigationParam;

    /**
     * Precondition: the view's tag holds a HomeBanner, since it is cast and used without a null
     * check.
     */
    public void navigateFromBanner(View v) {
        HomeBanner banner = (HomeBanner) v.getTag();
        navigationParam = new NavigationParam();
        navigationParam.setMapId(banner.getMapId());
        navigationParam.setParkSpaceId(banner.getParkSpaceId());
        // Coordinates are set only when the latitude text is present; the longitude is then parsed
        // as well, so both must be numeric text.
        if (StringUtils.isNotEmpty(banner.getLat())) {
            navigationParam.setLat(Double.parseDouble(banner.getLat()));
            navigationParam.setLon(Double.parseDouble(banner.getLon()));
        }
        navigationParam.setPlateNum(banner.getPlateNum());
        // An empty enter time takes the plain navigation path with code and notice distance. A set
        // enter time switches to find-car mode, which needs Bluetooth enabled.
        if (StringUtils.isEmpty(banner.getEnterTime())) {
            navigationParam.setCode(banner.getCode());
            navigationParam.setNoticeDistance(banner.getNoticeDistance());
            startNavigation(navigationParam);
        } else {
            if (mainActivity.isBluetoothEnabled()) {
                navigationParam.setFindCar(true);
                // Without a code, the plate is stored and looked up through searchByPlate, whose
                // result goes to mainHandler instead of navigating now.
                if (StringUtils.isEmpty(banner.getCode())) {
                    plateNumber = banner.getPlateNum();
                    searchByPlate();
                } else {
                    navigationParam.setCode(banner.getCode());
                    startNavigation(navigationParam);
                }
            } else {
                // The dialog helper is created on first need and reused on later taps.
                if (dialog == null) {
                    dialog = new AlertDialogHelper(mainActivity);
                }
                dialog.showDialog("温馨提示", "为了更好用户体验，请先允许本应用获取蓝牙权限！", new DialogDismissListener(this), null);
            }
        }
    }

    /**
     * Reads the plateNumber field, so that field must be set before this is called, as
     * navigateFromBanner does.
     */
    public void searchByPlate() {
        mainActivity.showLoading();
        dataService.getParkedStatus(mainHandler, plateNumber);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the end check, so every call moves it on. For example, from
        // page 1 this requests page 2 near the default coordinates. Once reachedEnd is set, the
        // list is told loading has finished instead.
        page++;
        if (!reachedEnd) {
            dataService.queryParks(MainActivity.defaultLatitude,
                    MainActivity.defaultLongitude,
                    cityCode,
                    handler,
                    page, "");
        } else {
            listView.loadFinished();
        }
    }

    public void onUnlockClick(View v) {
        HomeBanner banner = (HomeBanner) v.getTag();
        // Only a banner with locker status 0 triggers an unlock request; a null tag or any other
        // status is ignored.
        if (banner != null && banner.getLockerStatus() == 0) {
            mainActivity.showLoading();
            dataService.unlockCar(banner.getParkSpaceId(), handler);
        }
    }

    /**
     * 支付事件
     */
    public void onPayClick(TextView btn, ImageView img) {
        selectedBanner = (HomeBanner) img.getTag();
        if (selectedBanner == null) {
            mainActivity.showToast("预定记录为空");
            return;
        }

        // The plate is copied into a static field on MainActivity, so it is shared app-wide and
        // each later pay tap overwrites it.
        MainActivity.plateNum = selectedBanner.getPlateNum();

        // The button's tag holds a string resource id. Any value other than the pay label cancels
        // the reservation by its id. A null tag or the pay label requests the parking fee for the
        // plate.
        Integer finder = (Integer) btn.getTag();
        if (finder != null && finder != R.string.homepagerpay) {
            if (selectedBanner != null && selectedBanner.getId() != null) {
                mainActivity.showLoading();
                dataService.cancelReserveCharge(selectedBanner.getId(), handler);
            } else {
                mainActivity.showToast("预定记录为空");
            }
        } else {
            mainActivity.showLoading();
            dataService.getParkingFee(selectedBanner.getPlateNum(), handler);
        }
    }

    public void startNavigation(NavigationParam navigationParam) {
        Intent intent = new Intent(mainActivity, ZTNavigationActivity.class);
        intent.putExtra("navigationParam", navigationParam);
        mainActivity.startActivity(intent);
    }

    /**
     * Reloads the reserved-space info; the result goes to the same handler as the unlock, pay and
     * paging requests.
     */
    public void refreshList() {
        dataService.queryReservedSpaceInfo(handler);
    }

}
