/*
 * Fixed set of bill kinds, each constant carrying its display label.
 */
package com.selvevex.selvevex.datatransfer.domain;

public enum BillType {

    /**
     * 补缴
     */
    OVERDUE_PAYMENT("补缴"),

    /**
     * 账户充值
     */
    ACCOUNT_RECHARGE("账户充值"),


    /**
     * 停车消费
     */
    PARKING_CONSUMPTION("停车消费"),
    /**
     * 月租缴费
     */
    MONTHLY_RENT_PAYMENT("月租缴费"),
    /**
     * 固定车位缴费
     */
    FIXED_SPACE_PAYMENT("固定车位缴费");

    private String name;

    BillType(String name){
        this.name=name;
    }

    /**
     * Returns the label passed to the constructor, not the constant's name().
     */
    public String getName() {
        return name;
    }
}
