package com.jalrovan.tdnavigationmodule.bean.data;

public class CodeHolder {
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private int code;
}
