/*
 * Shows the user's car spaces as list rows. It reuses row views through a ViewHolder kept in each
 * view's tag. Each row shows the space's name, floor, code and audit status. It also shows a share
 * badge, and a right button whose label and visibility depend on the share and audit states. Taps
 * on the left and right buttons go through small listener objects to the single IndexedCallback
 * set with setListener. That callback must be set before any button is tapped.
 */
package com.selvevex.selvevex.ui.carSpace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.listener.IndexedCallback;
import com.selvevex.selvevex.datatransfer.domain.CarSpaceInfo;

import java.util.ArrayList;
import java.util.List;

public class MyCarSpaceAdapter extends BaseAdapter {
    private List<CarSpaceInfo> items = new ArrayList<>();

    private LayoutInflater inflater;
    /**
     * Package-visible so that LeftClickListener and RightClickListener can call it.
     */
    IndexedCallback<CarSpaceInfo> listener;

    public void setListener(IndexedCallback<CarSpaceInfo> listener) {
        this.listener = listener;
    }

    public MyCarSpaceAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row view is inflated and bound only when there is no recycled view; otherwise the
        // holder comes from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_parking_space, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CarSpaceInfo info = items.get(i);
        holder.parkName.setText(info.getParkName());
        // Integer.parseInt throws on a non-numeric level. A level below 1 reads as underground
        // (地下), so level "-2" gives name + "地下-2层", and level "3" gives name + "地上3层".
        if (Integer.parseInt(info.getLevel()) < 1) {
            holder.parkAddress.setText(info.getParkName() + "地下" + info.getLevel() + "层");
        } else {
            holder.parkAddress.setText(info.getParkName() + "地上" + info.getLevel() + "层");
        }
        holder.parkNum.setText(info.getCode());
        holder.parkStatus.setText(info.getAuditStatus());
        // The share status is null-checked first. Only the exact string 共享中 (sharing) shows the
        // badge and labels the button "cancel sharing"; anything else hides the badge and offers
        // "publish sharing".
        if (info.getShareStatus() != null && info.getShareStatus().equals("共享中")) {
            holder.parkShare.setVisibility(View.VISIBLE);
            holder.right.setText("取消共享");
        } else {
            holder.parkShare.setVisibility(View.GONE);
            holder.right.setText("发布共享");
        }
        // The right button is visible only when the audit status is exactly 审核通过 (approved).
        if (info.getAuditStatus().equals("审核通过")){
            holder.right.setVisibility(View.VISIBLE);
        } else {
            holder.right.setVisibility(View.GONE);
        }
        // New listeners are set on every bind, so a recycled row always reports the car space it
        // shows now.
        holder.left.setOnClickListener(new LeftClickListener(this, info));
        holder.right.setOnClickListener(new RightClickListener(this, info));
        return view;
    }

    public void setItems(List<CarSpaceInfo> items) {
        // The list is kept as given, not copied, and the whole list view is redrawn.
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        @BindView(R.id.parkName)
        TextView parkName;
        @BindView(R.id.parkShare)
        TextView parkShare;
        @BindView(R.id.parkStatus)
        TextView parkStatus;
        @BindView(R.id.parkAddress)
        TextView parkAddress;
        @BindView(R.id.parkNum)
        TextView parkNum;
        @BindView(R.id.left)
        TextView left;
        @BindView(R.id.right)
        TextView right;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
