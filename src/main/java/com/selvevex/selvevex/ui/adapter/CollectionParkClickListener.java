/*
 * Routes every click on a collection-park view to adapter.dispatchClick, passing the clicked view
 * along.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

class CollectionParkClickListener implements View.OnClickListener {

    final CollectionParkAdapter1 adapter;

    CollectionParkClickListener(CollectionParkAdapter1 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchClick(v);
    }
}
