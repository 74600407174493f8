/*
 * Result of a payment step holding two doubles, an unpaid amount and an account balance, both 0.0
 * until set; it has no logic of its own.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class PayMoneyResult {

    private double unpaidMoney;//未缴纳金额
    private double accountBalance;//账户余额

    public double getUnpaidMoney() {
        return unpaidMoney;
    }

    public void setUnpaidMoney(double unpaidMoney) {
        this.unpaidMoney = unpaidMoney;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }
}
