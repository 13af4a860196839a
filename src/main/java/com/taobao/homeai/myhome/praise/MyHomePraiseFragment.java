/*
 * A liked-content list page for a user, built on SimpleLiquidFragment and driven by a
 * PraisePagePresenter. onCreate installs error and empty views and reads a targetId from the JSON
 * "params" argument to decide whether the page belongs to the logged-in user. The presenter is
 * created with an empty map, given the real parameters in onActivityCreated, and initialised in
 * onLazyInitView. updatePrivacyVisibility feeds the lock state and the observer. That state picks
 * the empty view and the page name used by the exposure, click and tab-switch tracking.
 */
package com.taobao.homeai.myhome.praise;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.simplepage.SimplePagePresenter;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.CellListener;
import app.core.Tracker;

public class MyHomePraiseFragment extends SimpleLiquidFragment {
    public static final String LIQUID_NAME = "ihome_myhome_personal_dynamic";

    /**
     * Set through setPraiseCountObserver; while it is null, updatePrivacyVisibility neither
     * notifies anyone nor changes otherEmptyStr.
     */
    private PraiseCountObserver mDynamicCountObserver;
    /**
     * Written by updateDynamicCount; nothing in this class reads it.
     */
    public long mTotalCount = 0;
    /**
     * Only used to clear pending callbacks in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * One instance is shared: getPlugins sets its offsets and hands it to the container, and
     * renderFirstPage starts playback on it.
     */
    private HomeVideoPlugin mHomeVideoPlugin = new HomeVideoPlugin();
    /**
     * Empty-state tip for another user's page, replaced by updatePrivacyVisibility once the
     * privacy state is known.
     */
    private String otherEmptyStr = "暂无赞过的内容";
    /**
     * Starts true, so a missing or unparsable target is treated as another user's page.
     */
    boolean isOther = true;
    /**
     * Mirrors the last isPrivacy passed to updatePrivacyVisibility; it selects the empty view and
     * sets the "open" tracking flag.
     */
    private boolean isLocked = false;

    /**
     * Stays an empty string until a targetId is parsed or refresh(String) supplies one; it is sent
     * as "userId" in every tracking call.
     */
    String mTargetUserId = "";

    public void setPraiseCountObserver(@NonNull PraiseCountObserver dynamicCountObserver) {
        mDynamicCountObserver = dynamicCountObserver;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retry view is as tall as the screen is wide, and tapping it reloads through the
        // presenter.
        setErrorViewDecoration(new ErrorViewDecoration() {
            @Nullable
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                LinearLayout linearLayout = new LinearLayout(fragment.getContext());

                linearLayout.addView(ErrorViewFactory.networkErrorView(MyHomePraiseFragment.this.getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().refresh();
                    }
                },mMSCode),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,fragment.getResources().getDisplayMetrics().widthPixels));

