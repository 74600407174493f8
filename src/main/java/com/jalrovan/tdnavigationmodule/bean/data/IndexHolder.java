package com.jalrovan.tdnavigationmodule.bean.data;

public class IndexHolder {
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;
}
