// Stands in for the AMap SDK class com.amap.api.services.poisearch.PoiSearch (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;

/** Searches the POIs of amap-data.json: keyword in the name or address, within the query's city; answers on the main looper. */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        /**
         * The category is kept but never read in this stub, whereas AMap narrows the search by POI
         * type; only the keyword and city filter here.
         */
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages 0 and 1 are both the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        int skip = Math.max(query.pageNum - 1, 0) * query.pageSize;
        String city = query.city == null ? "" : query.city;
        JSONObject cityData = city.isEmpty() ? null : ServiceData.city(city);
        String cityName = cityData == null ? city : cityData.getString("city");
        for (Object o : ServiceData.get("pois")) {
            JSONObject p = (JSONObject) o;
            boolean match = p.getString("name").contains(query.keyword) || p.getString("address").contains(query.keyword);
            if (!match || !(city.isEmpty() || p.getString("city").equals(cityName)) || skip-- > 0) {
                continue;
            }
            if (pois.size() < query.pageSize) {
                pois.add(new PoiItem(new LatLonPoint(p.getDoubleValue("lat"), p.getDoubleValue("lon")), p.getString("name"),
                        p.getString("address"), p.getString("city"), p.getString("district")));
            }
        }
        // The answer comes from the bundled data with code 1000 every time and no network request,
        // unlike AMap, which asks its servers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(pois), 1000);
                }
            }
        });
    }
}
