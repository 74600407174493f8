/*
 * Receives result messages for the pager and routes each one by its what code, either to a pager
 * callback or to a toast. Every message first hides the loading indicator and stops the
 * pull-to-refresh spinner, whatever the code. In the cases decided here, arg1 equal to 1 marks
 * success and obj carries the error text otherwise. Any exception is logged and swallowed so
 * handling ends quietly. A failed balance query still shows a toast.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.ui.park.ParkListActivity;

class HomeMessageHandler extends Handler {
    final HomePager1 pager;

    HomeMessageHandler(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        // These run before the switch, so the spinner and loading indicator clear even for codes
        // not listed and when handling throws.
        pager.activity.hideLoading();
        pager.refreshLayout.setRefreshing(false);
        try {
            switch (msg.what) {
                case 213: {
                    // obj is turned into text with toString, so a null obj throws here and ends up
                    // in the catch block below.
                    pager.onParkListLoaded(msg.arg1, msg.obj.toString());
                    break;
                }

                case 203: {
                    pager.onLeaveInfoLoaded(msg.arg1, msg.obj.toString());
                    break;
                }
                case 214: {
                    if (msg.arg1 == 1) {
                        pager.activity.showToast(pager.activity.getString(R.string.done_success));
                        pager.refreshParks();
                    } else {
                        // Concatenation shows a null obj as the text null instead of throwing,
                        // unlike the toString calls in the other cases.
                        pager.activity.showToast("" + msg.obj);
                    }
                    break;
                }
                case 205: {
                    if (msg.arg1 == 1) {
                        pager.startAlertTimer();
                    } else {
                        pager.activity.showToast(pager.activity.getString(R.string.unlock_fail));
                    }
                    break;
                }

                case 206: {
                    pager.onBannerListReplaced(msg.arg1, msg.obj.toString());
                    break;
                }

                case 223: {
                    if (msg.arg1 == 1) {
                        AppLogger.logInfo("查询余额成功!!!");
                        // obj must be a String holding a number. A failed cast or a
                        // NumberFormatException lands in the catch, which shows the
                        // balance-failure toast. Example: "0" parses to 0.0 and opens the park
                        // list, while "-5" prompts a top-up.
                        Double bookBalance = Double.valueOf(Double.parseDouble((String) msg.obj));
                        // a non-negative balance allows booking, otherwise ask the user to top up
                        if (bookBalance >= 0) {
                            Intent intent = new Intent(pager.activity, ParkListActivity.class);
                            intent.putExtra("PARAM_KEY", "book");
                            pager.activity.startActivity(intent);
                        } else {
                            pager.activity.showToast("请提前充值");
                            AlertDialogHelper dialogHelper = new AlertDialogHelper(pager.activity);
                            // The first listener opens the wallet and the second only cancels the
                            // dialog.
                            dialogHelper.showDialog("温馨提示", "请提前充值", new RechargeDialogListener(this),
                                    new CancelDialogListener(this));
                        }
                    } else {
                        pager.activity.showToast(pager.activity.getString(R.string.get_balance_fail));
                    }
                    break;
                }

                case 211: {
                    if (msg.arg1 == 1) {
                        pager.activity.showToastRes(R.string.cancel_book_success);
                        // After a cancellation, the reserved space info and the parking time are
                        // both requested again, and their replies go to refreshHandler.
                        pager.dataService.queryReservedSpaceInfo(pager.refreshHandler);
                        pager.dataService.getParkingTime(pager.refreshHandler);
                    } else {
                        pager.activity.showToast(msg.obj.toString());
                    }
                    break;
                }
                case 202: {
                    pager.onReserveListLoaded(msg.arg1, msg.obj.toString());
                    break;
                }

                case 216: {
                    pager.onFeeLoaded(msg.arg1, msg.obj.toString());
                    break;
                }

                case 217: {
                    pager.onBookFeeResult(msg.arg1, msg.obj.toString());
                    break;
                }
            }
        } catch (Exception e) {
            Log.i("EnjoyCar", e.toString());
            // Only the balance query shows a toast on failure. Other codes fail with nothing but
            // the log line.
            if (msg.what == 223) {
                pager.activity.showToast(pager.activity.getString(R.string.get_balance_fail));
            }
        }

        super.handleMessage(msg);
    }
}
