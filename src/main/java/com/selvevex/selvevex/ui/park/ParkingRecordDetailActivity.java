/*
 * Shows one parking record passed in the parkingRecord intent extra: the park name, the stay
 * duration, the amount without minus signs, and a text block of entry and exit times followed by
 * bill entries. The comment button shows only for records not yet commented. It opens a web page
 * for the record, and a "commentSuccess" EventBus event hides it again. EventBus registration
 * lasts from the end of onCreate until onDestroy.
 */
package com.selvevex.selvevex.ui.park;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.TimeFormatUtils;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.BillRecord;
import com.selvevex.selvevex.datatransfer.domain.ParkingRecord;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParkingRecordDetailActivity extends BaseActivity {
  @BindView(R.id.tv_park_name)
  TextView tvParkName;
  @BindView(R.id.tv_park_time)
  TextView tvParkTime;
  @BindView(R.id.tv_park_money)
  TextView tvParkMoney;
  @BindView(R.id.tv_detail)
  TextView tvDetail;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.commit)
  TextView commitTV;

  private ParkingRecord parkingRecord;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_parking_record_detail);
    ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
    ButterKnife.bind(this);
    // The extra must be present, because every setText below dereferences parkingRecord.
    parkingRecord = (ParkingRecord) getIntent().getSerializableExtra("parkingRecord");

    tvParkName.setText(parkingRecord.getParkName());
    tvParkTime.setText(formatParkDuration(parkingRecord));
    tvParkMoney.setText(formatMoney(parkingRecord) + "");
    tvDetail.setText(buildDetailText(parkingRecord));
    if (parkingRecord.isCommented()) {
      commitTV.setVisibility(View.GONE);
    } else {
      commitTV.setVisibility(View.VISIBLE);
    }
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();

  }

  @OnClick(R.id.commit)
  void commitList() {
    // The page URL is UrlConfig.staticUrl followed by /inputGrade/ and the record id.
    startActivity(WebViewActivity.createIntent(this, UrlConfig.staticUrl + "/inputGrade/" +
        parkingRecord.getId()));
  }

  private String formatMoney(ParkingRecord record) {
    String money = record.getMoney();
    if (money == null)
      money = "";
    // Every minus sign is removed, so "-12.50" shows as "12.50", and a null amount becomes an
    // empty string.
    return money.replace("-", "");
  }

  private String formatParkDuration(ParkingRecord record) {
    long inTime = TimeFormatUtils.parseTimeMillis(record.getInTime(), "");
    long outtime = TimeFormatUtils.parseTimeMillis(record.getOutTime(), "");
    // If either parsed time is zero or negative, the duration stays empty. Otherwise the
    // out-minus-in difference in milliseconds is formatted as days, hours and minutes.
    if (inTime > 0 && outtime > 0) {
      long t = outtime - inTime;
      return TimeFormatUtils.formatDaysHoursMinutes(t);
    } else
      return "";
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void commmitSuccess(String tag) {
    if ("commentSuccess".equals(tag)) {
      // Hides the button on this open screen, which matches how onCreate treats a record that is
      // already commented.
      commitTV.setVisibility(View.GONE);				//evaluated.
    }
  }

  /**
   * 构建明细文本
   */
  private String buildDetailText(ParkingRecord record) {
    StringBuilder builder = new StringBuilder();
    builder.append("");
    builder.append(record.getInTime());
    builder.append("\n");
    builder.append("");
    builder.append(record.getOutTime());
    List<BillRecord> billRecordList = record.getBillRecordList();
    // A null bill list throws away the entry and exit times already appended and yields empty
    // text; an empty list keeps just the two time lines.
    if (billRecordList == null)
      return "";
    for (BillRecord detail : billRecordList) {
      // Each bill adds three lines: pay way, creation time and amount.
      builder.append("\n");
      builder.append("");
      builder.append(detail.getPayWay());
      builder.append("\n");
      builder.append("");
      builder.append(detail.getCreateTime());
      builder.append("\n");
      builder.append("");
      builder.append(detail.getPayMoney());
    }
    return builder.toString();
  }
}
