/*
 * Backs a list of parking records, each row with a swipe layout that holds a delete button. Rows
 * are reused through a ParkingHolder kept in the view's tag. Each bind adds up the record's bill
 * payments into a negative amount, shows it, and writes the same text back to the record with
 * setMoney. Records only grow, through addRecords. A delete goes through DeleteClickListener, a
 * confirm dialog and DeleteConfirmCallback before the record's id reaches the listener.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.listener.ValueCallback2;
import com.selvevex.selvevex.datatransfer.domain.BillRecord;
import com.selvevex.selvevex.datatransfer.domain.ParkingRecord;
import com.daimajia.swipe.SwipeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ParkingRecordAdapter extends BaseAdapter {

    private List<ParkingRecord> records = new ArrayList<>();
    /**
     * Package-visible so DeleteClickListener can open its dialog on it.
     */
    BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Receives the id of a record whose delete was confirmed. It must be set before any delete is
     * confirmed.
     */
    ValueCallback2<String> listener;

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it reach the rows after
     * a refresh.
     */
    public List<ParkingRecord> getRecords() {
        return records;
    }

    public void setListener(ValueCallback2<String> listener) {
        this.listener = listener;
    }

    public ParkingRecordAdapter(BaseActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public ParkingRecord getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ParkingHolder holder;
        // On first use, the row is inflated and its views are looked up once and kept in the tag.
        // A recycled row takes its holder back from the tag. Every field is set again below, so no
        // old data stays.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_parking, null);
            holder = new ParkingHolder();
            holder.parkName = (TextView) view.findViewById(R.id.tv_park);
            holder.inTime = (TextView) view.findViewById(R.id.tv_intime);
            holder.outTime = (TextView) view.findViewById(R.id.tv_outtime);
            holder.money = (TextView) view.findViewById(R.id.tv_money);
            holder.plateNum = (TextView) view.findViewById(R.id.plate_num);
            holder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
            holder.deleteButton = (TextView) view.findViewById(R.id.delete);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ParkingHolder) view.getTag();
        }

        ParkingRecord record = getRecord(position);
        holder.parkName.setText(record.getParkName());
        holder.inTime.setText(record.getInTime());
        holder.outTime.setText(record.getOutTime());
        holder.plateNum.setText("车牌号：" + record.getPlateNum());
        //计算账单

        if (record.getBillRecordList() != null) {
            // Each non-null payMoney is cut down to 2 decimals before it is added, and null
            // amounts are skipped. Example: 1.239 and 2.005 become 1.23 and 2.00, giving -3.23.
            BigDecimal bigDecimal = new BigDecimal(0.00);
            bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
            for (BillRecord billRecord : record.getBillRecordList()) {
                if (billRecord.getPayMoney() != null) {
                    bigDecimal = bigDecimal
                            .add(new BigDecimal(billRecord.getPayMoney())
                                    .setScale(2, BigDecimal.ROUND_DOWN));
                }
            }
            // An empty bill list gives -0.00, the same as a null list.
            holder.money.setText(String.format("-%.2f", bigDecimal.doubleValue()));
            // The record keeps exactly the text shown, and it is written again on every bind.
            record.setMoney(holder.money.getText() + "");
        } else {
            record.setMoney("-0.00");
            holder.money.setText("-0.00");
        }
        // A new listener on every bind keeps a recycled row from deleting the record it showed
        // before.
        holder
                .deleteButton
                .setOnClickListener(
                        new DeleteClickListener(this, record));
        return view;
    }

    public void addRecords(List<ParkingRecord> records) {
        // Appends without checking for duplicates. The items are copied into the adapter's list.
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return records.isEmpty();
    }


    /**
     * Caches one row's views so a recycled row skips the findViewById calls.
     */
    static class ParkingHolder {
        public TextView parkName;
        public TextView inTime;
        public TextView outTime;
        public TextView money;
        public TextView plateNum;
        public TextView deleteButton;
        private SwipeLayout swipeLayout;
    }
}
