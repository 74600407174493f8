/*
 * Shows a paged list of the user's reservation records on top of BaseListActivity. loadData asks
 * ParkService for the current page through the handler, onRecordsLoaded appends each parsed page
 * to records and hands the list to the adapter, and onLoadMore moves to the next page unless
 * noMoreData is set. reloadRecords resets paging to page 1, openNavigation starts navigation for
 * one record, and showFee shows one fee in a confirm dialog. page, noMoreData and records are
 * shared by these methods and must be reset together.
 */
package com.selvevex.selvevex.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseListActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.common.view.ListStateController;
import com.selvevex.selvevex.datatransfer.domain.BookFee;
import com.selvevex.selvevex.datatransfer.domain.BookRecord;
import com.selvevex.selvevex.datatransfer.domain.ParkTypeEnum;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.adapter.BookRecordAdapter;
import com.zt.map.navi.model.NavigationParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 预约记录
 **/
public class BookRecordActivity extends BaseListActivity implements LoadMoreListView.OnLoadMoreListener {

    @BindView(R.id.content)
    LoadMoreListView loadMoreListView;
    /**
     * Footer controller returned through getFooter; it is created in onCreate after the list view
     * is bound.
     */
    private ListStateController listState;
    private BookRecordAdapter adapter;
    ParkService recordService;
    /**
     * 1-based page index sent with each history query.
     */
    private int page = 1;
    /**
     * Set once a page returns fewer than 15 records; onLoadMore then stops issuing queries.
     */
    private boolean noMoreData = false;
    private List<BookRecord> records = new ArrayList<>();
    private AlertDialogHelper feeDialog;
    BookRecord selectedRecord;
    Handler handler = new RecordMessageHandler(BookRecordActivity.this);

    @Override
    protected ListStateController getFooter() {
        return listState;
    }

    @Override
    protected LoadMoreListView getListView() {
        return loadMoreListView;
    }

    @Override
    protected void loadData() {
        // Created on first use, so every path into loadData has a service instance.
        if(recordService==null){
            recordService = new ParkService();
        }
        resetFooter();
        recordService.queryReserveHistory(handler,page);
    }

    /**
     * 重新加载记录
     */
    final void reloadRecords(){
        // Clearing before resetting page keeps old rows from mixing with the page 1 results, and
        // the adapter receives the empty list at once so the view clears before the reply arrives.
        records.clear();
        noMoreData = false;
        page = 1;
        adapter.setRecords(records);
        resetFooter();
        loadData();
    }


    /**
     * 打开导航
     */
    void openNavigation(BookRecord record){
        Intent intent = new Intent(BookRecordActivity.this, ZTNavigationActivity.class);
        NavigationParam param = new NavigationParam();
        param.setCode(record.getCode());
        param.setLat(record.getLat());
        param.setLon(record.getLon());
        param.setMapId(record.getMapId());
        param.setParkId(record.getParkId());
        param.setPlateNum(record.getPlateNum());
        // Indoor navigation is enabled only when the record's park type maps to INDOOR_PARK.
        param.setHasIndoorNavigation(ParkTypeEnum.INDOOR_PARK == ParkTypeEnum.instanceOf(record.getParkType()));
        param.setParkSpaceId(record.getParkingSpaceId());
        intent.putExtra("navigationParam", param);
        startActivity(intent);
        // The parameters are also saved as JSON under HOME_BANNER, so they persist after this
        // screen.
        AppPreferences.getInstance().putString("HOME_BANNER", param.toJson());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_more_listview);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        ButterKnife.bind(this);
        adapter = new BookRecordAdapter(this);
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setLoadingListener(this);
        loadMoreListView.setLoadMoreEnabled(true);
        // Built after ButterKnife.bind because it needs the bound list view returned by
        // getListView.
        listState = new ListStateController(this, getListView());
        listState.setErrorRetryListener(clickListener);

        adapter.setCallback(new RecordSearchCallback(BookRecordActivity.this));

        adapter.setClickListener(new RecordClickListener(BookRecordActivity.this));
        feeDialog = new AlertDialogHelper(this);
        // The first load runs here with page 1.
        loadData();
    }


    /**
     * Code 1 means success, with msg holding a JSON array of records; any other code shows msg as
     * a toast. An empty msg on success skips parsing but still ends the refresh.
     */
    final void onRecordsLoaded(int code,String msg){
        if(code != 1){
            showToast(msg);
        }else{
            if(StringUtils.isNotEmpty(msg)){
                List<BookRecord> tmpRecords = JSONArray.parseArray(msg, BookRecord.class);
                records.addAll(tmpRecords);
                // An empty first page ends load-more instead of updating the adapter, while later
                // pages set the accumulated list again.
                if(records.isEmpty() && page == 1){
                    finishLoadMore();
                }else{
                    adapter.setRecords(records);
                }
                // A short page ends paging: a reply of 9 rows sets noMoreData, while exactly 15
                // rows keep paging open until a later page returns fewer.
                if(tmpRecords.isEmpty() || tmpRecords.size() < 15){
                    noMoreData = true;
                    refreshList();

                }
            }
            finishRefresh();
        }
    }

    /**
     * 显示费用
     * @param msg
     */
    void showFee(String msg){
        // Parses msg as BookFee and shows its fee in a dialog whose confirm and cancel listeners
        // are given this activity; an empty msg shows nothing.
        if(StringUtils.isNotEmpty(msg)){
            BookFee fee = JSONObject.parseObject(msg, BookFee.class);
            feeDialog.showDialog("", fee.getFee() + "", new BookRecordConfirmListener(BookRecordActivity.this), new BookRecordCancelListener(BookRecordActivity.this));
        }
    }



    @Override
    public void onLoadMore() {
        // page is incremented before the check, so it advances even when no query is sent.
        page++;
        if (noMoreData) {
            refreshList();
        } else {
            recordService.queryReserveHistory(handler, page);
        }
    }
}
