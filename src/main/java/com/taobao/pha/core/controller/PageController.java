package com.taobao.pha.core.controller;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.pha.core.PHAContainerType;
import com.taobao.pha.core.tabbar.TabPageFragment;
import com.taobao.pha.core.tabbar.TabPageModel;

/**
 * Drives one PHA page; routes are built for it: the manifest it was opened from, its navigation
 * bar and the top inset its content keeps clear. Its host (a PageController2) attaches the page
 * fragment and is asked to downgrade when the page cannot be shown.
 */
public class PageController {
    private Uri manifestUri;
    private View navigationBar;
    private int safeAreaInsetTop;

    private final PageController2 host;
    private final Context context;
    /** The parsed manifest; none while the manifest manager fetches nothing. */
    private com.taobao.pha.core.model.ManifestModel manifestModel;
    private final PerformanceStats performanceStats = new PerformanceStats();

    /**
     * @param manifestId the id under which the page's manifest was asked for ahead of the page
     */
    public PageController(Context context, String manifestUrl, PHAContainerType containerType, PageController2 host, int manifestId) {
        this.manifestUri = TextUtils.isEmpty(manifestUrl) ? null : Uri.parse(manifestUrl);
        this.host = host;
        this.context = context;
        performanceStats.put("navStartTime", host.getLaunchTime());
    }

    /**
     * Builds the page of the manifest's URL and hands it to the host; without a URL, or when the
     * host cannot attach it, the host is asked to downgrade.
     */
    public void init(Bundle savedInstanceState) {
        performanceStats.put("pageCreateStart", SystemClock.uptimeMillis());
        if (manifestUri == null) {
            host.tryDowngrade(Uri.EMPTY, false, DowngradeType.MANIFEST_DATA_EMPTY);
            return;
        }
        TabPageModel.Page page = new TabPageModel.Page();
        page.pagePath = manifestUri.toString();
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_tab_model", page);
        PagerFragment fragment = new PagerFragment();
        fragment.setArguments(arguments);
        if (host.attachFragment(fragment)) {
            performanceStats.put("pageAttachEnd", SystemClock.uptimeMillis());
        } else {
            host.tryDowngrade(manifestUri, false, DowngradeType.FRAGMENT_ATTACH_FAILED);
        }
    }

    public void onStart() {
        performanceStats.putIfAbsent("pageStart", SystemClock.uptimeMillis());
    }

    public void onResume() {
        performanceStats.putIfAbsent("pageResume", SystemClock.uptimeMillis());
    }

    public void onPause() {
        performanceStats.put("pagePause", SystemClock.uptimeMillis());
    }

    public void onDestroy() {
        performanceStats.put("pageDestroy", SystemClock.uptimeMillis());
    }

    public PerformanceStats getPerformanceStats() {
        return performanceStats;
    }

    public Context getContext() {
        return context;
    }

    public com.taobao.pha.core.model.ManifestModel getManifestModel() {
        return manifestModel;
    }

    public Uri getManifestUri() {
        return manifestUri;
    }

    public View getNavigationBar() {
        return navigationBar;
    }

    /** The top inset in pixels. */
    public int getSafeAreaInsetTop() {
        return safeAreaInsetTop;
    }

    /**
     * The pages' root (pha_view_pager_root_view) that the host attaches: it shows the page of its
     * "key_tab_model" argument, each page a TabPageFragment whose view holds its web view.
     */
    public static class PagerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.pha_view_pager_root_view);
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (savedInstanceState == null) {
                TabPageFragment page = new TabPageFragment();
                page.setArguments(getArguments());
                getChildFragmentManager().beginTransaction().add(R.id.pha_view_pager_root_view, page).commitNow();
            }
        }
    }

    /** The page's milestones (uptime milliseconds) by name. */
    public static class PerformanceStats {
        private final JSONObject stats = new JSONObject();

        synchronized void put(String name, long time) {
            stats.put(name, time);
        }

        synchronized void putIfAbsent(String name, long time) {
            if (!stats.containsKey(name)) {
                stats.put(name, time);
            }
        }

        /** A copy of the milestones so far. */
        public synchronized JSONObject collect() {
            return new JSONObject(new java.util.LinkedHashMap<>(stats));
        }
    }
}
