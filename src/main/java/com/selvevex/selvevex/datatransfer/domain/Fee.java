/*
 * Holds a single amount as a double, which reads 0.0 until set.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class Fee {

    private double money;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