                return linearLayout;
            }
        });
        setEmptyViewDecoration(new EmptyViewDecoration() {
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                FrameLayout emptyLayout = new FrameLayout(fragment.getContext());

                // When locked, the icon view shows the tip from getPraiseEmptyTip; otherwise the
                // fixed tip is shown with an empty icon URL.
                emptyLayout.addView(isLocked ? ErrorViewFactory.emptyViewWithIcon(getContext(), getPraiseEmptyTip(), R.drawable.my_home_praise_empty) :
                                ErrorViewFactory.errorViewWithIconUrl(getContext(), "暂无赞过的内容", ""),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fragment.getResources().getDisplayMetrics().widthPixels));

                return emptyLayout;
            }
        });
        if(getArguments() != null){
            String targetParams = getArguments().getString("params");
            // Any exception while parsing the params keeps the defaults: empty target id and
            // isOther true.
            try{
                String targetUserId = JSONObject.parseObject(targetParams).getString("targetId");
                if(!TextUtils.isEmpty(targetUserId)){
                    mTargetUserId = targetUserId;
                    // The page counts as the user's own only when targetId equals the logged-in
                    // user id.
                    isOther = TextUtils.isEmpty(targetUserId) || !targetUserId.equals(IHomeLogin.getInstance().getUserId());
                }
            }catch (Exception e){
                // malformed params: keep the defaults
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Parameters are only forwarded when the presenter is the praise-specific type created by
        // createPresenter.
        if (getPresenter() instanceof PraisePagePresenter) {
            initParams();
            ((PraisePagePresenter) getPresenter()).setParams(mMSCode, mParams, mNamespace, MyHomePraiseFragment.this);
            ((PraisePagePresenter) getPresenter()).refreshExtra();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Initialisation happens here rather than in onActivityCreated, so data loading waits for
        // the lazy-init callback.
        getPresenter().init(mMSCode, mParams, mNamespace);
    }

    @Override
    public void showEmptyView() {
        // Clears the cards and stops the loading indicator before the empty content replaces
        // whatever the error container held.
        mLayoutContainer.setCardsFromArray(new JSONArray()) ;
        mLayoutContainer.setLoading(false);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.removeAllViews();
        // The fallback only applies when no decoration is set; onCreate installs one.
        View view = mEmptyViewDecoration == null ?
                ErrorViewFactory.errorViewWithIconUrl(getContext(), "暂无赞过的内容",
                        "https://images.example/praise-empty.png") :
                mEmptyViewDecoration.createView(this);
        mErrorView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private String getPraiseEmptyTip(){
        // Only another user's page uses the swappable text; the own page always gets the fixed
        // tip.
        if(isOther){
            return otherEmptyStr;
        }
        return "暂无赞过的内容";
    }

    @Override
    public void initLayoutContainer() {
        super.initLayoutContainer();

        // Without a container there is nothing to attach the tracking plugin to.
        if (mLayoutContainer == null) {
            return;
        }

        mLayoutContainer.addPlugin(new CellListener() {
            @Override
            public void onExpose(BaseCell baseCell, View view) {
                super.onExpose(baseCell, view);
                HashMap<String, String> args = new HashMap<>();
                // Example: a cell whose JSON holds postId "88" with f equal to 3, on the user's
                // own page, sends contentCardExposure to Page_goodslab_MyHome with contentId 88,
                // index 3, tab likes.
                JSONObject jsonObject = baseCell.l;
                if (jsonObject != null && jsonObject.containsKey("postId")) {
                    args.put("contentId", jsonObject.getString("postId"));
                }
                args.put("index",String.valueOf(baseCell.f));
                args.put("tab", "likes");
                args.put("userId", mTargetUserId);
                TrackingUtils.trackEvent(isOther ? "Page_goodslab_OthersHome" : "Page_goodslab_MyHome", "contentCardExposure", args);
            }

            @Override
            public void onExposeWithArgs(BaseCell baseCell, View view, Object... args) {
                super.onExposeWithArgs(baseCell, view, args);
                HashMap<String, String> argsMap = new HashMap<>();
                JSONObject jsonObject = baseCell.l;
                if (jsonObject != null && jsonObject.containsKey("postId")) {
                    argsMap.put("contentId", jsonObject.getString("postId"));
                }
                argsMap.put("index",String.valueOf(baseCell.f));
                argsMap.put("tab", "likes");
                argsMap.put("userId", mTargetUserId);
                TrackingUtils.trackClickEvent(isOther ? "Page_goodslab_OthersHome" : "Page_goodslab_MyHome", "contentCardClick", argsMap);
            }
        });
    }

    @Override
    public List<CellListener> getPlugins() {
        // Bottom 48 and top 80 offsets are set again on each call, on the same plugin instance.
        mHomeVideoPlugin.setBottomOffset(48);
        mHomeVideoPlugin.setTopOffset(80);
        List<CellListener> listeners = new ArrayList<>();
        listeners.add(mHomeVideoPlugin);
        listeners.add(new CommentStatePlugin(getContext()));
        return listeners;
    }

    @Override
    public SimplePagePresenter getPresenter() throws IllegalArgumentException {
        return super.getPresenter();
    }

    @Override
    public PraisePagePresenter createPresenter() {
        PraisePagePresenter presenter = new PraisePagePresenter();
        HashMap<String, String> params = new HashMap<>();
        // The presenter starts with an empty parameter map; onActivityCreated later supplies
        // mParams and mNamespace through setParams.
        presenter.initWithFragment(mMSCode, params, mMSCode, this);
        return presenter;
    }

    public void refresh() {
        // Returns silently when no presenter is available.
        if (getPresenter() != null)
            getPresenter().refresh();
    }


    public void refresh(String targetUserId) {
        mTargetUserId = targetUserId;
        // Recomputed before reloading so that later tracking uses the new owner; an empty id
        // counts as another user.
        isOther = TextUtils.isEmpty(targetUserId) || !targetUserId.equals(IHomeLogin.getInstance().getUserId());
        refresh();
    }

    public void updateDynamicCount(long totalDynamicCount) {
        mTotalCount = totalDynamicCount;
    }

    public void updatePrivacyVisibility(long count, boolean isPrivacy){
        // The tip text only changes when an observer is registered and the page is another user's,
        // but isLocked is always updated.
        if (mDynamicCountObserver != null) {
            mDynamicCountObserver.onCountChanged(count, isPrivacy);
            if(isOther){
                otherEmptyStr = isPrivacy ? "该用户已将赞过列表设为私密"
                        : "暂无赞过的内容";
            }
        }
        isLocked = isPrivacy;
    }

    /**
     * 渲染首屏
     */
    @Override
    public void renderFirstPage(JSONArray cells) {
        super.renderFirstPage(cells);
        // Playback starts once the first batch of cells has been rendered.
        if (mHomeVideoPlugin != null) {
            mHomeVideoPlugin.startPlay();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mLayoutContainer != null) {
            // The loading flag is turned on while the tab is visible and off again in
            // onSupportInvisible.
            mLayoutContainer.setLoading(true);
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("tab", "likes");
        // "open" is "1" when the list is not locked and "0" when it is; the last argument is true
        // only on the user's own page.
        args.put("open", (!isLocked ? 1 : 0) + "");
        args.put("userId", mTargetUserId);
        Tracker.send(isOther ? "Page_goodslab_OthersHome" : "Page_goodslab_MyHome",
                "tabSwitch", args,!isOther);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mLayoutContainer != null) {
            mLayoutContainer.setLoading(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drop pending handler callbacks
        if (mHandler != null) {
            // A null token removes every pending callback and message posted to this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Notified from updatePrivacyVisibility with the count and whether the liked list is private.
     */
    public interface PraiseCountObserver {
        /**
         * Receives the praise count and whether the list is private.
         */
        void onCountChanged(long count, boolean isPrivacy);
    }
}
