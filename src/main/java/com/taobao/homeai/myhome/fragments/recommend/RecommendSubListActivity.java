/*
 * Opens a full-screen recommendation list for a feed model the caller already holds, and hosts it
 * in a single fragment. start passes the PageUiModel through the shared CacheManager instead of
 * the Intent. Only the generated cache key, the post id and the params map go into the extras,
 * which RecommendSubListFragment later reads back. onCreate builds a bare FrameLayout container,
 * adds liquidName to the launch params, gives the fragment an image empty view and loads it as the
 * root. onResume and onPause report the page's start and end to tracking.
 */
package com.taobao.homeai.myhome.fragments.recommend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.homeai.common.CacheManager;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

public class RecommendSubListActivity extends SupportActivity {
    /**
     * When this holds an IpChange, each method here that reads it forwards its call and arguments
     * to it and returns without running its own body; when it is null, the normal code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created and configured in onCreate, then passed as the same instance to loadRootFragment.
     */
    private SimpleLiquidFragment liquidFragment;

    static {
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    /**
     * The model must already be loaded. It is stored in the CacheManager singleton under a fresh
     * key, and only that key travels in the Intent, so the receiving fragment must fetch the model
     * from the cache.
     */
    public static void start(View anchorView, PageUiModel pageUiModel, String postId, HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/homeai/data/PageUiModel;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{anchorView, pageUiModel, postId, params});
            return;
        }
        Intent intent = new Intent(anchorView.getContext(), (Class<?>) RecommendSubListActivity.class);
        // HashMap is Serializable, so the map goes in as a Serializable extra and getLaunchParams
        // reads it back under the same "params" name.
        intent.putExtra("params", params);
        // The key is the starting context's hash code followed by the current time in
        // milliseconds, both as decimal text; for example, hash 123 and time 456 give "123456".
        String feedDataKey = String.valueOf(anchorView.getContext().hashCode()) + System.currentTimeMillis();
        CacheManager.getInstance().put(feedDataKey, pageUiModel);
        intent.putExtra("feedDataKey", feedDataKey);
        intent.putExtra("postId", postId);
        anchorView.getContext().startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. It gives dark status
        // icons that stay readable on the near-white bar set below.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#FEFEFE"));
        }
        // The container is made in code, and generateViewId gives it an id because
        // loadRootFragment finds the container by that id.
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        HashMap<String, String> params = getLaunchParams();
        // Set after reading, so every launch carries this liquidName and any value the caller put
        // under that key is overwritten.
        params.put("liquidName", "liquid_myhome_recommend_list");
        // fastjson's JSON.toJSON turns the string map into the JSONObject that init expects; the
        // other arguments are passed as they stand.
        this.liquidFragment = new RecommendSubListFragment().init("2020052200", (JSONObject) JSON.toJSON(params), "推荐", false, true);
        this.liquidFragment.setEmptyViewDecoration(new SimpleLiquidFragment.EmptyViewDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public View createView(@NonNull SimpleLiquidFragment simpleLiquidFragment) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    return (View) ipChange2.ipc$dispatch("a.(Lcom/taobao/homeai/simplepage/SimpleLiquidFragment;)Landroid/view/View;", new Object[]{this, simpleLiquidFragment});
                }
                TUrlImageView tUrlImageView = new TUrlImageView(simpleLiquidFragment.getContext());
                tUrlImageView.setScaleType(ImageView.ScaleType.FIT_START);
                // Top and right padding are each a quarter of the screen width, with the image
                // anchored to the start by FIT_START; for example, a 1080 px wide screen gives 270
                // px above and 270 px on the right.
                tUrlImageView.setPadding(0, RecommendSubListActivity.this.getResources().getDisplayMetrics().widthPixels / 4, RecommendSubListActivity.this.getResources().getDisplayMetrics().widthPixels / 4, 0);
                tUrlImageView.setImageUrl("https://img.alicdn.com/tfs/TB1RxY3kkY2gK0jSZFgXXc5OFXa-1185-2258.png");
                return tUrlImageView;
            }
        });
        loadRootFragment(content.getId(), this.liquidFragment);
    }

    private HashMap<String, String> getLaunchParams() {
        IpChange ipChange = $ipChange;
        // Returns the Serializable "params" extra when the Intent has any extras, and a new empty
        // map when it has none.
        return ipChange instanceof IpChange ? (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this}) : getIntent().getExtras() != null ? (HashMap) getIntent().getExtras().getSerializable("params") : new HashMap<>();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The same page name and id are sent with true here and false in onPause, so each visible
        // period is reported as a start and an end.
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Sub_Recommend", true, "12403261");
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Sub_Recommend", false, "12403261");
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
        }
    }

    // Routes super calls requested by the hot-patch runtime, keyed by the method signature's hash.
    public static Object ipc$super(RecommendSubListActivity activity, String signature, Object... args) throws InstantReloadException {
        switch (signature.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            // Signatures not listed throw, with the signature, its hash and this class's path in
            // the message.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "com/taobao/homeai/myhome/fragments/recommend/RecommendSubListActivity"));
        }
    }

    /**
     * These helpers let ipc$super reach the SupportActivity implementations, because a super call
     * can only be made from inside this class.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }
}
