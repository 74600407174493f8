/*
 * Plain holder for three account amounts, each a double that reads 0.0 until its setter runs; it
 * has nothing beyond getters and setters.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class Balance {

    /**
     * Amounts are binary doubles, so sums of them can show rounding, such as 0.1 + 0.2 giving
     * 0.30000000000000004.
     */
    private double accountBalance;//账户余额
    private double rechargeBalance;//充值余额
    private double incomeBalance;//收益余额

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public double getRechargeBalance() {
        return rechargeBalance;
    }

    public void setRechargeBalance(double rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }

    public double getIncomeBalance() {
        return incomeBalance;
    }

    public void setIncomeBalance(double incomeBalance) {
        this.incomeBalance = incomeBalance;
    }
}
