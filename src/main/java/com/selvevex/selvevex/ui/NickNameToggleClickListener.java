/*
 * Click listener that switches the activity's idIcon to the button_on image and shows deleteIcon.
 * This listener never hides deleteIcon again or changes the image back.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import com.selvevex.selvevex.R;

class NickNameToggleClickListener implements View.OnClickListener {

    final NickNameActivity activity;

    NickNameToggleClickListener(NickNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.idIcon.setImageResource(R.mipmap.button_on);

        activity.deleteIcon.setVisibility(View.VISIBLE);
    }
}
