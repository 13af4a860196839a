/*
 * Shows one user's feed of posts in a card container, loads pages through a DynamicFeedPresenter,
 * and keeps the list current: a successful publish reloads the first page after a delay, while a
 * delete or a "FeedOpt" remove broadcast drops one feed. The target user id and the isOther flag
 * come from the "params" argument in onCreate or from refresh(String); every tracking call reads
 * both fields to pick its page name and userId. onCreate registers the broadcast receiver, and
 * each initLayoutContainer call replaces the publish listener. onDestroy undoes both and clears
 * pending handler work, so a delayed reload can't run after the fragment is gone.
 */
package com.taobao.homeai.myhome.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.android.publisher.modules.pick.video.PublishProgressView;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.myhome.windvane.PostPlugin;
import com.taobao.homeai.publisher.AsyncPublishPlugin;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.simplepage.SimplePagePresenter;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.CellListener;
import app.core.PublishTaskManager;
import app.core.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态fragment
 */
public class MyHomeDynamicFragment extends SimpleLiquidFragment {

    public static final String LIQUID_NAME = "ihome_myhome_personal_dynamic";

    // 动态数量变化监听
    public interface DynamicCountObserver {
        /**
         * Receives the same value passed to updateDynamicCount, after mTotalCount has been set to
         * it.
         */
        void onCountChanged(long count);
    }

    /**
     * Null until setDynamicCountObserver is called; updateDynamicCount then only stores the count
     * without notifying.
     */
    private DynamicCountObserver mDynamicCountObserver;
    /**
     * Last count given to updateDynamicCount; stays 0 until the first call.
     */
    public long mTotalCount = 0;
    /**
     * Runs the delayed first-page reload after a publish succeeds; onDestroy removes everything
     * queued on it.
     */
    private Handler mHandler = new android.os.Handler();
    /**
     * Kept as a field so getPlugins configures the same instance that renderFirstPage later starts
     * playing.
     */
    private HomeVideoPlugin mHomeVideoPlugin = new HomeVideoPlugin();
    private PostPlugin mPostPlugin = new PostPlugin();
    /**
     * Held so a previous listener can be removed before a new one is made, and again in onDestroy.
     */
    private PublishListener mPublishListener;

    /**
     * An empty id counts as another user's page when isOther is recomputed.
     */
    String targetUserId = "";
    /**
     * True unless the target id equals the logged-in user's id; true selects
     * "Page_goodslab_OthersHome" in tracking, false "Page_goodslab_MyHome".
     */
    boolean isOther = true;

    public MyHomeDynamicFragment(){}

