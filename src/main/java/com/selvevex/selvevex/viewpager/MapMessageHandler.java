/*
 * Runs the results of background work on the handler's own thread. Message 213 carries a park
 * query response, which either replaces the markers and list or only redraws the list. Message 226
 * plays a slight shake on the centre marker icon.
 */
package com.selvevex.selvevex.viewpager;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selvevex.selvevex.R;

    class MapMessageHandler extends Handler {

        private final ParkMapPager pager;

        @Override
        public void handleMessage(Message msg) {
            Animation shakeAnim;
            switch (msg.what) {
                case 213:
                    // 查找停车点完成：如果是新的查询则显示停车点，否则刷新列表
                    if (msg.arg1 == 1) {
                        // 清除原有的停车点
                        pager.showParks(msg.obj.toString());
                    } else {
                        // Any arg1 other than 1 only redraws the list from the adapter's current
                        // data, and the markers and the pager's parks stay unchanged.
                        pager.collectionAdapter.notifyDataSetChanged();
                    }
                    break;
                case 226:
                    shakeAnim = AnimationUtils.loadAnimation(pager.activity, R.anim.slight_shake);
                    // 226 is also the code that ReverseGeocodeTask posts together with the address
                    // string, but this branch does not read msg.obj.
                    pager.centerMarkIcon.startAnimation(shakeAnim);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * The Handler is built without a Looper argument, so it binds to the looper of the thread
         * that constructs the pager.
         */
        MapMessageHandler(ParkMapPager pager){
            super();
            this.pager = pager;
        }
    }
