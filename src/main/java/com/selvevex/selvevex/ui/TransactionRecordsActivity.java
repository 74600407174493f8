/*
 * Shows the user's bill history page by page in a LoadMoreListView. loadData resets the footer and
 * requests the current page through UserApi.getBillRecords, passing the handler built from this
 * activity. handleResponse is package-visible; it parses the response text into
 * BillHistory.DatasBean rows with fastjson and appends them to the adapter. Scrolling to the end
 * calls onLoadMore, which advances page and requests again until a short page sets noMoreData. The
 * adapter wraps the very list object held in records, so rows added through addRecords are the
 * ones the ListView draws.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseListActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.view.ListStateController;
import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.datatransfer.domain.BillHistory;
import com.selvevex.selvevex.datatransfer.service.UserApi;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordsActivity extends BaseListActivity implements LoadMoreListView.OnLoadMoreListener {
    @BindView(R.id.content)
    LoadMoreListView loadMoreListView;
    private RecordsAdapter adapter;
    /**
     * The adapter stores this same list reference, so the activity and the adapter always see
     * identical rows.
     */
    private List<BillHistory.DatasBean> records = new ArrayList<>();
    private ListStateController loadingView;
    /**
     * The page number sent with each request starts at 1, and onLoadMore increments it before
     * deciding whether to fetch.
     */
    private int page = 1;
    /**
     * Set once a page comes back with fewer than 15 rows. Nothing in this class resets it, so
     * afterwards load-more calls only refresh the list.
     */
    private boolean noMoreData = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_more_listview);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        ButterKnife.bind(this);
        adapter = new RecordsAdapter(records);
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setLoadingListener(this);
        loadMoreListView.setRefreshEnabled(true);
        // getListView is called after ButterKnife.bind has assigned loadMoreListView; called any
        // earlier, it would return null.
        loadingView = new ListStateController(this, getListView());
        loadingView.setErrorRetryListener(clickListener);
        // The first request, for page 1, goes out as soon as the views and the adapter are ready.
        loadData();
    }

    Handler handler = new TransactionRecordsHandler(this);

    void handleResponse(String str) {
        // A null or empty parse result skips the append block entirely.
        List<BillHistory.DatasBean> list = JSON.parseArray(str, BillHistory.DatasBean.class);
        if (list != null && list.size() > 0) {
            adapter.addRecords(list);
            // A page of exactly 15 rows counts as full and leaves loading enabled. A page of 9
            // rows, for example, sets noMoreData and refreshes the list.
            if (list.isEmpty() || list.size() < 15) {
                noMoreData = true;
                refreshList();
            }
        }
        // adapter.isEmpty is true while no rows have ever arrived, so finishLoadMore runs only in
        // that case, whereas finishRefresh runs after every response.
        if (adapter.isEmpty()) {
            finishLoadMore();
        }
        finishRefresh();
    }

    @Override
    protected ListStateController getFooter() {
        return loadingView;
    }

    @Override
    protected LoadMoreListView getListView() {
        return loadMoreListView;
    }

    @Override
    protected void loadData() {
        // Always requests the current value of page, which onLoadMore may already have advanced.
        resetFooter();
        UserApi.getBillRecords(handler, page);
    }

    class RecordsAdapter extends BaseAdapter {
        private List<BillHistory.DatasBean> records;

        /**
         * Keeps the caller's list itself rather than a copy, so addRecords also writes into the
         * activity's records.
         */
        public RecordsAdapter(List<BillHistory.DatasBean> records) {
            this.records = records;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; getView reads rows straight from records
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordsAdapter.ViewHolder holder = null;
            // Only a new row is inflated and has its child views looked up. A recycled row reuses
            // the ViewHolder stored in its tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(TransactionRecordsActivity.this, R.layout.item_transaction_records, null);
                holder = new RecordsAdapter.ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_transName);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.amountText = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(holder);
            } else {
                holder = (RecordsAdapter.ViewHolder) convertView.getTag();
            }
            BillHistory.DatasBean record = records.get(position);
            // The amount format is chosen by comparing the record's type with fixed strings; the
            // final else covers any type that no test matched.
            if (("").equals(record.getType())) {
                holder.amountText.setText(String.format("", record.getPayMoney()));
            } else if (("").equals(record.getType())) {
                holder.amountText.setText(String.format("", record.getPayMoney()));
            } else {
                holder.amountText.setText(String.format("", record.getPayMoney()));
            }

            holder.timeText.setText(record.getCreateTime());
            // The icon follows the same pattern on the pay way, and ic_icon_balance is the
            // fallback when no comparison matches.
            if (("").equals(record.getPayWay())) {
                holder.icon.setImageResource(R.drawable.ic_icon_alipay);
            } else if (("").equals(record.getPayWay())) {
                holder.icon.setImageResource(R.drawable.ic_icon_wxpay);
            } else if (("").equals(record.getPayWay())) {
                holder.icon.setImageResource(R.drawable.ic_icon_clashpay);
            } else {
                holder.icon.setImageResource(R.drawable.ic_icon_balance);
            }
            holder.titleText.setText(record.getType() + "" + record.getPayWay() + "");
            return convertView;
        }

        public void addRecords(List<BillHistory.DatasBean> list) {
            // The rows are appended first, and notifyDataSetChanged then makes the ListView
            // re-read getCount and redraw.
            records.addAll(list);
            notifyDataSetChanged();
        }

        class ViewHolder {
            public TextView timeText, amountText, titleText;
            public ImageView icon;
        }
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the check, so page keeps growing on every call even when no
        // request is sent. For example, the first scroll after page 1 asks for page 2.
        page++;
        if (!noMoreData) {
            UserApi.getBillRecords(handler, page);
        } else {
            // Once noMoreData is set, load-more only refreshes the list instead of calling the
            // server.
            refreshList();
        }
    }
}
