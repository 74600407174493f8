/*
 * Maps a popup gravity and a show or hide flag to a slide animation resource id, returning -1 for
 * any gravity other than BOTTOM.
 */
package com.bigkoo.pickerview.util;

import android.view.Gravity;

import com.bigkoo.pickerview.R;

public class AnimationResolver {

    public static int getAnimRes(int gravity, boolean show){
        int res = -1;
        switch (gravity){
            case Gravity.BOTTOM:
                res = show?R.anim.slide_in_bottom:R.anim.slide_out_bottom;
                break;
        }
        return res;
    }

}
