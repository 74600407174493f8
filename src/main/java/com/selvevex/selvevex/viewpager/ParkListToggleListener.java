/*
 * Acts on the search-text button. If POI suggestions are showing, it hides them. Otherwise it
 * reloads the park list from the parks the pager last received and opens the panel to its anchor.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

    //切换搜索结果列表与停车点列表
    class ParkListToggleListener implements View.OnClickListener {

        final ParkMapPager pager;

        ParkListToggleListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onClick(View view) {
            if(pager.searchResultList.getVisibility()==View.VISIBLE) {
                pager.searchResultList.setVisibility(View.GONE);
            }else{
                // Expects pager.parks to have been filled by showParks, because the list is
                // rebuilt from it and not queried again.
                pager.collectionAdapter.clearParks();
                pager.collectionAdapter.addParks(pager.parks);
                // Sets the same 0.6 anchor fraction as initViews again before the panel may be
                // anchored.
                pager.slidingPanel.setAnchorPoint(0.6f);
                // With no parks the panel does not move, and a panel that is already expanded or
                // anchored is also left as it is.
                if (pager.parks.size() > 0) {
                    if (pager.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        // 打开停车点列表
                        pager.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    }
                }
            }

        }
    }
