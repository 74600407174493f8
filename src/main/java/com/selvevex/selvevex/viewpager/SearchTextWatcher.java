package com.selvevex.selvevex.viewpager;

import android.text.Editable;
import android.text.TextWatcher;

    //搜索框文本改变时查询 poi；选中 poi 后写回的文本不再查询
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
            if (pager.poiSelected) {
                pager.poiSelected = false;
            } else {
                pager.searchPois();
            }
        }
    }
