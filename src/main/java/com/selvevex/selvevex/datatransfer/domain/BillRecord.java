/*
 * Carries one bill's payment way, creation time and amount as strings. It is Serializable, which
 * lets a ParkingRecord holding a list of these be serialized too.
 */
package com.selvevex.selvevex.datatransfer.domain;

import java.io.Serializable;

public class BillRecord implements Serializable {

    private String payWay;
    private String createTime;
    private String payMoney;

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
