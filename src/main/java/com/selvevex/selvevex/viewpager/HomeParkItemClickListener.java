/*
 * Opens a park's detail page in the web view when a list row is tapped, passing the park both
 * inside the URL and as an intent extra.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class HomeParkItemClickListener implements AdapterView.OnItemClickListener {
    final HomePager1 pager;

    HomeParkItemClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's data object is taken from the adapter through the parent, not from the clicked
        // view.
        Park park = (Park) parent.getItemAtPosition(position);

        // The park is serialized to JSON and URL-encoded so that characters such as slashes,
        // quotes and braces stay within one path segment after "/parkingDetail/" on the static
        // base URL.
        Intent intent = WebViewActivity.createIntent(pager.activity, UrlConfig.staticUrl + "/parkingDetail/" + Uri.encode(JSON.toJSONString(park)));
        intent.putExtra("PARAM_KEY", park);
        pager.activity.startActivity(intent);
    }
}
