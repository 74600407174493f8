/*
 * Maps the two payment channels to the string codes returned by getValue: "alipay" and "wx".
 */
package com.selvevex.selvevex.datatransfer.domain;

public enum PayType {

    ALIPAY("alipay"),

    WECHAT("wx");

    private String value;

    PayType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
