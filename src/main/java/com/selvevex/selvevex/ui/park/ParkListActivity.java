/*
 * Shows a searchable, paged list of parks around MainActivity's default coordinates. loadData asks
 * ParkService for the current page, filtered by the search field's text, and typing in that field
 * resets to page 1 before reloading. onParkListResult takes a result code and data: it replaces
 * the list on page 1, appends on later pages, and decides whether more pages exist. Scrolling to
 * the end calls onLoadMore, which requests the next page until a short page sets noMoreData. Item,
 * collect, clear and action clicks are handled by separate listener classes that are given this
 * activity.
 */
package com.selvevex.selvevex.ui.park;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseListActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.common.view.ListStateController;
import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.adapter.CollectionParkAdapter1;
import com.zt.map.navi.model.NavigationParam;

import java.util.List;

public class ParkListActivity extends BaseListActivity implements LoadMoreListView.OnLoadMoreListener {


  @BindView(R.id.content)
  LoadMoreListView loadMoreListView;
  @BindView(R.id.search_close_btn)//清除按钮
  View ivCloseSearcher;
  @BindView(R.id.search_autocomplete_loading)
  ProgressBar pbAutoCompleteLoading;//菊花
  @BindView(R.id.et_city)
  EditText editText;

  CollectionParkAdapter1 adapter;
  ParkService parkService;
  Handler handler = new ParkListHandler(this);

  String paramKey;
  public static String searchKeyword;
  /**
   * Page index starting at 1; it is reset to 1 on every accepted search edit and incremented by
   * onLoadMore before each request.
   */
  int page = 1;
  private ListStateController stateHelper;

  /**
   * Set when a page holds fewer than 15 parks and cleared when page-1 results arrive; while it is
   * set, onLoadMore only refreshes the list.
   */
  private boolean noMoreData = false;

  @Override
  protected ListStateController getFooter() {
    return stateHelper;
  }

  @Override
  protected LoadMoreListView getListView() {
    return loadMoreListView;
  }

  @Override
  protected void loadData() {
    // Created on first use, so repeated searches reuse one service instance.
    if (parkService == null) parkService = new ParkService();
    requestParkList();
  }

  final void requestParkList() {
    // The footer is reset before every request. The search text is read at call time, so the
    // request always pairs the current page with the current filter.
    resetFooter();
    parkService.queryParks(MainActivity.defaultLatitude, MainActivity.defaultLongitude, "",
        handler, page,editText.getText().toString());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_park_list);
    ButterKnife.bind(this);

    ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");

    // 停车场适配器
    adapter = new CollectionParkAdapter1(this);
    adapter.setActionListener(new ParkListViewClickListener(this));

    loadMoreListView.setAdapter(adapter);
    loadMoreListView.setLoadingListener(this);
    loadMoreListView.setLoadMoreEnabled(true);
    stateHelper = new ListStateController(this, getListView());
    stateHelper.setErrorRetryListener(clickListener);

    editText.addTextChangedListener(new SearchTextWatcher());
    ivCloseSearcher.setOnClickListener(new ParkListClearSearchListener(this));
    adapter.setClickListener(new ParkListCollectClickListener(this));
    // The PARAM_KEY extra is only handed to the adapter as filter text; a missing extra passes
    // null.
    paramKey = getIntent().getStringExtra("PARAM_KEY");
    adapter.setFilterText(paramKey);

    loadMoreListView.setOnItemClickListener(new ParkListItemClickListener(this));
    loadData();
  }

  private class SearchTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

      if (pbAutoCompleteLoading != null)
        pbAutoCompleteLoading.setVisibility(View.GONE);
      if (s == null || s.toString().trim().length() == 0) {
        ivCloseSearcher.setVisibility(View.GONE);

      }

      // Text longer than 20 characters, for example 21, only shows a toast and starts no search.
      // Anything up to 20 characters, including empty text, restarts from page 1 with the spinner
      // shown.
      if (s.toString().length() > 0 && s.toString().length() > 20) {
        showToast(getString(R.string.key_limit_tips));
      } else {
        page = 1;
        pbAutoCompleteLoading.setVisibility(View.VISIBLE);
        ivCloseSearcher.setVisibility(View.GONE);
        loadData();
      }
    }
  }

  void navigateToPark(View view) {
    // The clicked view must carry its Park as the tag. The navigation screen receives the park's
    // map id, latitude, longitude and id inside one NavigationParam extra.
    Park park = (Park) view.getTag();
    NavigationParam param = new NavigationParam();
    param.setMapId(park.getMapId());
    param.setLat(park.getLatDouble());
    param.setLon(park.getLonDouble());
    param.setParkId(park.getId());
    Intent intent = new Intent(this, ZTNavigationActivity.class);
    intent.putExtra("navigationParam", param);
    startActivity(intent);
  }

  final void onParkListResult(int result, String data) {
    pbAutoCompleteLoading.setVisibility(View.GONE);  //搜索菊花屏蔽
    if (editText.getText().length() > 0)
      ivCloseSearcher.setVisibility(View.VISIBLE);
    // A first page replaces the list instead of appending, and clears noMoreData so that a new
    // search can page again.
    if(page == 1){
      adapter.getParks().clear();
      noMoreData = false;
    }
    if (result == 1) {
      List<Park> parks = Park.parseList(data);
      adapter.addParks(parks);
      // A page of 15 or more parks leaves paging on. For example, 12 parks mark the last page and
      // trigger a list refresh.
      if (parks.isEmpty() || parks.size() < 15) {
        noMoreData = true;
        refreshList();
      }

    } else {
      // On failure, data carries the message to show, and the adapter is redrawn because a page-1
      // failure has already cleared its parks.
      showToast(data);
      adapter.notifyDataSetChanged();
    }
    // An empty list ends the load-more state, so the footer no longer waits for more items.
    if (adapter.getParks().size() == 0) {
      finishLoadMore();
    }
    finishRefresh();
  }




  @Override
  public void onLoadMore() {
    if (!noMoreData) {
      // page is advanced before the request, so onParkListResult sees a value above 1 and appends
      // rather than clears.
      page++;
      parkService.queryParks(MainActivity.defaultLatitude,
          MainActivity.defaultLongitude, "", handler,
          page,editText.getText().toString() );
    } else {
      refreshList();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // The keyboard is hidden after finishing so that it does not stay open over the previous
    // screen.
    KeyboardUtil.hideKeyboard(this, editText);
  }
}
