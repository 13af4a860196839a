/*
 * Hosts a feed fragment that lists rooms, adding a title bar, a white status bar and page
 * tracking. onCreate sends the page-enter event and builds the request parameters from the launch
 * URI's query parameters. It then creates the fragment and loads it into the container. On each
 * feed response the callback attaches the interaction tracker to the fragment's current layout
 * container, while the exposure tracker is registered as a cell plugin. onResume and onPause
 * toggle the fragment's visibility and onPause sends the page-leave event; both depend on onCreate
 * having already created the fragment.
 */
package com.taobao.homeai.totalk.modules.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.actionbar.IHomeActionBar;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;

public class ChatRoomListActivity extends SupportActivity {

    /**
     * Namespace passed to the feed builder together with liquidVersion.
     */
    public static final String NAMESPACE = "tangYou";

    private LiquidFeedFragment feedFragment;

    private FeedsContainer layoutContainer;


    /**
     * The same version string starts page statistics in onCreate and is passed to the feed
     * builder.
     */
    private String liquidVersion = "2021021400";
    /**
     * UT tracker 页面参数
     */
    private String pageName = "Page_iHomeAPP_RoomList";
    private String utPageId = "12403224";

    /**
     * Registered with the fragment as a cell plugin in onCreate; cleared in onDestroy.
     */
    private ExposureTracker itemProvider = new ExposureTracker();
    /**
     * Attached to each new layout container by the response callback; detached and cleared in
     * onDestroy, after which getTracker returns null.
     */
    private CompositeInteractHandler tracker = new CompositeInteractHandler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Recording starts before super.onCreate and layout inflation, so their time is included
        // in the page statistics.
        PageStatsManager.getInstance().recordStart(liquidVersion);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        findViewById(R.id.activity_feeds_fragment_container).setFocusableInTouchMode(true);
        findViewById(R.id.activity_feeds_fragment_container).setBackgroundColor(Color.WHITE);
        initViews();

        HashMap<String,String> params = buildParams();
        // Query parameters are copied after this line, so a launch URI such as ?liquidName=x
        // replaces this value with x.
        params.put("liquidName","liquid_totalk_roomList");
        if (getIntent().getData() != null) {
            for (String name : getIntent().getData().getQueryParameterNames()) {
                params.put(name,
                        getIntent().getData().getQueryParameter(name));
            }
        }
        // NET_ONLY requests data from the network only, and auto load more fetches further pages
        // as the list scrolls.
        feedFragment = new LiquidFeedFragment.FeedFragmentBuilder(NAMESPACE, liquidVersion)
                .setParams(params)
                .addCellPlugin(itemProvider)
                .setNetStrategy(NetStrategy.NET_ONLY)
                .setEnableAutoLoadMore(true)
                .build();
        //数据返回后将布局容器交给埋点
        feedFragment.setResponseDecoration(new LiquidFeedFragment.ResponseDecoration() {
            @Override
            public void onResponseReceived(@NonNull JSONObject result, boolean staticMode, boolean isCache, boolean isRefresh) {
                // The container is read from the fragment on every response instead of from the
                // cached field, so a container created after onResume still gets the tracker.
                FeedsContainer layoutContainer = getFeedFragment(ChatRoomListActivity.this).getLayoutContainer();
                if(layoutContainer != null)
                    getTracker(ChatRoomListActivity.this).attach(layoutContainer);
            }
        });
        loadRootFragment(R.id.activity_feeds_fragment_container, feedFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The container is cached only while the field is still null, so the first non-null value
        // is kept.
        refreshLayoutContainer();

        if (feedFragment != null) {
            feedFragment.setVisible(true);
        }
    }


    /**
     * Dereferences feedFragment without a check, so it relies on onCreate having run first.
     */
    private void refreshLayoutContainer() {
        if (layoutContainer == null) {
            layoutContainer = feedFragment.getLayoutContainer();
        }
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();

        if (getIntent().getData() != null) {
            for (String name : getIntent().getData().getQueryParameterNames()) {
                params.put(name,
                        getIntent().getData().getQueryParameter(name));
            }
        }
        // The page-enter event is sent as a side effect of building the parameters, so calling
        // this method again would send it again; onPause sends the matching leave event.
        TrackingUtils.trackPageEvent(this, pageName, true, utPageId);
        return params;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and setStatusBarColor with dark icons need API 23, so
        // older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            // Adding the flag with OR keeps any system UI flags that are already set.
            int statusBarColorFlag = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(statusBarColorFlag);
            // Parsed as an ARGB color string.
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
    }

    /**
     * 初始化UI Views
     */
    private void initViews() {
        // The cast fails at runtime if the layout's actionbar_container is not an IHomeActionBar.
        IHomeActionBar actionbar = (IHomeActionBar) findViewById(R.id.actionbar_container);
        // 设置文字样式
        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setText("直播广场");
        actionbar.setCenterView(textView);
        actionbar.setBackgroundColor(Color.WHITE);
        final View creatBtn = findViewById(R.id.creat_btn);
        creatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the room-creation page at the URL stored in the url_create_totalk_room
                // string resource.
                Nav.from(getApplicationContext()).toUri(getString(R.string.url_create_totalk_room));
            }
        });
        // The create-room entry is kept only when AppConfig.isDebug is true.
        if(!AppConfig.isDebug){
            creatBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (feedFragment != null) {
            // The fragment is marked hidden on pause to match the setVisible(true) call in
            // onResume.
            feedFragment.setVisible(false);
        }

        TrackingUtils.trackPageEvent(this, pageName, false, utPageId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(itemProvider != null)
            itemProvider = null;
        // Detaches first, because the field is cleared on the next line.
        tracker.detach();
        tracker = null;
    }

    @Override
    public void finishAfterTransition() {
        // The result is set before the transition finishes, so the caller receives RESULT_OK with
        // an empty intent; only this exit path sets it.
        finishWithResult();
        super.finishAfterTransition();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Static accessors let the anonymous response callback reach the activity's fragment and
     * tracker through an explicit instance.
     */
    public static LiquidFeedFragment getFeedFragment(ChatRoomListActivity activity) {
        return activity.feedFragment;
    }

    public static CompositeInteractHandler getTracker(ChatRoomListActivity activity) {
        return activity.tracker;
    }
}