    public void setDynamicCountObserver(@NonNull DynamicCountObserver observer) {
        mDynamicCountObserver = observer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wraps a network error view whose click asks the presenter to refresh; its height is the
        // screen width in pixels, so on a 1080-pixel-wide screen it is 1080 pixels tall.
        setErrorViewDecoration(new ErrorViewDecoration() {
            @Nullable
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                LinearLayout view = new LinearLayout(fragment.getContext());
                view.addView(ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().refresh();
                    }
                },mMSCode), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,  ((fragment.getResources().getDisplayMetrics()).widthPixels)));
                return view;
            }
        });

        // Same sizing as the error view, holding the "no content" message with an empty icon url.
        setEmptyViewDecoration(new EmptyViewDecoration() {
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                FrameLayout view = new FrameLayout(fragment.getContext());

                    view.addView(
                            ErrorViewFactory.errorViewWithIconUrl(getContext(), "一条内容都没有", ""),
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,  ((fragment.getResources().getDisplayMetrics()).widthPixels)));

                return view;
            }
        });

        // Listens for local "FeedOpt" broadcasts on the activity; the matching unregister is in
        // onDestroy.
        IntentFilter broadcastIntentFilter = new IntentFilter();
        broadcastIntentFilter.addAction("FeedOpt");
        LocalBroadcastManager.getInstance(_mActivity).registerReceiver(mBroadcastReceiver, broadcastIntentFilter);

        // "params" is read as a JSON string holding "targetId"; a null or malformed value throws
        // inside the try and is ignored, leaving targetUserId "" and isOther true. Example:
        // targetId "123" with logged-in id "123" sets isOther false.
        if (getArguments() != null) {
            String params = getArguments().getString("params");
            try {
                String targetId = JSONObject.parseObject(params).getString("targetId");
                if (!TextUtils.isEmpty(targetId)) {
                    targetUserId = targetId;
                    isOther = TextUtils.isEmpty(targetUserId) || !targetUserId.equals(IHomeLogin.getInstance().getUserId());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getPresenter().init(mMSCode,mParams,mNamespace);
    }

    @Override
    public void showEmptyView() {
        // Clearing the cards with an empty array keeps old cards from staying behind the empty
        // view before its content is replaced.
        mLayoutContainer.setCardsFromArray(new JSONArray());
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.removeAllViews();

        View contentView;

        // Without a decoration, a default "no content" view is used; either way the view is added
        // filling mErrorView.
        if(mEmptyViewDecoration == null){
            contentView = ErrorViewFactory.errorViewWithIconUrl(getContext(), "一条内容都没有", "");
        }else{
            contentView = mEmptyViewDecoration.createView(this);
        }
        mErrorView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * 初始化 layoutcontainer
     */
    @Override
    public void initLayoutContainer() {
        super.initLayoutContainer();

        // Dropping the old listener first means repeated calls leave one listener, so a publish
        // triggers one reload rather than several.
        if (mPublishListener != null) {
            PublishTaskManager.getInstance().removeListener(mPublishListener);
        }
        mPublishListener = new PublishListener() {
            @Override
            public void onStart(PublishTask task) {

            }

            @Override
            public void onPublishProgress(final PublishTask task, float progress) {

            }

            @Override
            public void onPublishFailed(final PublishTask task, PublishError error) {

            }

            @Override
            public void onPause(PublishTask task) {

            }

            @Override
            public void onResume(PublishTask task) {

            }

            @Override
            public void onCancel(PublishTask task) {

            }

            // The only publish callback with behaviour; it waits
            // PublishProgressView.sDismissDuration, then reloads the first page.
            @Override
            public void onPublishSuccess(final PublishTask task) {
                if(isDetached() || !isAdded()||getActivity() == null){
                    return;
                }
                mHandler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment may be detached during the delay.
                        if(isDetached() || !isAdded() || getActivity() == null){
                            return;
                        }
                        getPresenter().loadFirstPage();
                }
                },PublishProgressView.sDismissDuration);
            }

            @Override
            public void onRetry(PublishTask task) {

            }

            @Override
            public void onCreate(PublishTask task) {
            }
        };
        PublishTaskManager.getInstance().addListener(mPublishListener);

        // The publish listener is registered even when there is no container; only the tracking
        // plugin needs one.
        if (mLayoutContainer == null) {
            return;
        }

        // Both callbacks send the same parameters: contentId only when the cell's l map holds
        // "postId", the cell's f as index, tab "all", and the target user id.
        mLayoutContainer.addPlugin(new CellListener() {

            @Override
            public void onUnbind(BaseCell cell, View view) {
                super.onUnbind(cell, view);
                HashMap<String, String> params = new HashMap<>();
                if(cell.l != null && cell.l.containsKey("postId")) {
                    params.put("contentId", cell.l.getString("postId"));
                }
                params.put("index", String.valueOf(cell.f));
                params.put("tab", "all");
                params.put("userId", targetUserId);
                // Sent through trackEvent as "contentCardExposure" when the cell is unbound.
                TrackingUtils.trackEvent(isOther ? "Page_goodslab_OthersHome" : "Page_goodslab_MyHome", "contentCardExposure", params);
            }

            @Override
            public void onExposeWithArgs(BaseCell cell, View view, Object... arg) {
                super.onExposeWithArgs(cell, view, arg);

                HashMap<String, String> params = new HashMap<>();
                if(cell.l != null && cell.l.containsKey("postId")) {
                    params.put("contentId", cell.l.getString("postId"));
                }
                params.put("index", String.valueOf(cell.f));
                params.put("tab", "all");
                params.put("userId", targetUserId);
                // Sent through trackClickEvent as "contentCardClick" on each expose callback.
                TrackingUtils.trackClickEvent(isOther ? "Page_goodslab_OthersHome" : "Page_goodslab_MyHome", "contentCardClick", params);
            }
        });
    }

    @Override
    public void refresh(boolean visible) {
        // The visible flag is ignored; this always reloads the first page.
        refresh();
    }

    public void refresh(String userId){
        targetUserId = userId;
        // TextUtils.isEmpty also covers null, so a null or empty userId makes isOther true.
        isOther = TextUtils.isEmpty(targetUserId)||!targetUserId.equals(IHomeLogin.getInstance().getUserId());
        refresh();
    }

    /**
     * 获取plugin
     * @return  plugin List
     */
    @Override
    public List<CellListener> getPlugins() {
        // Offsets are set again on each call, before the plugin is handed out.
        mHomeVideoPlugin.setBottomOffset(48);
        mHomeVideoPlugin.setTopOffset(80);
        // Returned in the order video, async publish, comment state; the last two are new
        // instances on every call.
        List<CellListener> plugins = new ArrayList<>();
        plugins.add(mHomeVideoPlugin);
        plugins.add(getAsyncPublishPlugin());
        plugins.add(new CommentStatePlugin(getContext()));
        return plugins;
    }

    @Override
    public SimplePagePresenter getPresenter() throws IllegalArgumentException {
        return super.getPresenter();
    }

    /**
     * publishplugin
     * @return AsyncPublishPlugin
     */
    private AsyncPublishPlugin getAsyncPublishPlugin() {

        return new AsyncPublishPlugin(PublishScene.MYHOME) {
            @Override
            public void onDeleted(boolean success, String postId) {
                // Removes the post whatever the success flag says.
                removeFeed(postId);
            }
        };
    }

    /**
     * 创建我的主页动态presenter
     * @return presenter
     */
    @Override
    public DynamicFeedPresenter createPresenter() {
        // Loading is started with mMSCode in two positions, an empty parameter map, and this
        // fragment as the receiver of results.
        DynamicFeedPresenter presenter = new DynamicFeedPresenter();
        HashMap<String,String> params = new HashMap<>();
        presenter.loadPage(mMSCode,params,mMSCode,this);
        return presenter;
    }

    /*****************************刷新logic*************************/
    public void refresh(){
        // Guards against calls made before a presenter exists.
        if(getPresenter() == null)
            return;
        getPresenter().loadFirstPage();
    }


    public void updateDynamicCount(long count) {
        // Stored before notifying, so an observer reading mTotalCount sees the new value.
        mTotalCount = count;
        if (mDynamicCountObserver != null) {
            mDynamicCountObserver.onCountChanged(count);
        }
    }

    /*****************************回显logic*************************/
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "FeedOpt")) {
                String type = intent.getStringExtra("type");
                String feedId = intent.getStringExtra("feedId");

                // Only the REMOVE type acts; other types are ignored, and nothing happens while
                // the container is null.
                if (TextUtils.equals(type, FeedOptBroadcast.TypeEnum.REMOVE .type)) {
                    if(mLayoutContainer == null)
                        return;
                    removeFeed(feedId);
                }
            }
        }
    };

    /*****************************lifecycle*************************/
    /**
     * 渲染第一页数据
     * @param datas 数据源
     */
    @Override
    public void renderFirstPage(JSONArray datas) {
        super.renderFirstPage(datas);
        // Playback starts only once the first page's cards are rendered.
        if(mHomeVideoPlugin != null) mHomeVideoPlugin.startPlay();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Loading is enabled while the tab is visible and disabled in onSupportInvisible.
        if(mLayoutContainer != null)
            mLayoutContainer.setLoading(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", "all");
        params.put("userId", targetUserId);
        // The final argument is true only on the user's own page.
        Tracker.send( isOther ? "Page_goodslab_OthersHome" : "Page_goodslab_MyHome","tabSwitch",params,!isOther);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if(mLayoutContainer != null)
            mLayoutContainer.setLoading(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback, including a queued post-publish reload.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPublishListener != null) {
            PublishTaskManager.getInstance().removeListener(mPublishListener);
            mPublishListener = null;
        }
        // Any Throwable from unregistering is swallowed so the rest of destruction is not
        // interrupted.
        try {
            if (mBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(_mActivity).unregisterReceiver(mBroadcastReceiver);
            }
        }catch (Throwable e){}
    }


}
