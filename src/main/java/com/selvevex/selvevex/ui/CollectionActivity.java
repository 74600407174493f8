/*
 * Lists the user's collected parking spaces. Each onResume empties the adapter and calls loadData,
 * which asks ParkService for the collected parks with a handler bound to this activity;
 * onDataLoaded takes the result, appends it and marks the list complete when a batch is short.
 * Item clicks, the item action and a collect toggle go to separate listener objects, and
 * startNavigation turns a tagged Park into a NavigationParam for the navigation screen.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseListActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.view.ListStateController;
import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.ui.adapter.CollectionParkAdapter1;
import com.zt.map.navi.model.NavigationParam;

import java.util.List;

/**
 * 收藏车位
 */

public class CollectionActivity extends BaseListActivity
    implements LoadMoreListView.OnLoadMoreListener {


    @BindView(R.id.content)
    LoadMoreListView loadMoreListView;

    ParkService parkService;

    CollectionParkAdapter1 adapter;

    Handler handler = new CollectionHandler(this);

    int page = 1;

    private boolean allLoaded = false;

    private ListStateController loadingLayout;


    @Override
    protected ListStateController getFooter() {
        return loadingLayout;
    }

    @Override
    protected LoadMoreListView getListView() {
        return loadMoreListView;
    }

    @Override
    protected void loadData() {
        // Created lazily here; onLoadMore uses parkService without a check, so it relies on
        // loadData having run first, which onResume guarantees.
        if(parkService == null) {
            parkService = new ParkService();
        }
        resetFooter();
        parkService.queryCollectedParks(handler);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_more_listview);
        ButterKnife.bind(this);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");

        adapter = new CollectionParkAdapter1(this);
        adapter.enabled = true;
        adapter.setActionListener(
            new CollectionClickListener(this));
        adapter.setClickListener(
            new ParkCollectClickListener(this));

        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setLoadingListener(this);
        loadMoreListView.setLoadMoreEnabled(false);

        loadMoreListView.setOnItemClickListener(new CollectionItemClickListener(this));

        // Built after the list view is bound, because it takes getListView() and is what
        // getFooter() returns.
        loadingLayout = new ListStateController(this, getListView());
        loadingLayout.setErrorRetryListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before reloading keeps rows from piling up each time the screen comes back to
        // the front.
        adapter.clearParks();
        page = 1;
        loadData();
    }

    void startNavigation(View view) {
        // The clicked view must carry its Park as a tag; any other tag type would throw
        // ClassCastException here.
        Park park = (Park) view.getTag();
        NavigationParam navigationParam = new NavigationParam();
        navigationParam.setMapId(park.getMapId());
        navigationParam.setLat(park.getLatDouble());
        navigationParam.setLon(park.getLonDouble());
        navigationParam.setParkId(park.getId());
        Intent intent = new Intent(this, ZTNavigationActivity.class);
        intent.putExtra("navigationParam", navigationParam);
        startActivity(intent);
    }


    final void onDataLoaded(final int code, final String resultStr){
        // Code 1 is the success case; any other code shows resultStr as the message.
        if(code == 1) {
            List<Park> parks = Park.parseList(resultStr);
            adapter.addParks(parks);
            // A batch under 15 items means there are no more pages: 15 parks leave allLoaded
            // false, while 7 set it true and refresh the list.
            if (parks.isEmpty() || parks.size() < 15) {
                allLoaded = true;
                refreshList();
            }
        } else {
            showToast(resultStr);
        }
        if(adapter.isEmpty()){
            finishLoadMore();
        }
        finishRefresh();
    }

    @Override
    public void onLoadMore() {
        page++;
        if(!allLoaded) {
            parkService.queryCollectedParks(handler);
        } else {
            refreshList();
        }
    }
}
