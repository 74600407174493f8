/*
 * Callback through which every payment path reports its CalnevanPayResponse.
 */
package com.calnevan.pay;

public interface CalnevanPayListener {
    void onPayResult(CalnevanPayResponse result);
}
