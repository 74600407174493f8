/*
 * Maps the JSON key reserveFee onto the fee field through fastjson's JSONField, keeping the amount
 * as a string.
 */
package com.selvevex.selvevex.datatransfer.domain;

import com.alibaba.fastjson.annotation.JSONField;

public class BookFee {

    @JSONField(name = "reserveFee")
    private String fee;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
