/*
 * Second page of the share flow: it reads two fees from QuantityView inputs, writes them onto the
 * ShareModel it last received over EventBus, posts that model again and moves the host activity's
 * pager. It is registered on EventBus only while its view exists, so only a ShareModel posted
 * during that time is stored. Back returns the pager to page 0 and save moves it to page 2.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.QuantityView;
import com.selvevex.selvevex.datatransfer.domain.ShareModel;
import com.selvevex.selvevex.ui.carSpace.CarSpaceShareActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PriceFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.quantity1)
    QuantityView quantity1;
    @BindView(R.id.quantity2)
    QuantityView quantity2;

    public CarSpaceShareActivity activity;
    private ShareModel shareModel;

    public PriceFragment() {
    }

    public static PriceFragment newInstance(String param1, String param2) {
        PriceFragment fragment = new PriceFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to CarSpaceShareActivity because both click paths use its public
        // viewPager; attaching to any other activity throws ClassCastException here.
        activity = (CarSpaceShareActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_price, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration is undone in onDestroyView, so ShareModel events arrive only between these
        // two callbacks.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                activity.viewPager.setCurrentItem(0);
                break;

            case R.id.save:
                // The edit text is concatenated with an empty string to get a String and then
                // parsed, so text "2.5" sets the fee to 2.5; non-numeric text makes parseDouble
                // throw before anything is posted.
                shareModel.setPayFee1(Double.parseDouble("" + quantity1.getEdittext().getText()));
                shareModel.setPayFee2(Double.parseDouble("" + quantity2.getEdittext().getText()));
                // The stored instance itself is posted, so subscribers see the new fees, and this
                // fragment receives its own post and stores the same object again.
                EventBus.getDefault().post(shareModel);
                activity.viewPager.setCurrentItem(2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareModel shareModel) {
        // A null event leaves the earlier model in place.
        if (shareModel != null) {
            this.shareModel = shareModel;
        }
    }
}
