/*
 * Lists the user's parking records page by page. loadData asks ParkService for the current page.
 * onRecordsResult turns a JSON array into ParkingRecord objects, including each record's nested
 * bill list, and appends them to the adapter. Tapping a record opens ParkingRecordDetailActivity
 * with that record, and a "commentSuccess" EventBus event restarts the list from page 1. The
 * activity is registered on EventBus from onCreate until onDestroy.
 */
package com.selvevex.selvevex.ui.park;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseListActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.view.ListStateController;
import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.datatransfer.domain.BillRecord;
import com.selvevex.selvevex.datatransfer.domain.ParkingRecord;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.ui.adapter.ParkingRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParkingRecordActivity extends BaseListActivity implements AdapterView.OnItemClickListener,
    LoadMoreListView.OnLoadMoreListener {
  ParkService recordService;

  ParkingRecordAdapter adapter;
  Handler handler = new ParkingRecordHandler(this);
  /**
   * Page index starting at 1; the comment event resets it to 1 and onLoadMore increments it.
   */
  int page = 1;
  private ListStateController stateHelper;
  private LoadMoreListView listView;

  /**
   * Set when a parsed response holds fewer than 15 records; while it is set, onLoadMore only
   * refreshes the list.
   */
  private boolean noMoreData = false;

  @Override
  protected ListStateController getFooter() {
    return stateHelper;
  }

  @Override
  protected LoadMoreListView getListView() {
    return listView;
  }

  @Override
  protected void loadData() {
    resetFooter();
    recordService.queryParkRecords(page, handler);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.load_more_listview);
    ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");

    listView = (LoadMoreListView) findViewById(R.id.content);
    adapter = new ParkingRecordAdapter(this);
    adapter.setListener(new ParkingRecordDeleteCallback(this));

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    listView.setLoadingListener(this);
    listView.setLoadMoreEnabled(true);
    stateHelper = new ListStateController(this, getListView());
    stateHelper.setErrorRetryListener(clickListener);

    recordService = new ParkService();

    // Registration comes before the first load so that a comment event cannot be missed while this
    // screen is alive.
    EventBus.getDefault().register(this);
    loadData();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();

  }

  void onRecordsResult(String json) {
    // A null or empty response skips parsing but still ends the loading and refresh states below.
    if (StringUtils.isNotEmpty(json)) {
      try {
        JSONArray array = JSONArray.parseArray(json);
        List<ParkingRecord> records = new ArrayList<>();
        int size = array.size();
        for (int i = 0; i < size; i++) {
          JSONObject obj = array.getJSONObject(i);
          ParkingRecord record = obj.toJavaObject(ParkingRecord.class);
          // Nested bills under billRecordDtos are parsed separately into BillRecord objects and
          // attached to the record. A record without that key keeps whatever toJavaObject
          // produced.
          if (obj.containsKey("billRecordDtos")) {
            record.setBillRecordList(JSONArray.parseArray(obj.getString("billRecordDtos"),
                BillRecord.class));
          }
          records.add(record);
        }
        adapter.addRecords(records);

        // For example, 15 records keep paging open, while 9 records mark the last page.
        if (records.isEmpty() || records.size() < 15) {
          noMoreData = true;
          refreshList();
        }

      } catch (JSONException e) {
        // A malformed response is only logged. No records from it are added, because addRecords
        // runs only after the whole loop completes.
        AppLogger.logError(e.toString());
      }
    }
    if (adapter.isEmpty())
      finishLoadMore();
    finishRefresh();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ParkingRecord record = (ParkingRecord) parent.getItemAtPosition(position);
    Intent intent = new Intent(this, ParkingRecordDetailActivity.class);
    // The detail screen reads this extra back with getSerializableExtra under the same key.
    intent.putExtra("parkingRecord", record);
    startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void commmitSuccess(String tag) {
    if ("commentSuccess".equals(tag)) {
      // Clearing the adapter and resetting page makes the reload replace the list instead of
      // appending to it.
      adapter.getRecords().clear();
      page = 1;
      loadData();
    }
  }

  @Override
  public void onLoadMore() {
    page++;
    if (!noMoreData) {
      recordService.queryParkRecords(page, handler);
    } else {
      refreshList();
    }
  }

}
