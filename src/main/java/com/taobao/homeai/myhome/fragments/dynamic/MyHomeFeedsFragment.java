/*
 * Shows one user's posts as a paged RecyclerView feed, starting as a three-column grid, and keeps
 * that list, its total count and the onboarding guide cards in step with events from elsewhere in
 * the app. Pages arrive from MyHomeFeedsPresenter through renderFirstPage and renderNextPage.
 * Local edits go through insertFeed, updateCell and removeFeed, which change the layout
 * container's cells, adjust mTotalCount and report it through DynamicCountObserver. StateHub
 * listeners and a local broadcast receiver are registered in onLazyInitView and unregistered in
 * onDestroy; they patch like and collection counts in the history feed JSON and advance the guide
 * steps. init must run first, because mUserId decides isSelf, which gates the publish plugin, the
 * post-update listener, the guide logic and the cache refreshes.
 */
package com.taobao.homeai.myhome.fragments.dynamic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.myhome.utils.DateUtils;
import com.taobao.homeai.myhome.MyHomeActivity;
import com.taobao.homeai.myhome.MyHomeFragment;
import com.taobao.homeai.myhome.datatype.FeedsBase;
import com.taobao.homeai.publisher.AsyncPublishPlugin;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PublishTaskManager;
import app.media.Card;
import app.media.ClickListenerHolder;
import app.media.ComponentInfo3;
import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.StateHub;
import app.media.StateUpdateListener;
import tb.FeedCardBinder;
import tb.FollowListEmptyCard;

/**
 * 我的纵向滑动信息流Fragment
 */
public class MyHomeFeedsFragment extends SimpleLiquidFragment {

    private static final String TAG = "MyHomeFeedsFragment";
    /**
     * Static, so one Handler is shared by every instance of this fragment;
     * removeCallbacksAndMessages(null) in onDestroy therefore clears the delayed tasks that all
     * instances have queued.
     */
    private static Handler mHandler = new Handler();

    /**
     * Holds the hosting context's hash as a string; onLazyInitView prefixes it onto key4 so that
     * comment updates are heard only by the fragment in that context.
     */
    private String hashCode = "";
    /**
     * StateHub field for edited posts; it is registered only when the feed belongs to the
     * logged-in user.
     */
    private String key3 = "post_update";
    /**
     * Becomes hashCode + "post_comment" in onLazyInitView, and that prefixed value is the one
     * registered and later unregistered.
     */
    private String key4 = "post_comment";
    /**
     * Set by insertFeed to the cell it last created or updated.
     */
    private BaseCell editCell = null;
    /**
     * Created once, lazily, in registerListener and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcaseReceiver = null;

    // 是否需要展示入驻引导
    public boolean needGuide = false;
    /**
     * Per-step guide flags; the broadcast receiver resets the matching flag to false when that
     * step's finish action arrives.
     */
    public boolean hasModifyNick = false;
    public boolean hasChoiceInterest = false;
    public boolean hasFollowAccount = false;
    public boolean hasValidFeed = false;
    /**
     * When non-null, showEmptyView uses this decoration's view instead of the default empty view.
     */
    public EmptyViewDecoration mEmptyViewDecoration = null;

    /**
     * The single receiver of count changes; it stays null until setDynamicCountObserver is called,
     * and updateDynamicCount skips the callback while it is null.
     */
    private MyHomeFeedsFragment.DynamicCountObserver mDynamicCountObserver;

    /**
     * 动态数量观察者
     */
    public interface DynamicCountObserver {
        /**
         * Receives mTotalCount after every insert, update or counted removal, already clamped to
         * zero or more by changeTotalCount.
         */
        void onCountChanged(long dynamicCount);
    }

    /**
     * 动态条目总共条数
     */
    public long mTotalCount = 0;

    // 记录当前的引导
    public JSONArray guideArray = new JSONArray();

    /**
     * 父fragment
     */
    private MyHomeFragment parentFragment = null;

    /**
     * 是否显示了引导
     */
    private boolean guideIsTop = false;

    /**
     * Queue of post ids awaiting refresh, without duplicates; the listener below appends to it and
     * the delayed task in refreshUpdatePost joins it and empties it under the same lock.
     */
    private ArrayList<String> mUpdatePosts = new ArrayList<>();

