/*
 * Holds three strings and a NavigationParam until a string result arrives. On success it passes
 * them unchanged to HomeActivity.startIndoorNavigation and ignores the returned data.
 */
package com.selvevex.selvevex;

import com.selvevex.selvevex.common.listener.ResultCallback;
import com.zt.map.navi.model.NavigationParam;

class HomeNavigationCallback implements ResultCallback<String> {

    final String primary;
    final String secondary;
    final String tertiary;
    final NavigationParam navigationParam;
    final HomeActivity homeActivity;

    HomeNavigationCallback(HomeActivity activity, String primary, String secondary, String tertiary, NavigationParam navigationParam) {
        this.homeActivity = activity;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.navigationParam = navigationParam;
    }

    @Override
    public void onSuccess(String data) {
        homeActivity.startIndoorNavigation(primary, secondary, tertiary, navigationParam);
    }

    /**
     * Errors are dropped, so no indoor navigation starts and the user gets no message.
     */
    @Override
    public void onError(String message) {
    }
}
