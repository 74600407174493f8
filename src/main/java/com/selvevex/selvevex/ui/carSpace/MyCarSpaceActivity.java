/*
 * Lists the user's car spaces in a LoadMoreListView and keeps its paging state in pageIndex and
 * noMoreData. loadData resets to page 1 and asks ParkingSpaceApi for the list. MyCarSpaceHandler
 * then hands the JSON back to handleListResponse, which fills carSpaceList and the adapter. Row
 * buttons arrive through accept, which opens confirmation dialogs whose listeners call the API
 * with the same handler, and a successful change makes the handler call loadData again. An
 * EventBus string event can also trigger a reload, and that subscription lasts from onCreate to
 * onDestroy.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseListActivity;
import com.selvevex.selvevex.common.listener.IndexedCallback;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.common.view.ListStateController;
import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.datatransfer.domain.CarSpaceInfo;
import com.selvevex.selvevex.datatransfer.service.ParkingSpaceApi;
import com.selvevex.selvevex.ui.carSpace.adapter.MyCarSpaceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCarSpaceActivity extends BaseListActivity implements IndexedCallback<CarSpaceInfo>, LoadMoreListView.OnLoadMoreListener {


    @BindView(R.id.content)
    LoadMoreListView loadMoreListView;
    private MyCarSpaceAdapter adapter;
    private AlertDialogHelper confirmDialog;
    private ListStateController stateView;
    /**
     * Next page number; loadData resets it to 1, and handleListResponse clears the list only while
     * it is 1.
     */
    private int pageIndex = 1;
    /**
     * Set once a response holds fewer than 15 items; loadData does not clear it.
     */
    private boolean noMoreData = false;

    private List<CarSpaceInfo> carSpaceList = new ArrayList<>();
    /**
     * Package-visible so MyCarSpaceHandler's results and the dialog listeners' API calls all go
     * through this one handler.
     */
    Handler handler = new MyCarSpaceHandler(this);

    @Override
    protected ListStateController getFooter() {
        return this.stateView;
    }

    @Override
    protected LoadMoreListView getListView() {
        return loadMoreListView;
    }

    @Override
    protected void loadData() {
        pageIndex = 1;
        resetFooter();

        // getMyParkingSpaces receives no page number, so pageIndex only affects how
        // handleListResponse merges the reply.
        ParkingSpaceApi.getMyParkingSpaces(handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_more_listview);
        // Must come before the uses of loadMoreListView below, which stays null until bound.
        ButterKnife.bind(this);

        ActionBarHelper.setupWalletActionBarWithListener(this, getSupportActionBar(), "", "", new OpenAddCarSpaceListener(this));

        confirmDialog = new AlertDialogHelper(this);
        adapter = new MyCarSpaceAdapter(this);
        adapter.setListener(this);
        loadMoreListView.setAdapter(adapter);

        loadMoreListView.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_bg_color));
        loadMoreListView.setLoadingListener(this);
        loadMoreListView.setRefreshEnabled(false);
        // Created only after the list view is bound; getFooter returns null before this line.
        stateView = new ListStateController(this, getListView());
        stateView.setErrorRetryListener(clickListener);
        loadData();
        // Registration happens after the first loadData, and onDestroy removes it so EventBus
        // stops calling this activity once it is destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // No request is sent here: the call only advances pageIndex and, once noMoreData is set,
        // calls refreshList.
        pageIndex++;
        if (noMoreData) {
            refreshList();
        }

    }


    @Override
    public void accept(CarSpaceInfo data, int index) {
        // index is a view id from the row, not a position; R.id.left and R.id.right pick the
        // action.
        switch (index) {
            case R.id.left:
                // The left button confirms through ShareSpaceConfirmListener, which calls
                // ParkingSpaceApi.deleteParkingSpace for this space.
                confirmDialog.showDialog("", "" + data.getParkName() + data.getCode() + "", new ShareSpaceConfirmListener(this, data), new CancelDialogListener(this));
                break;
            case R.id.right:
                // A null share status skips the dialog and opens CarSpaceShareActivity with this
                // space as an extra.
                if (data.getShareStatus() != null && data.getShareStatus().equals("") ) {
                    confirmDialog.showDialog("", "", new DeleteSpaceConfirmListener(this, data), new CancelDialogListener(this));
                }else{
                    Intent intent= new Intent(this,CarSpaceShareActivity.class);
                    intent.putExtra("",data);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message != null && message.equals("")) {
            loadData();
        }
    }

    void handleListResponse(String response) {
        // Only a page-1 reply replaces the list; later replies are appended to it.
        if (pageIndex == 1) {
            carSpaceList.clear();
        }
        List<CarSpaceInfo> notificationModels = JSONObject.parseArray(response, CarSpaceInfo.class);
        carSpaceList.addAll(notificationModels);
        adapter.setItems(carSpaceList);
        // Example: a reply of 12 items sets noMoreData and calls refreshList, while exactly 15
        // leaves paging open.
        if (notificationModels.isEmpty() || notificationModels.size() < 15) {
            noMoreData = true;
            refreshList();
        }
        // finishLoadMore is called only when the combined list is empty, whereas finishRefresh
        // below runs for every reply.
        if(carSpaceList.size()==0){
            finishLoadMore();
        }

        finishRefresh();
    }
}
