/*
 * Hosts a feed list screen. On creation it reads the launching URI's query parameters into a map.
 * It uses that map to fire the page-enter tracking event and to set the action-bar title, then
 * builds a network-only, auto-loading LiquidFeedFragment from the same map and mounts it in the
 * container view. After each feed response, the fragment's layout container is attached to a
 * CompositeInteractHandler. Resume and pause toggle the fragment's visibility and the page
 * tracking, and destroy detaches the handler.
 */
package com.taobao.homeai.tangyou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.ExposureTracker;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.actionbar.IHomeActionBar;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;

public class TangYouListActivity extends SupportActivity {


    public static final String NAMESPACE = "tangYou";
    /**
     * Passed both to PageStatsManager.recordStart and to the fragment builder, so the stats start
     * and the feed share one key.
     */
    private String liquidId = "2020041302";
    private LiquidFeedFragment feedFragment;
    private FeedsContainer layoutContainer;

    private String pageName = "Page_iHomeAPP_UserList";
    private String trackingId = "12403224";
    /**
     * Registered on the fragment builder as a cell plugin; cleared in onDestroy.
     */
    private ExposureTracker feedListener = new ExposureTracker();
    /**
     * Attached to the fragment's layout container after feed responses and detached in onDestroy.
     */
    private CompositeInteractHandler layoutHelper = new CompositeInteractHandler();

    /**
     * Replaced in onCreate by the parsed query parameters before initActionBar reads the "title"
     * key from it.
     */
    private HashMap<String, String> params = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the timing for this liquidId starts ahead of layout
        // inflation and fragment setup.
        PageStatsManager.getInstance().recordStart(liquidId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tangyou_list);
        findViewById(R.id.activity_feeds_fragment_container).setFocusableInTouchMode(true);
        findViewById(R.id.activity_feeds_fragment_container).setBackgroundColor(Color.WHITE);
        // Must run before initActionBar, which reads "title" from this map; parsing also fires the
        // page-enter tracking event.
        params = parseIntentParams();
        initActionBar();

        // Added after the page-enter event has already been fired with this same map object.
        params.put("liquidName", "discovery_tangyou_list");
        LiquidFeedFragment.FeedFragmentBuilder builder = new LiquidFeedFragment.FeedFragmentBuilder(NAMESPACE, liquidId);
        builder.setParams(params);
        builder.addCellPlugin(feedListener);
        builder.setNetStrategy(NetStrategy.NET_ONLY);
        builder.setEnableAutoLoadMore(true);
        feedFragment = builder.build();
        // Runs on every response, first page or later, successful or not. The container may still
        // be null, hence the check, and attach is called again on each response that finds one.
        feedFragment.setResponseDecoration(new LiquidFeedFragment.ResponseDecoration() {
            @Override
            public void onResponseReceived(@NonNull JSONObject jsonObject, boolean isFirst, boolean isEnd, boolean success) {
                FeedsContainer container = feedFragment.getLayoutContainer();
                if (container != null) {
                    layoutHelper.attach(container);
                }
            }
        });
        // Mounts the fragment into the container view prepared above; that id must exist in
        // activity_tangyou_list.
        loadRootFragment(R.id.activity_feeds_fragment_container, feedFragment);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Caches the fragment's layout container; once a non-null value is stored, later resumes
        // keep it.
        initLayoutContainer();
        if (feedFragment != null){
            feedFragment.setVisible(true);
        }
    }

    private void initLayoutContainer(){
        if (layoutContainer == null){
            layoutContainer = feedFragment.getLayoutContainer();
        }

    }

    private HashMap<String, String> parseIntentParams() {
        HashMap<String, String> map = new HashMap<>();

        // With no URI data the map stays empty and the action bar falls back to its default title;
        // for a repeated key only getQueryParameter's first value is kept.
        if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            for (String key : data.getQueryParameterNames())
                map.put(key, data.getQueryParameter(key));
        }
        // true marks the page-enter event; onPause sends the matching false event without the
        // parameter map.
        TrackingUtils.trackPageEvent(this, pageName, true, trackingId, map);
        return map;

    }


    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarStyle();
    }

    private void setStatusBarStyle() {
        // The light-status-bar flag needs API 23, so older devices keep the theme's status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            // OR-ing into the current flags keeps any visibility flags already set on the decor
            // view.
            int bits = window.getDecorView().getSystemUiVisibility();
            bits |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(bits);
            getWindow().setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
    }

    private void initActionBar(){
        IHomeActionBar actionBar = (IHomeActionBar) findViewById(R.id.actionbar_container);
        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);
        // Uses the "title" query parameter when present, otherwise a fixed default string.
        textView.setText(params.containsKey("title") ? params.get("title") : "为你推荐");
        actionBar.setCenterView(textView);
        actionBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (feedFragment != null){
            feedFragment.setVisible(false);
        }
        // Leave event paired with the enter event fired from parseIntentParams.
        TrackingUtils.trackPageEvent(this, pageName, false, trackingId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedListener != null){
            feedListener = null;
        }
        // Detaches from whatever container the last response attached before the handler reference
        // is dropped.
        layoutHelper.detach();
        layoutHelper = null;
    }

    @Override
    public void finishAfterTransition() {
        // Sets RESULT_OK with an empty Intent before the transition finish, so the caller receives
        // a success result.
        finishWithResultOk();
        super.finishAfterTransition();
    }


    private void finishWithResultOk(){
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
    }
}
