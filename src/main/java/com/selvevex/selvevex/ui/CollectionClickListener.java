/*
 * Click listener of the navigate button of a collected park row: hands the tapped view (its tag is
 * the Park) to CollectionActivity.startNavigation.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class CollectionClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    CollectionClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startNavigation(view);
    }
}
