/*
 * Search screen where the user picks a point of interest or a service type; the choice is returned
 * through sticky EventBus events, and the screen then finishes. The intent extra "type" selects
 * the mode. Mode 1 shows the grid of service facilities and hides the route-plan menu. Mode 2 and
 * any other value hide the grid and ask for a start point (2) or an end point (other values). The
 * POI list arrives as a sticky event while the activity is registered, between onResume and
 * onPause. Typed text is filtered through the result adapter's filter, and the result list and
 * service grid swap visibility as the query becomes non-empty or empty.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdnavigationmodule.adapter.ItemAdapter;
import com.jalrovan.tdnavigationmodule.bean.NamedRecord;
import com.jalrovan.tdnavigationmodule.bean.UtilityService;
import com.jalrovan.tdnavigationmodule.bean.data.PointRecord;
import com.jalrovan.tdnavigationmodule.util.ToastUtil;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TDSearchActivity extends AutoLayoutActivity implements AdapterView.OnItemClickListener {


  @BindView(R.id.search_et)
  EditText searchEt;
  @BindView(R.id.search_clear_btn)
  ImageView searchClearBtn;
  @BindView(R.id.search_btn)
  Button searchBtn;

  @BindView(R.id.utility_services_gv)
  GridView utilityServicesGv;
  @BindView(R.id.search_result_lv)
  ListView searchResultLv;
  @BindView(R.id.road_plan_menu)
  AutoRelativeLayout roadPlanMenu;


  UtilityServicesAdapter utilityServicesAdapter;
  PoiResultAdapter poiResultAdapter;

  /**
   * Created in setupListeners and attached only while the activity is resumed, so text changes are
   * ignored while the screen is paused.
   */
  SearchTextWatcher searchTextWatcher;

  /**
   * Mode 1 is the default when the intent carries no extras or no "type" value.
   */
  int searchType = 1;
  /**
   * Each entry's name is the business id and display name joined by a space; for example, id 12
   * and name Cafe give "12 Cafe".
   */
  List<NamedRecord> poiItems;//所有POI名称

  List<Poi2> pois;//所有POI
  List<UtilityService> utilityServiceItems;//服务设施
  List<NamedRecord> searchResults;//查询结果

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_td_search);
    // Created in onCreate, so the list exists before onResume registers for the sticky POI event
    // that appends to it.
    poiItems = new CopyOnWriteArrayList<>();
    if (getIntent().getExtras() != null) {
      searchType = getIntent().getExtras().getInt("type", 1);
    } else {
      searchType = 1;
    }
    // Binding must come before initAdapters, which attaches the adapters to the bound grid and
    // list.
    ButterKnife.bind(this);
    initAdapters();
    if (searchType == 1) {
      initUtilityServices();
      roadPlanMenu.setVisibility(View.GONE);
    } else {
      utilityServicesGv.setVisibility(View.GONE);
      if (searchType == 2) {
        searchEt.setHint(R.string.enter_the_starting_point);
      } else {
        searchEt.setHint(R.string.enter_the_terminal);
      }
    }
    // setupListeners creates the text watcher that onResume attaches; onCreate always runs before
    // onResume, so the watcher is set by then.
    setupListeners();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registering delivers any pending sticky POI list to getPois right away, on the main thread.
    EventBus.getDefault().register(this);
    searchEt.addTextChangedListener(searchTextWatcher);
  }

  @Override
  protected void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
    searchEt.removeTextChangedListener(searchTextWatcher);
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void getPois(List<Poi2> pois) {
    // The sticky event is removed as soon as it is consumed, so a later resume does not receive
    // the same list again and duplicate its entries in poiItems.
    EventBus.getDefault().removeStickyEvent(pois);
    this.pois = pois;
    for (Poi2 poi2 : pois) {
      poiItems.add(new NamedRecord(poi2.getBizId() + " " + poi2.getDisplayName(), poi2));
    }
  }

  private void setupListeners() {
    // Result rows and grid cells use different listeners. Only the grid uses this activity's
    // onItemClick, which indexes the service list.
    searchResultLv.setOnItemClickListener(new SearchResultClickListener(this));
    utilityServicesGv.setOnItemClickListener(this);
    searchTextWatcher = new SearchTextWatcher();
  }


  private void initAdapters() {
    utilityServiceItems = new ArrayList<>();
    searchResults = new CopyOnWriteArrayList<>();
    utilityServicesAdapter = new UtilityServicesAdapter(getBaseContext());
    poiResultAdapter = new PoiResultAdapter(getBaseContext());
    utilityServicesAdapter.setItems(utilityServiceItems);
    poiResultAdapter.setItems(searchResults);
    utilityServicesGv.setAdapter(utilityServicesAdapter);
    searchResultLv.setAdapter(poiResultAdapter);
  }

  private void initUtilityServices() {
    // The grid follows insertion order, and onItemClick maps a grid position straight to this
    // list's index; for example, position 3 is the toilet service.
    utilityServiceItems.add(new UtilityService(R.mipmap.ic_service_escalator, getString(R.string.service_escalator), Poi2.PoiType.escalator));
    utilityServiceItems.add(new UtilityService(R.mipmap.ic_service_stairs, getString(R.string.service_stairs), Poi2.PoiType.stair));
    utilityServiceItems.add(new UtilityService(R.mipmap.ic_service_elevator, getString(R.string.service_elevator), Poi2.PoiType.elevator));
    utilityServiceItems.add(new UtilityService(R.mipmap.ic_service_toilet, getString(R.string.service_toilet), Poi2.PoiType.toilet));
    utilityServiceItems.add(new UtilityService(R.mipmap.ic_service_cashier, getString(R.string.service_cashier), Poi2.PoiType.cashier));
    utilityServicesAdapter.notifyDataSetChanged();
  }

  @OnClick({R.id.search_back_btn, R.id.search_btn, R.id.search_clear_btn, R.id.poi_mine_btn, R.id.poi_map_choose_btn})
  public void onClick(View view) {
    int i = view.getId();
    if (i == R.id.poi_mine_btn) {
      // Both choices post a point record that carries the current search type and no POI, then
      // close the screen. The codes 128 and 130 tell the two choices apart.
      EventBus.getDefault().postSticky(new PointRecord(searchType, null, 128));
      finish();
    } else if (i == R.id.poi_map_choose_btn) {
      EventBus.getDefault().postSticky(new PointRecord(searchType, null, 130));
      finish();
    } else if (i == R.id.search_back_btn) {
      finish();
    } else if (i == R.id.search_clear_btn) {
      // setText("") also fires the watcher's afterTextChanged with empty text, which makes the
      // same visibility changes again.
      searchResults.clear();
      searchResultLv.setVisibility(View.GONE);
      searchEt.setText("");
      utilityServicesGv.setVisibility(View.VISIBLE);
    } else if (i == R.id.search_btn) {
      // With an empty field a prompt is shown instead of running a search.
      if (searchEt.length() == 0) {
        ToastUtil.showToast(getBaseContext(), getString(R.string.please_input_keywords));
      } else {
        searchPois(searchEt.getText().toString());
        searchResultLv.setVisibility(View.VISIBLE);
        utilityServicesGv.setVisibility(View.GONE);
      }
    }
  }

  private void searchPois(String keyword) {
    // Does nothing until the sticky POI list has arrived. The filter runs asynchronously and
    // reports back through the listener.
    if (pois != null)
      poiResultAdapter.getFilter().filter(keyword, new SearchFilterListener(this));
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Only the service grid calls this method, so position indexes the service list; the posted
    // UtilityService carries the chosen POI type back to the caller.
    if (utilityServiceItems.get(position) != null) {
      EventBus.getDefault().postSticky(utilityServiceItems.get(position));
      finish();
    }
  }

  /**
   * Shows the clear button only while there is text, and runs the search again on every edit.
   */
  class SearchTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (s != null) {
        if (s.length() > 0) {
          searchClearBtn.setVisibility(View.VISIBLE);
        } else {
          searchClearBtn.setVisibility(View.GONE);
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Any non-empty text filters again and shows the result list; an empty field hides the list
      // and shows the grid.
      if (s.length() > 0) {
        searchPois(searchEt.getText().toString());
        searchResultLv.setVisibility(View.VISIBLE);
        utilityServicesGv.setVisibility(View.GONE);
      } else {
        searchResultLv.setVisibility(View.GONE);
        utilityServicesGv.setVisibility(View.VISIBLE);
      }
    }
  }


  /**
   * Result adapter whose rows highlight the matched keyword. matchPositions must hold one start
   * index for each result row and poiCount the match length; a missing entry makes get(position)
   * throw while binding.
   */
  class PoiResultAdapter extends ItemAdapter<NamedRecord> implements Filterable {
    int poiCount = 0;
    final TDSearchActivity activity = TDSearchActivity.this;
    final List<Integer> matchPositions = new ArrayList<>();

    public PoiResultAdapter(Context context) {
      super(context);
    }

    @Override
    public int getItemViewType(int position) {
      return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
      return R.layout.item_search_result;
    }

    @Override
    public void bindItemView(int viewType, int position, NamedRecord data, ViewHolder holder, boolean isScrolling) {
      TextView textView = holder.findView(R.id.search_result_tv, TextView.class);
      // The highlight covers start up to but not including start plus poiCount. For example, name
      // "12 Cafe" with keyword "Caf" gives start 3 and length 3, so characters 3 to 5 are
      // coloured.
      int start = matchPositions.get(position);
      int end = poiCount + start;
      textView.setTextColor(ContextCompat.getColor(context, R.color.search_light_text));
      // BufferType.SPANNABLE makes getText return a Spannable, so the cast below holds and the
      // highlight span can be added after the text is set.
      textView.setText(data.getName(), TextView.BufferType.SPANNABLE);
      Spannable highlightSpan = (Spannable) textView.getText();
      highlightSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.search_light_text_highlight)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public Filter getFilter() {
      // Returns a new filter on every call and passes it this adapter, so the filter can update
      // this adapter's data.
      return new SearchResultFilter(this);
    }
  }

  /**
   * Grid adapter that shows each service's icon and label using a single row layout.
   */
  private class UtilityServicesAdapter extends ItemAdapter<UtilityService> {

    public UtilityServicesAdapter(Context context) {
      super(context);
    }

    @Override
    public int getItemViewType(int position) {
      return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
      return R.layout.item_utility_services;
    }

    @Override
    public void bindItemView(int viewType, int position, UtilityService data, ViewHolder holder, boolean isScrolling) {
      TextView textView = holder.findView(R.id.utility_services_tv, TextView.class);
      ImageView imageView = holder.findView(R.id.utility_services_iv, ImageView.class);
      textView.setText(data.getName());
      imageView.setImageResource(data.getResourceId());
    }
  }

}
