/*
 * Supplies the pages of a swipeable effects panel, with one BeautyFilterPanel for each entry in
 * the type list given to setFilterTypes. The pager creates panels through instantiateItem, which
 * adds each panel's view to the container and records the panel by position; isViewFromObject then
 * matches views back to those panels. setPrimaryItem watches the selected position and calls
 * onPageShown on each change, which logs exposure for that page and, for the first page, attaches
 * the filter scroll listener. When the static hook is set, every method except the constructor
 * forwards its call to the hook instead of running its own body.
 */
package com.taobao.taopai.business.beautyfilter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.EditEffectCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.VideoRecordingTracker;

public class FilterPagerAdapter extends PagerAdapter {
    public static transient volatile IpChange $ipChange;

    private final EditEffectCallback editor;
    private final BeautyFilterManager2 filterCallback;
    private final FilterManager pageCallback;

    /**
     * Last position passed to setPrimaryItem. It starts at -1 so the first call always counts as a
     * change, since pager positions are never negative.
     */
    private int selectedPosition = -1;

    private List<BeautyFilterType> filterTypes = new ArrayList<>();
    private List<BeautyFilterPanel> pages = new ArrayList<>();
    /**
     * Read by onPageShown to find a panel that has already been created; only instantiateItem
     * writes entries.
     */
    private Map<Integer, BeautyFilterPanel> pagesByPosition = new HashMap<>();
    private TaopaiParams params;

    public FilterPagerAdapter(EditEffectCallback editor, BeautyFilterManager2 filterCallback, FilterManager pageCallback, TaopaiParams params) {
        this.editor = editor;
        this.filterCallback = filterCallback;
        this.pageCallback = pageCallback;
        this.params = params;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // A null type list yields zero pages instead of a crash.
        if (this.filterTypes != null) {
            return this.filterTypes.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }
        // The returned panel is the key object the pager later passes to isViewFromObject and
        // destroyItem.
        BeautyFilterPanel panel = new BeautyFilterPanel(container, position, editor, filterTypes, filterCallback, pageCallback, params);
        container.addView(panel.panelView);
        this.pages.add(panel);
        this.pagesByPosition.put(position, panel);
        return panel;
    }

    // Tracks the exposure of the page at the given position.
    public void onPageShown(int position) {
        // The position mapping is fixed: 0 logs filter exposure, 1 beauty, and 2 face beauty; any
        // other position logs nothing.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
        } else if (position == 0) {
            VideoRecordingTracker.TRACKER.trackFilterExposure(params);
            // The panel for position 0 may not exist yet if the pager has not instantiated it, so
            // the listener is attached only when the panel is found.
            BeautyFilterPanel page = this.pagesByPosition.get(position);
            if (page != null) {
                page.attachFilterScrollListener();
            }
        } else if (position == 1) {
            VideoRecordingTracker.TRACKER.trackBeautyExposure(params);
        } else if (position == 2) {
            VideoRecordingTracker.TRACKER.trackFaceBeautyExposure(params);
        }

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPrimaryItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            return;
        }
        super.setPrimaryItem(container, position, object);

        // The pager calls setPrimaryItem repeatedly for the same page, so tracking fires only on a
        // change. Starting from -1, the first call for 0 tracks once, later calls for 0 do
        // nothing, and a swipe to 1 tracks once more.
        if (this.selectedPosition != position) {
            onPageShown(position);
        }

        this.selectedPosition = position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
        } else if (object instanceof BeautyFilterPanel) {
            BeautyFilterPanel panel = (BeautyFilterPanel) object;
            // This is an identity check: a view belongs to a panel only if it is that panel's own
            // panelView.
            return panel.panelView == view;
        } else {
            return false;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            return;
        }
        // The cast relies on every key object having come from instantiateItem.
        BeautyFilterPanel panel = (BeautyFilterPanel) object;
        container.removeView(panel.panelView);
        this.pages.remove(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        IpChange ipChange = $ipChange;
        // Uses the name of the type at that position; it falls back to the superclass title only
        // when the list is null.
        return ipChange != null ? (CharSequence) ipChange.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", new Object[]{this, new Integer(position)}) : this.filterTypes != null ? this.filterTypes.get(position).name : super.getPageTitle(position);
    }

    public void setFilterTypes(List<BeautyFilterType> types) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, types});
        } else {
            // Stores the caller's list itself, not a copy, so later changes to that list change
            // getCount.
            filterTypes = types;
        }
    }
}