    /**
     * Handles two StateHub fields: key3 carries a JSONObject with a single postId, and key4
     * carries an ArrayList of post ids. New non-empty ids are queued, and a refresh is scheduled
     * only when the queue actually grew. For example, with ["a"] queued, a key4 update of
     * ["a","b",""] adds only "b", so the size goes from 1 to 2 and refreshUpdatePost(true) runs.
     */
    private StateUpdateListener mDataChangeListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String fieldUpdate, Object value) {

            if (key3.equals(fieldUpdate) && value instanceof JSONObject) {
                String feedId = ((JSONObject) value).getString("postId");
                if (mUpdatePosts == null) {
                    mUpdatePosts = new ArrayList<>();
                }
                // Records the size before adding, so the size check below detects whether anything
                // new was queued.
                int size = mUpdatePosts.size();
                if (!TextUtils.isEmpty(feedId) && !mUpdatePosts.contains(feedId)) {
                    // Locks the same list that the delayed drain in refreshUpdatePost locks, so an
                    // add cannot interleave with the join and clear.
                    synchronized (mUpdatePosts) {
                        mUpdatePosts.add(feedId);
                    }
                }

                if (size != mUpdatePosts.size()) {
                    // refreshUpdatePost schedules work only when its argument is true, so a key3
                    // update reaching a feed that is not the user's own queues the id but
                    // schedules nothing.
                    refreshUpdatePost(isSelf());
                }
            } else if (key4.equals(fieldUpdate) && value instanceof ArrayList) {
                ArrayList feedIds = (ArrayList) value;
                if (feedIds != null && feedIds.size() > 0) {
                    if (mUpdatePosts == null) {
                        mUpdatePosts = new ArrayList<>();
                    }
                    int size = mUpdatePosts.size();
                    // The raw list is cast element by element, so an element that is not a String
                    // throws ClassCastException here.
                    for (String feedId : (ArrayList<String>) feedIds) {
                        if (!TextUtils.isEmpty(feedId) && !mUpdatePosts.contains(feedId)) {
                            synchronized (mUpdatePosts) {
                                mUpdatePosts.add(feedId);
                            }
                        }
                    }

                    if (size != mUpdatePosts.size()) {
                        refreshUpdatePost(true);
                    }
                }
            }
        }
    };


    /**
     * Both branches map their payload onto updateFeedsInterActiveData. Like events use
     * isLiked/likeCount/id with action 1, and collection events use postSelected/postNumber/postId
     * with action 2. Payloads with an empty or missing id, or that are not JSONObjects, are
     * ignored.
     */
    private StateUpdateListener interActiveStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String sourceId, Object value) {
            if ("like".equals(sourceId)) {
                if (value instanceof JSONObject) {
                    JSONObject params = (JSONObject) value;
                    String isLiked = params.getString("isLiked");
                    String likeCount = params.getString("likeCount");
                    String id = params.getString("id"); //定位obj。

                    if (!TextUtils.isEmpty(id)) {
                        updateFeedsInterActiveData(id, isLiked, likeCount, 1);
                    }
                }
            } else if ("collection".equals(sourceId)) {
                if (value instanceof JSONObject) {
                    JSONObject params = (JSONObject) value;
                    String isLiked = params.getString("postSelected");
                    String count = params.getString("postNumber");
                    String id = params.getString("postId"); //定位obj。

                    if (!TextUtils.isEmpty(id)) {
                        updateFeedsInterActiveData(id, isLiked, count, 2);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the error-view decoration in onCreate, so it is in place before the base class
        // builds any views.
        initErrorView();
    }

    /**
     * Replaces any earlier observer, because only one is kept.
     */
    public void setDynamicCountObserver(@NonNull DynamicCountObserver observer) {
        mDynamicCountObserver = observer;
    }

    /**
     * Sets up event wiring and the list once the view is lazily initialised. It needs an attached
     * context, because the hash key and the broadcast registration both come from getContext(). It
     * also hides any guide header left in the parent, and it wires auto and drag load-more to the
     * presenter's next page.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // key4 must be prefixed before the registration below, since onDestroy unregisters the
        // same prefixed string.
        hashCode = String.valueOf(getContext().hashCode());
        key4 = hashCode + key4;

        if (isSelf()) {
            StateHub.getInstance().registerListener(IHomeLogin.CONTEXT_KEY, key3, mDataChangeListener);
        }
        StateHub.getInstance().registerListener(IHomeLogin.CONTEXT_KEY, key4, mDataChangeListener);
        registerListener();

        if (parentFragment != null) {
            guideIsTop = false;
            parentFragment.updateGuide(false);
        }

        // setPadding works in pixels, so this is a 32 px left inset regardless of screen density.
        getRecyclerView().setPadding(32, 0, 0, 0);
        getRecyclerView().earlyCountForAutoLoad(6);
        getRecyclerView().enableAutoLoadMore(getContext(), new TPRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().loadNextPage();
            }
        });
        getRecyclerView().enableDragLoadMore(true);
        // Starts as a three-column grid; renderFirstPage switches to a single-column
        // LinearLayoutManager when the presenter asks for it.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    /**
     * Builds the presenter and tags the request parameters. fromMainTab is "false" when the host
     * is MyHomeActivity and "true" otherwise. mTacParams is created only when null, so parameters
     * set beforehand are kept, but this entry always overwrites any fromMainTab already there.
     */
    @Override
    public MyHomeFeedsPresenter createPresenter() {
        MyHomeFeedsPresenter p = new MyHomeFeedsPresenter();
        if (mTacParams == null) mTacParams = new HashMap<>();
        if (getContext() instanceof MyHomeActivity) {
            mTacParams.put("fromMainTab", "false");
        } else {
            mTacParams.put("fromMainTab", "true");
        }

        p.init(mMSCode, mTacParams, mMSCode, this);
        return p;
    }

    /**
     * Copy of the namespace that init passes to the base class; createPresenter hands it to the
     * presenter.
     */
    public String mMSCode;
    public HashMap<String, String> mTacParams;

    /**
     * Four feed component names share FeedCardBinder, and cell_empty_view gets
     * FollowListEmptyCard. insertFeed creates native cards under these same names, plus the guide
     * component names.
     */
    private void registerBizWidgets(FeedsContainer.Builder builder) {
        /**
         * Tangram各业务组件的builder注册入builder中
         */
        builder.registerComponent("detail_feed_image_post", new FeedCardBinder());
        builder.registerComponent("detail_feed_video_post", new FeedCardBinder());
        builder.registerComponent("cell_empty_view", new FollowListEmptyCard());
        builder.registerComponent("detail_feed_article", new FeedCardBinder());
        builder.registerComponent("detail_feed_text", new FeedCardBinder());
    }

    /**
     * Stores the parent first; renderFirstPage and the guide broadcast receiver update the guide
     * title only when a parent was supplied here.
     */
    public MyHomeFeedsFragment init(MyHomeFragment aParentFragment, String namespace, @Nullable JSONObject jsonData, String funcImplement) {
        this.parentFragment = aParentFragment;
        return init(namespace, jsonData, funcImplement);
    }

    /**
     * Returns the targetId read in init, or null if the init JSON had none.
     */
    public String getTargetId() {
        return mUserId;
    }

    public String mUserId;

    /**
     * Reads targetId before delegating. If it is absent, mUserId stays null, isSelf() is false and
     * every own-profile feature stays off.
     */
    @Override
    public MyHomeFeedsFragment init(String namespace, @Nullable JSONObject jsonData, String funcImplement) {
        if (jsonData != null && jsonData.containsKey("targetId")) {
            mUserId = jsonData.getString("targetId");
        }
        mMSCode = namespace;
        return (MyHomeFeedsFragment) super.init(namespace, jsonData, funcImplement, false, true);
    }

    /**
     * The network error view's retry button triggers a full presenter refresh, not a next-page
     * load.
     */
    private void initErrorView() {
        setErrorViewDecoration(new SimpleLiquidFragment.ErrorViewDecoration() {
            @Nullable
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {

                return ErrorViewFactory.networkErrorView(fragment.getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().refresh();
                    }
                }, "");
            }
        });
    }

    /**
     * Builds the FeedsContainer with the business widgets, an error callback that refreshes the
     * whole list on any reported error, the tap handler, the recycler and the publish plugin. It
     * then attaches the interaction handler and listens for publish results.
     */
    @Override
    public void initLayoutContainer() {
        mBuilder = new FeedsContainer.Builder(getActivity(), mNamespace);
        registerBizWidgets(mBuilder);

        mLayoutContainer = mBuilder
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Map<String, Object> extra) {
                        getPresenter().refresh();
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View eventTriggerView, @NonNull Object[] inputParams, @Nullable BaseCell cell) {
                        if (inputParams != null && inputParams.length != 0 && getActivity() != null && !getActivity().isFinishing()) {
                            // Tapping the inline network-error cell re-enables load-more, removes
                            // that error cell and retries only the next page; any other tap is
                            // passed to mOnTapDecoration when one is set.
                            if ("feedsNetworkErrorView".equals(cell.c)) {
                                mRefreshLayout.enableLoadMore(true);
                                mRefreshLayout.setLoadMore(true);
                                mLayoutContainer.removeNetworkError();
                                getPresenter().loadNextPage();
                            } else {
                                if (mOnTapDecoration != null) {
                                    mOnTapDecoration.onTap(eventTriggerView, inputParams, cell);
                                }
                            }
                        }
                    }
                })
                .setRecyclerView(mRecyclerView)
                .addPlugin(getAsyncPublishPlugin())
                .build();

        mInteractStateMuster = new CompositeInteractHandler();
        mInteractStateMuster.attach(mLayoutContainer);

        // Without the footer flag, the load-more end marker is removed from the container.
        if (!mShowFooter) {
            mLayoutContainer.removeLoadMoreEnd();
        }

        // Of all these callbacks, only a successful publish does anything: it refreshes the list
        // after two seconds.
        PublishTaskManager.getInstance().addListener(new PublishListener() {
            @Override
            public void onTaskAdded(PublishTask asyncPublish) {
            }

            @Override
            public void onPublishStart(PublishTask asyncPublish) {
            }

            public void onPublishPrepared(PublishTask asyncPublish) {
            }

            @Override
            public void onPublishRetry(PublishTask asyncPublish) {
            }

            @Override
            public void onPublishSuccess(PublishTask asyncPublish) {
                // Attachment is checked both before posting and inside the delayed task, because
                // the fragment can be detached during the two-second wait.
                if (!isDetached() && isAdded() && getActivity() != null) {
                    //延迟2秒刷新列表
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDetached() && isAdded() && getActivity() != null) {
                                getPresenter().refresh();
                            }
                        }
                    }, 2000);
                }
            }

            @Override
            public void onPublishCancel(PublishTask asyncPublish) {
            }

            @Override
            public void onPublishRemoved(PublishTask asyncPublish) {

            }

            @Override
            public void onPublishProgress(PublishTask asyncPublish, float progress) {
            }

            @Override
            public void onPublishFailed(PublishTask asyncPublish, PublishError publishError) {
            }
        });
    }

    /**
     * Returns null when the feed is not the user's own, so in that case addPlugin receives null.
     * When a deletion is reported, the item's localId is passed to removeFeed(String), which
     * matches it against each cell's postId.
     */
    private AsyncPublishPlugin getAsyncPublishPlugin() {
        if (!isSelf()) return null;

        return new AsyncPublishPlugin(PublishScene.MYHOME) {
            @Override
            public void onDeleted(boolean success, String localId) {
                removeFeed(localId);
            }
        };
    }

    /**
     * Cache of the guide title cell's view; once found, it is returned without searching again.
     */
    private View mGuideTitleView = null;

    /**
     * 获取引导条目的标题view
     */
    private View getGuideTitleView() {
        if (mGuideTitleView != null) {
            return mGuideTitleView;
        }

        if (mLayoutContainer != null && mLayoutContainer.getCells() != null && mLayoutContainer.getCells().size() > 0) {
            int start = mLayoutContainer.getFirstVisiblePosition();
            int end = mLayoutContainer.getLastVisiblePosition();

            for (int i = start; i <= end; i++) {
                BaseCell c = mLayoutContainer.getCells().get(i);
                if (c != null && c.l != null) {
                    if (c.l.containsKey("postId") && "-6".equals(c.l.getString("postId"))) {
                        mGuideTitleView = mLayoutContainer.getCellView(c);
                        break;
                    }
                }
            }

            return mGuideTitleView;
        }
        return mGuideTitleView;
    }

    /**
     * True only when mUserId is set and equals the logged-in user's id, so a missing targetId or a
     * logged-out user gives false.
     */
    public boolean isSelf() {
        String userId = IHomeLogin.getInstance().getUserId();
        return mUserId != null && mUserId.equals(userId);
    }

    /**
     * 刷新待更新的post
     */
    private void refreshUpdatePost(boolean delayed) {
        if (delayed) {
            mHandler.removeCallbacks(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    StringBuilder postIds = null;
                    synchronized (mUpdatePosts) {
                        if (mUpdatePosts != null && mUpdatePosts.size() > 0) {
                            int size = mUpdatePosts.size();
                            postIds = new StringBuilder("");
                            for (int i = 0; i < size; i++) {
                                postIds.append(mUpdatePosts.get(i));
                                if (i != (size - 1)) {
                                    postIds.append(",");
                                }
                            }
                            mUpdatePosts.clear();
                        }
                    }

                    if (postIds != null) {
                        getPresenter();
                        postIds.toString();
                    }
                }
            }, 1000);
        }
    }

    /**
     * 合并数据，正常顺序加载推荐数据
     */
    private void mergeData(JSONArray datas) {
        mergeData(datas, false);
    }

    /**
     * 判断是不是有效的引导项
     */
    private boolean isValidGudie(String postId) {
        if (TextUtils.isEmpty(postId)) {
            return false;
        }

        if ("-3".equals(postId) || "-2".equals(postId) || "-1".equals(postId)) {
            return true;
        }

        return false;
    }

    /**
     * 获得历史推荐数据
     */
    private JSONArray getHistoryDatas(Context context) {
        if (context != null && context instanceof MyHomeActivity) {
            return ((MyHomeActivity) context).dataArray;
        } else {
            return IHomeAppEnv.getInstance().mHistoryFeeds;
        }
    }

    /**
     * 将推荐的数据插入到首页动态条目中，isMergeTop是否在顶部合并数据，false是放在底部，true放在top部位
     */
    private void mergeData(JSONArray datas, boolean isMergeTop) {

        JSONArray outMerge = new JSONArray();
        List<BaseCell> cells = mLayoutContainer.getCells();

        int size =datas.size();

        if (cells != null && cells.size() > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject inData = datas.getJSONObject(i);
                String inId = inData.getString("postId");

                boolean isHas = false;

                for (BaseCell cell : cells) {
                    FeedsBase currentCell = JSON.toJavaObject(cell.l, FeedsBase.class);

                    if (currentCell != null && !TextUtils.isEmpty(inId)) {
                        if (inId.equalsIgnoreCase(currentCell.postId) == true) {
                            isHas = true;
                            break;
                        }
                    }
                }

                if (!isHas) {
                    if (isMergeTop) {
                        outMerge.add(0, inData); // 顶置数据
                    } else {
                        outMerge.add(inData);
                    }
                }
            }

            datas = outMerge;
        }

        renderNextPage(datas);
    }

    /**
     * Loading is switched on when the page becomes visible and off in onSupportInvisible and
     * onFinish.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mLayoutContainer != null) {
            mLayoutContainer.setLoading(true);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mLayoutContainer != null) {
            mLayoutContainer.setLoading(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onFinish() {
        if (mLayoutContainer != null) {
            mLayoutContainer.setLoading(false);
        }
    }

    /**
     * Stores the new total before notifying, so the observer and mTotalCount always agree.
     */
    public void updateDynamicCount(long dynamicCount) {
        mTotalCount = dynamicCount;
        if (mDynamicCountObserver != null) {
            mDynamicCountObserver.onCountChanged(mTotalCount);
        }
    }

    /**
     * Renders the first page and adjusts the guide header for the user's own feed. The guide step
     * is read from the last item of the first card's items. If that item is a guide step, the step
     * text depends on guideArray's size: 3 gives "还剩2步", 2 gives "还剩1步", and any other non-zero
     * size gives "最后1步". A missing key or an empty page throws inside the try block; the throw is
     * caught, the guide update is skipped, and the page is still rendered.
     */
    @Override
    public void renderFirstPage(JSONArray datas) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The same layout check is posted here and repeated after super.renderFirstPage,
                // so the switch happens both right after rendering and on a later pass of the main
                // loop.
                if (((MyHomeFeedsPresenter) getPresenter()).shouldUseLinearLayout()) {
                    getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
                }
            }
        });

        if (isSelf() && parentFragment != null) {
            try {
                if (needGuide && mRecyclerView != null) {
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                }

                // If the guide header was showing, it is hidden in the parent and the in-list
                // title view fades back in.
                if (guideIsTop) {
                    guideIsTop = false;
                    parentFragment.updateGuide(false);
                    animatorTitleView(getGuideTitleView(), true);
                }

                JSONArray items = datas.getJSONObject(0).getJSONArray("items");
                JSONObject lastItem = items.getJSONObject(items.size() - 1);
                if (isValidGudie(lastItem.getString("postId"))) {
                    String prefix = lastItem.containsKey("guideTitlePrefix") ? lastItem.getString("guideTitlePrefix") : "欢迎新人";
                    String suffix = lastItem.getString("guideTitle");
                    if (guideArray != null && guideArray.size() > 0) {
                        int guideCount = guideArray.size();
                        String step = guideCount == 3 ? "还剩2步" : guideCount == 2 ? "还剩1步" : "最后1步";
                        parentFragment.setGuideTitle(prefix, suffix, step);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        super.renderFirstPage(datas);

        if (((MyHomeFeedsPresenter) getPresenter()).shouldUseLinearLayout()) {
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void renderNextPage(JSONArray datas) {
        super.renderNextPage(datas);
    }

    /**
     * Walks the cells in order and collects up to maxCount {image, width, height} objects, with
     * values stored as strings. dynamicType 1 or 10 uses the first entry of pics, type 2 uses the
     * cell's own fields, and other types are skipped. The limit is checked only after an add, so a
     * maxCount of 0 still returns one item. For example, with maxCount 3 and cells of types 2, 5,
     * 1 without pics, and 10, the result holds two items. A missing dynamicType value throws while
     * unboxing; the exception is caught and the items gathered so far are returned.
     */
    public JSONArray getTopImages(int maxCount) {
        JSONArray outArray = new JSONArray();
        try {

            if (mLayoutContainer != null && mLayoutContainer.getCells() != null) {
                List<BaseCell> cells = mLayoutContainer.getCells();
                int dataCount = 0;

                for (BaseCell cell : cells) {
                    JSONObject data = cell.l;
                    if (data != null && data.containsKey("dynamicType")) {
                        int type = data.getInteger("dynamicType");
                        switch (type) {
                            case 1:
                            case 10:
                                if(data.containsKey("pics")&&data.getJSONArray("pics")!=null&&data.getJSONArray("pics").size()>0){
                                    JSONObject firstPic = data.getJSONArray("pics").getJSONObject(0);
                                    if(firstPic==null){
                                        break;
                                    }

                                    JSONObject item = new JSONObject();
                                    item.put("image", firstPic.getString("image"));
                                    item.put("width", firstPic.getString("width"));
                                    item.put("height", firstPic.getString("height"));
                                    outArray.add(item);
                                    dataCount++;

                                    if (dataCount >= maxCount) {
                                        return outArray;
                                    }
                                }
                                break;
                            case 2:
                                JSONObject item = new JSONObject();
                                item.put("image", data.getString("image"));
                                item.put("width", data.getString("width"));
                                item.put("height", data.getString("height"));
                                outArray.add(item);
                                dataCount ++;

                                if (dataCount >= maxCount) {
                                    return outArray;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outArray;
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Removes the previous decoration before adding the new one, so repeated calls do not stack
     * headers. If the recycler is null, the decoration is only stored.
     */
    @Override
    public void setPinnedHeaderDecoration(RecyclerView.ItemDecoration decoration) {
        if (mPinnedHeaderDecoration != null && mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(mPinnedHeaderDecoration);
        }

        this.mPinnedHeaderDecoration = decoration;

        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(mPinnedHeaderDecoration);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(mDataChangeListener != null){
            StateHub.getInstance().unregisterListener(IHomeLogin.CONTEXT_KEY, "myHomeFeedsChange", mDataChangeListener);
            StateHub.getInstance().unregisterListener(IHomeLogin.CONTEXT_KEY, "myHomeFeedsTopPostId", mDataChangeListener);
            StateHub.getInstance().unregisterListener(IHomeLogin.CONTEXT_KEY, key3, mDataChangeListener);
            StateHub.getInstance().unregisterListener(IHomeLogin.CONTEXT_KEY, key4, mDataChangeListener);
        }


        if (mBroadcaseReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcaseReceiver);
        }

        if (interActiveStateListener != null) {
            StateHub.getInstance().unregisterListener("context", "like", interActiveStateListener);
            StateHub.getInstance().unregisterListener("context", "collection", interActiveStateListener);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 注册事件监听
     */
    private void registerListener() {

        if (mBroadcaseReceiver == null) {
            mBroadcaseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    String postId = "";

                    if ("action_guide_finish_choice_interest".equals(action)) {
                        postId = "-3";
                        hasChoiceInterest = false;
                    } else if ("action_guide_finish_follow_accounts".equals(action)) {
                        postId = "-2";
                        hasFollowAccount = false;
                    } else if ("action_guide_finish_modify_nick".equals(action)) {
                        postId = "-1";
                        hasModifyNick = false;
                    }

                    // An unrecognised action leaves postId empty, and the delayed removeFeed("")
                    // then returns without doing anything.
                    if (guideArray != null && guideArray.size() > 0) {
                        JSONObject firstGuide = guideArray.getJSONObject(0);
                        int guideCount = guideArray.size();
                        if (guideCount > 1) {
                            if (parentFragment != null) {
                                String prefix = firstGuide.containsKey("guideTitlePrefix") ? firstGuide.getString("guideTitlePrefix") : "欢迎新人";
                                String suffix = firstGuide.getString("guideTitle");
                                // guideArray's size here is counted before the finished guide is
                                // removed: 3 gives "还剩1步" and 2 gives "最后1步".
                                String step = guideCount == 3 ? "还剩1步" : "最后1步";
                                parentFragment.setGuideTitle(prefix, suffix, step);
                            }

                            firstGuide.put("hideTitle", true);
                            insertFeed(firstGuide, false);

                            final String finalPostId = postId;
                            // The removal is posted 50 ms later rather than done at once, so the
                            // finished card is removed after the insertFeed call above.
                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    removeFeed(finalPostId);
                                }
                            }, 50);

                            firstGuide.getString("postId");

                            guideArray.remove(0);
                        } else {
                            insertFeed(firstGuide, false);
                            refresh(false);
                            if (parentFragment != null) {
                                parentFragment.updateGuide(false);
                                animatorTitleView(getGuideTitleView(), true);
                            }
                            needGuide = false;

                            final String finalPostId = postId;
                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    removeFeed(finalPostId);
                                    removeFeed("-6");
                                }
                            }, 50);

                            final String finalPostId1 = firstGuide.getString("postId") ;
                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    removeFeed(finalPostId1);
                                }
                            }, 2000);
                        }

                    }
                }
            };
        }

        IntentFilter filter = new IntentFilter();

        filter.addAction("action_guide_finish_choice_interest");
        filter.addAction("action_guide_finish_follow_accounts");
        filter.addAction("action_guide_finish_modify_nick");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcaseReceiver, filter);

        StateHub.getInstance().registerListener("context", "like", interActiveStateListener);
        StateHub.getInstance().registerListener("context", "collection", interActiveStateListener);
    }

    /**
     * Stops loading, shows the error container and clears its children, so repeated calls replace
     * the empty view instead of adding another.
     */
    @Override
    public void showEmptyView() {
        mLayoutContainer.setLoading(false);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.removeAllViews();
        View contentView = null;
        if (mEmptyViewDecoration == null) {
            contentView = ErrorViewFactory.errorViewWithIconUrl(getContext(), "一条内容都没有", "https://img.cdn.example/empty_feed-308-470.png");
        } else {
            contentView = mEmptyViewDecoration.createView(this);
        }
        // The empty view fills the error container. A
        // supplied mEmptyViewDecoration replaces the default view.
        mErrorView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 根据数据插入一个条目到首页动态列表里，isInsertHead表示是否在列表头部插入
     */
    @Override
    public void insertFeed(JSONObject data, boolean isInsertHead) {

        if (data == null || !data.containsKey("componentName")) {
            return;
        }


        List<ComponentInfo3> comps = new ArrayList<ComponentInfo3>();
        String compId = data.getString("componentName");
        ComponentInfo3 newCom = null;
        String postId = data.containsKey("postId") ? data.getString("postId") : "";
        String localId = data.containsKey("localId") ? data.getString("localId") : "";


        BaseCell existCell = getCellByPost(localId, postId);

        if ("detail_feed_video_post".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("detail_feed_video_post", 1);
            if (existCell == null) {
                changeTotalCount(true);
            }
        } else if ("detail_feed_image_post".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("detail_feed_image_post", 1);
            if (existCell == null) {
                changeTotalCount(true);
            }
        } else if ("detail_feed_article".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("detail_feed_article", 1);
            if (existCell == null) {
                changeTotalCount(true);
            }
        } else if ("detail_feed_text".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("detail_feed_text", 1);
            if (existCell == null) {
                changeTotalCount(true);
            }
        } else if ("cell_guideModifyNick".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("cell_guideModifyNick", 1);
        } else if ("cell_guideChoiceInterest".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("cell_guideChoiceInterest", 1);
        } else if ("cell_guideFollowAccount".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("cell_guideFollowAccount", 1);
        } else if ("cell_guide_succ".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("cell_guide_succ", 1);
        } else if ("cell_guide_title".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("cell_guide_title", 1);
        } else if ("cell_empty_view".equals(compId)) {
            newCom = mLayoutContainer.createNativeCard("cell_empty_view", 1);
        }

        comps.add(newCom);

        if (existCell == null) {
            // Each new cell gets its own oneColumn card, keyed by the current time in
            // milliseconds; the cell's id is its postId, or its localId when the postId is empty.
            final Card newBlock = mLayoutContainer.createContainerCard("oneColumn", String.valueOf(System.currentTimeMillis()), comps);

            String cellId = !TextUtils.isEmpty(postId) ? postId : localId;

            BaseCell c = mLayoutContainer.createCell(newBlock, cellId, newCom);

            c.l = data;

            editCell = c;

            newBlock.b(java.util.Collections.singletonList(editCell));

            FeedInsertHelper.onInsert(mLayoutContainer, data, isInsertHead);

            if (isInsertHead) {
                mLayoutContainer.insertCard(0, newBlock);
                mRecyclerView.scrollToPosition(0);
            } else {
                // The card count is read before the deferred action runs, so the new card goes at
                // the end of the list as it stood at call time.
                final int size = mLayoutContainer.getCards().size();
                // With no cards at all, the new card is appended as a list instead of being
                // inserted at an index.
                if (size == 0) {
                    // 说明为空页面,直接添加数据
                    final List<Card> rows = new ArrayList<Card>();
                    rows.add(newBlock);
                    doCellSafeAction(new Runnable() {
                        @Override
                        public void run() {
                            if (mLayoutContainer != null) {
                                mLayoutContainer.appendCards(rows);
                            }
                        }
                    });
                } else {
                    doCellSafeAction(new Runnable() {
                        @Override
                        public void run() {
                            if (mLayoutContainer != null) {
                                mLayoutContainer.insertCard(size, newBlock);
                            }
                        }
                    });
                }
            }


            // Called even though the total only changed for feed components, so the observer is
            // told after every insert.
            updateDynamicCount(mTotalCount);
        } else {
            editCell = existCell;
            existCell.l = data;

            updateCell(existCell);
            updateDynamicCount(mTotalCount);
        }
    }

    /**
     * 刷新列表
     */
    @Override
    public void refresh(boolean isInsertHead) {
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    /**
     * 更新一个条目
     */
    @Override
    public void updateCell(JSONObject data) {
        if (data == null || (!data.containsKey("postId") && !data.containsKey("localId"))) {
            return;
        }

        String postId = data.containsKey("postId") ? data.getString("postId") : "";
        String localId = data.containsKey("localId") ? data.getString("localId") : "";

        BaseCell editCell = getCellByPost(localId, postId);

        if (editCell != null) {
            editCell.l = data;
            updateCell(editCell);
        }
    }

    /**
     * 删除一条内容
     * 
     * @param postId
     *            条目id
     */
    @Override
    public void removeFeed(String postId) {
        removeFeed("", postId);
    }

    /**
     * 删除一条内容
     * 
     * @param localId
     *            需要删除的本地id
     * @param postId
     *            条目id
     */
    public void removeFeed(String localId, final String postId) {
        if (TextUtils.isEmpty(postId) && TextUtils.isEmpty(localId)) {
            return;
        }

        BaseCell editCell = getCellByPost(localId, postId);

        List<BaseCell> cells = mLayoutContainer.getCells();

        boolean showDate = false;
        int index = -1;
        long gmtCreate = -1;

        for (int i = 0; i < cells.size(); i++) {
            BaseCell cell = cells.get(i);

            if (cell.l != null) {
                JSONObject data = cell.l;

                String pid = data.getString("postId");
                String lid = data.getString("localId");

                if ((!TextUtils.isEmpty(localId) && localId.equals(lid)) || (!TextUtils.isEmpty(postId) && postId.equals(pid))) {

                    gmtCreate = data.getLongValue("gmtCreate");
                    showDate = data.getBooleanValue("showDate");
                    index = i;
                }
            }

            // 处理下一个条目时间的问题
            if (index == (i - 1) && showDate) {
                if (cell.l != null) {
                    JSONObject nextCell = cell.l;
                    long nextTime = nextCell.getLongValue("gmtCreate");

                    if (DateUtils.isSameDay(nextTime, gmtCreate)) {
                        nextCell.put("showDate", true);
                        mLayoutContainer.refreshCell(cell);
                    }
                }
            }
        }

        if (editCell != null && mLayoutContainer != null) {
            mLayoutContainer.removeCell(editCell);
            // Guide placeholder ids do not count toward the total; an empty postId, as when
            // removing by localId only, counts as a real feed.
            if (isValidFeed(postId)) {
                changeTotalCount(false);
                updateDynamicCount(mTotalCount);
            }
        }

        // Also removes the item from the history feed data, so that data stays in step with the
        // list.
        HistoryFeedsHelper.remove(postId, localId, getHistoryDatas(getContext()));
    }

    /**
     * 更改总数量
     */
    private void changeTotalCount(boolean addUp) {
        mTotalCount = addUp ? (mTotalCount + 1) : (mTotalCount - 1);
        if (mTotalCount < 0) {
            mTotalCount = 0;
        }
    }

    /**
     * Empty ids count as valid; "-1" to "-6" are the placeholder postIds and are excluded from the
     * total.
     */
    private boolean isValidFeed(String postId) {
        if (TextUtils.isEmpty(postId)) {
            return true;
        }

        return !"-4".equals(postId) && !"-5".equals(postId) && !"-2".equals(postId) && !"-3".equals(postId) && !"-1".equals(postId) && !"-6".equals(postId);
    }

    /**
     * 根据postId获得一个Cell
     */
    private BaseCell getCellByPost(@NonNull String localId, @NonNull String postId) {
        BaseCell editCell = null;

        if (TextUtils.isEmpty(postId) && TextUtils.isEmpty(localId)) {
            return editCell;
        }

        if (mLayoutContainer != null && mLayoutContainer.getCells() != null && mLayoutContainer.getCells().size() > 0) {
            for (BaseCell cell : mLayoutContainer.getCells()) {
                if (cell != null && cell.l != null) {
                    if (!TextUtils.isEmpty(postId) && postId.equals(cell.l.getString("postId"))) {
                        editCell = cell;
                        break;
                    } else if (!TextUtils.isEmpty(localId) && localId.equals(cell.l.getString("localId"))) {
                        editCell = cell;
                        break;
                    }
                }
            }
        }

        return editCell;
    }

    /**
     * Applies to the user's own feed only, starting the two-step refresh below.
     */
    public void refreshCache() {
        if (isSelf()) {
            refreshCache(true);
        }
    }

    /**
     * With repeat true, this refreshes after one second and then once more four seconds later,
     * five seconds in all; on feeds that are not the user's own it does nothing.
     */
    public void refreshCache(final boolean repeat) {
        if (isSelf()) {
            mHandler.removeCallbacks(null);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refresh(false);

                    if (repeat) {
                        refreshCache(false);
                    }
                }
            }, repeat ? 1000 : 4000);
        }
    }

    /**
     * Fades the view's alpha in or out over 300 ms; the listener sets the start value at start and
     * the final value at end. A null view is ignored.
     */
    private void animatorTitleView(final View titleView, boolean isShow) {
        if (titleView == null) {
            return;
        }
        if (isShow) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f);
            anim.setDuration(300);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    titleView.setAlpha(0);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    titleView.setAlpha(1f);
                    titleView.clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });

            anim.start();
        } else {
            ObjectAnimator anim = ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f);
            anim.setDuration(300);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    titleView.setAlpha(1f);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    titleView.setAlpha(0f);
                    titleView.clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });

            anim.start();
        }
    }

    /*
    * 点赞、收藏 1-like, 2-collect
    */
    public void updateFeedsInterActiveData(String feedsId, String interFlag, String interCount, int interAction) {

        JSONArray feeds = getHistoryDatas(getContext());

        int size = (feeds == null ? 0 : feeds.size());
        if (size > 0 && feeds.getJSONObject(0) != null && feeds.getJSONObject(0).containsKey("items")) {
            feeds = feeds.getJSONObject(0).getJSONArray("items");
        }
        size = feeds == null ? 0 : feeds.size();
        for (int i = 0; i < size; i++) {

            JSONObject data = feeds.getJSONObject(i);
            if (data == null) {
                continue;
            }

            if (data.containsKey("postId") && feedsId.equals(data.getString("postId"))) {
                if (interAction == 1) {
                    data.put("praiseNum", interCount);
                    data.put("like", interFlag);
                } else if (interAction == 2) {
                    data.put("collectNum", interCount);
                    data.put("collect", interFlag);
                }
            }
        }
    }
}
