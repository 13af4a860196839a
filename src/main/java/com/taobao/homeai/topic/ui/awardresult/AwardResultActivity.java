/*
 * Shows a full-screen page with no title that hosts one feed fragment and closes on a tap.
 * onCreate sets up the window and builds the feed fragment from fixed builder settings. It copies
 * the launch URI's query parameters into a bundle and attaches request decorators: the first-page
 * request carries the topicId parameter as targetId, and next-page and previous-page requests go
 * out unchanged. Tapping the container view or the close button finishes the activity.
 */
package com.taobao.homeai.topic.ui.awardresult;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 发布结果页
 */
public class AwardResultActivity extends SupportActivity implements View.OnClickListener{
    /**
     * When this is set, each method here passes its arguments to this object and returns without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }


        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The flags are ORed into the current visibility rather than replacing it, so content lays
        // out under the status bar with dark status-bar icons.
        window.getDecorView().
                setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Zero for both resources turns off the transition animation.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_award_result);

        // The feed is fetched from the network only, with no footer and no automatic loading of
        // earlier pages, and its base parameter map starts empty.
        LiquidFeedFragment.FeedFragmentBuilder builder = new LiquidFeedFragment.FeedFragmentBuilder("awardResult", "2020032400");
        builder.setParams(new HashMap<String, String>());
        builder.setEnableAutoLoadPre(false);
        builder.setShowFooter(false);
        builder.setNetStrategy(NetStrategy.NET_ONLY);
        final LiquidFeedFragment fragment = builder.build();

        // Holds the launch URI's query parameters as strings and stays empty when the intent has
        // no data URI.
        final Bundle intentParams = new Bundle();
        if (getIntent().getData() != null) {
            for (String paramName : getIntent().getData().getQueryParameterNames()) {
                intentParams.putString(paramName, getIntent().getData().getQueryParameter(paramName));
            }
        }

        fragment.setFirstPageRequestDecoration(new LiquidFeedFragment.FirstPageRequestDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> originParams) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (HashMap) change.ipc$dispatch("b.(Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, originParams});
                }

                // When the URI had no topicId, getString returns null and targetId is stored with
                // a null value. The map passed in is modified and returned, not copied.
                originParams.put("targetId", intentParams.getString("topicId"));
                return originParams;
            }
        });

        fragment.setNextPageRequestDecoration(new LiquidFeedFragment.NextPageRequestDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public HashMap<String, String> decorateNextPageParams(HashMap<String, String> originParams) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (HashMap) change.ipc$dispatch("a.(Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, originParams});
                }

                // Next-page parameters are passed through unchanged.
                return originParams;
            }
        });
        fragment.setPrePageRequestDecoration(new LiquidFeedFragment.PrePageRequestDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public HashMap<String, String> decoratePrePageParams(HashMap<String, String> originParams) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (HashMap) change.ipc$dispatch("a.(Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, originParams});
                }

                // Previous-page parameters are passed through unchanged.
                return originParams;
            }
        });
        // The fragment is attached only after all three decorators are set, so they are in place
        // before it starts.
        loadRootFragment(R.id.fl_fragment_container, fragment);

        // Both views share this listener, and onClick does not check which one was tapped, so
        // either tap finishes the activity.
        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }


        finish();
    }
}
