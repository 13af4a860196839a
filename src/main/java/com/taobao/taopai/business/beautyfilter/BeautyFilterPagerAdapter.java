/*
 * PagerAdapter for the beauty and filter pager. Each page is a BeautyFilterPanel2 built on demand
 * for its position, and every page shares the record session, the filter type list, the callback
 * and the params. setFilterTypes supplies the list that sets the page count and titles.
 * setPrimaryItem sends a tracking event each time the shown page changes, and tracking page 0 also
 * makes that panel set up its list scroll.
 */
package com.taobao.taopai.business.beautyfilter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.ut.VideoRecordingTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeautyFilterPagerAdapter extends PagerAdapter {
    /**
     * Starts at -1 so the first setPrimaryItem call always differs from it and the initial page is
     * tracked.
     */
    private int currentPosition = -1;
    private final RecordModel recordSession;
    private final BeautyFilterManager2 filterCallback;
    private List<BeautyFilterType> filterTypes = new ArrayList<>();
    private List<BeautyFilterPanel2> pageHolders = new ArrayList<>();
    /**
     * destroyItem removes panels only from pageHolders, so the entry for a position here is
     * replaced only when that position is built again.
     */
    private Map<Integer, BeautyFilterPanel2> pageHoldersByPosition = new HashMap<>();

    private TaopaiParams params;

    public BeautyFilterPagerAdapter(RecordModel recordSession, BeautyFilterManager2 filterCallback, TaopaiParams params) {
        this.recordSession = recordSession;
        this.filterCallback = filterCallback;
        this.params = params;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return filterTypes == null ? 0 : filterTypes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BeautyFilterPanel2 panel = new BeautyFilterPanel2(container, position, recordSession, filterTypes, filterCallback, params);
        container.addView(panel.rootView);
        pageHolders.add(panel);
        pageHoldersByPosition.put(position, panel);
        return panel;
    }

    public void trackPageSelected(int position) {
        if (position == 0) {
            VideoRecordingTracker.TRACKER.trackFilterShow(params);
            // The lookup can return null when page 0 has not been instantiated yet, so the scroll
            // setup is skipped in that case.
            BeautyFilterPanel2 panel = pageHoldersByPosition.get(position);
            if (panel != null) {
                panel.initFilterListScroll();
            }
        } else if (position == 1) {
            VideoRecordingTracker.TRACKER.trackBeautyExposure(params);
        } else if (position == 2) {
            VideoRecordingTracker.TRACKER.trackFaceBeautyExposure(params);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem can be called again for the same page. Comparing against currentPosition
        // makes a sequence such as 0, 0, 1 track page 0 once and then page 1.
        if (currentPosition != position) {
            trackPageSelected(position);
        }
        currentPosition = position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page view is matched to its panel by identity with the panel's rootView.
        return object instanceof BeautyFilterPanel2 && ((BeautyFilterPanel2) object).rootView == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((BeautyFilterPanel2) object).rootView);
        pageHolders.remove(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (filterTypes != null) {
            return filterTypes.get(position).name;
        }
        return super.getPageTitle(position);
    }

    /**
     * The list reference is stored as given. A null list makes getCount return 0 and getPageTitle
     * fall back to super.
     */
    public void setFilterTypes(List<BeautyFilterType> filterTypes) {
        this.filterTypes = filterTypes;
    }
}
