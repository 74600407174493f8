package com.selvevex.selvevex.viewpager;

import android.text.Editable;
import android.text.TextWatcher;

// 搜索框文本改变: searches the POIs of the typed keyword
class SearchTextWatcher implements TextWatcher {
    final ParkMapPager pager;

    SearchTextWatcher(ParkMapPager pager) {
        this.pager = pager;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // the name of a chosen POI is written back into the box: no new search for it
        if (pager.poiSelected) {
            pager.poiSelected = false;
        } else {
            pager.searchPois();
        }
    }
}
