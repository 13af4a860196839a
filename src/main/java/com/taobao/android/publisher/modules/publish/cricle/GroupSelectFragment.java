/*
 * Shows a list of groups to pick from and hands the user's pick back to the caller. The arguments
 * fill the request fields, and GoodListPresenter is built from them in onCreateView. A
 * FeedsContainer is bound to the RecyclerView, and onLazyInitView asks the presenter for the first
 * page. The presenter then calls back through the GoodListView methods to render pages, show empty
 * or error states and set the load-more state. Tapping a group broadcasts that cell's data and
 * closes the activity. The static topicIds and groupIds hold the current selection context across
 * instances until onDestroyView clears them.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.router.annotation.RouterRule;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

/**
 * 选择群组
 */
@RouterRule("ihome://m.ihome.com/groupSearch")
public class GroupSelectFragment extends BaseFragment<GoodListPresenter, GoodListPresenter.GoodListView>
        implements GoodListPresenter.GoodListView {

    /**
     * Renders the presenter's JSON arrays into mGoodRv. It stays null if
     * initGoodListLayoutContainer ran without a Context, which is why onDestroy checks it.
     */
    private FeedsContainer mGoodListLayoutContainer;
    private RecyclerView mGoodRv;
    private FrameLayout mGoodLoadingContainer;
    private FrameLayout mGoodErrorView;
    private HomeTBSwipeRefreshLayout mGoodRefreshLayout;
    private HPAnimationView mHPAnimationView;
    /**
     * When this static hook is set, every method passes its call and arguments to it. Most of them
     * then return at once without running their own body.
     */
    public volatile static transient IpChange $ipChange;

    /**
     * Namespace handed to the FeedsContainer builder for this page.
     */
    private static final String PAGE_NAMESPACE = "groupSearch";

    private String mBizType;
    private String mSceneType;
    private String navCategoryId;
    /**
     * Holds only the String-valued entries of the arguments Bundle. Entries of any other type are
     * skipped.
     */
    private HashMap<String, String> mParam = new HashMap();

    /**
     * Static, so every instance shares these values. Any instance's setParams overwrites them, and
     * onDestroyView resets both to null.
     */
    public static String topicIds;
    public static String groupIds;
    /**
     * Builds the fragment and reads the Bundle straight into the fields, without waiting for
     * onCreateView.
     */
    public static GroupSelectFragment newInstance(Bundle item) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) return (GroupSelectFragment) $ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/android/publisher/modules/publish/cricle/GroupSelectFragment;", new Object[]{item});
        GroupSelectFragment groupSelectFragment = new GroupSelectFragment();
        groupSelectFragment.setParams(item);
        return groupSelectFragment;
    }

    /**
     * Copies String extras into mParam, then sets each known field only when its key is present. A
     * later call therefore keeps earlier values for keys it lacks. For example, a second Bundle
     * without "bizType" leaves mBizType unchanged. A null Bundle changes nothing.
     */
    private void setParams(Bundle params) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this, params});
            return;
        }
        if (params == null) return;
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Checks the type before calling getString, so a non-String value under the same key
            // is never put into the map.
            if (params.get(key) instanceof String)
                this.mParam.put(key, params.getString(key));
        }
        if (this.mParam.containsKey("bizType"))
            this.mBizType = this.mParam.get("bizType");
        if (this.mParam.containsKey("sceneType"))
            this.mSceneType = this.mParam.get("sceneType");
        if (this.mParam.containsKey("categoryId"))
            this.navCategoryId = this.mParam.get("categoryId");
        if (this.mParam.containsKey("groupIds"))
            this.groupIds = this.mParam.get("groupIds");
        if (this.mParam.containsKey("topicIds")) {
            this.topicIds = this.mParam.get("topicIds");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        View rootView = inflater.inflate(R.layout.fragment_group_select, container, false);
        mGoodRefreshLayout = (HomeTBSwipeRefreshLayout) rootView.findViewById(R.id.good_pull_to_refresh);
        // Enables load-more only; pull-to-refresh is off, so the first page is loaded only by
        // onLazyInitView or the error view's retry.
        mGoodRefreshLayout.enableLoadMore(true);
        mGoodRefreshLayout.enablePullRefresh(false);
        mGoodRv = (RecyclerView) rootView.findViewById(R.id.good_recycler_view);
        mGoodLoadingContainer = (FrameLayout) rootView.findViewById(R.id.good_loading_container);
        mGoodErrorView = (FrameLayout) rootView.findViewById(R.id.good_error_view);


        // The close button ends the host activity instead of popping this fragment. The null check
        // covers a detached fragment.
        rootView.findViewById(R.id.good_select_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Must run before the presenter's init, which receives the biz type, scene type and the
        // static groupIds and topicIds read here.
        setParams(getArguments());
        this.getPresenter().init(getContext(), mBizType, mSceneType, groupIds, topicIds);
        // Comes after mGoodRv is looked up, because the builder binds the container to that
        // RecyclerView.
        initGoodListLayoutContainer();
        // Creates the loading animation now, so that showGoodLoadingView, which skips work while
        // it is null, can show it in onLazyInitView.
        addGoodLoadingView();
        return rootView;
    }


    /**
     * Builds the container with a release listener, an error callback, a click handler and a cell
     * plugin. When the hook is not set, the release and error callbacks do nothing.
     */
    private void initGoodListLayoutContainer() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("initGoodListLayoutContainer.()V", new Object[]{this});
            return;
        }
        if (getContext() == null) return;
        mGoodListLayoutContainer =
                new FeedsContainer.Builder(getContext(), PAGE_NAMESPACE)
                        .setListener(new LiquidReleasable() {
                            @Override
                            public void release() {
                                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                                    $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                }
                            }
                        }).setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg, Map<String, Object> error) {
                        if ($ipChange != null && ($ipChange instanceof IpChange)) {
                            $ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(errorCode), errorMsg, error});
                        }
                    }
                }).setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View v, @NonNull Object[] data, @Nullable BaseCell cell) {
                        if ($ipChange != null && ($ipChange instanceof IpChange)) {
                            $ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, v, data, cell});
                            return;
                        }
                        // Clicks without a cell are ignored, because the group data is read from
                        // the cell.
                        if (cell == null) {
                            return;
                        }
                        // Expects data to hold at least one element, with the event name first as
                        // a String; the match is case-insensitive.
                        String event = (String) data[0];
                        if ("tapGroup".equalsIgnoreCase(event)) {
                            JSONObject pageContext = cell.l;
                            String url = pageContext.getString("clickUrl");

                            // Broadcasts the JSON object read from the tapped cell with the
                            // current Context, then closes the activity so the receiver handles
                            // the choice.
                            GroupSearchBroadcaster.sendSelectedGroupBroadcast(pageContext, getContext());
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                }).setRecyclerView(mGoodRv).addPlugin(new CellListener() {
                    @Override
                    public void onExpose(BaseCell cell, View view) {
                        if ($ipChange != null && ($ipChange instanceof IpChange)) {
                            $ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                            return;
                        }
                        // Keeps the default exposure handling of CellListener for every cell.
                        super.onExpose(cell, view);
                    }
                }).build();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // The first page is requested here instead of in onCreateView. The spinner is shown first,
        // so it covers the gap until renderGoodList or an error callback hides it.
        super.onLazyInitView(savedInstanceState);
        showGoodLoadingView();
        this.getPresenter().loadGoodList(true);
    }

    @Override
    public GoodListPresenter createPresenter() {
        if ($ipChange != null && ($ipChange instanceof IpChange))
            return (GoodListPresenter) $ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/android/publisher/modules/publish/cricle/c;", new Object[]{this});
        // A new presenter each time. Its View side comes from getUi, which returns this fragment.
        return new GoodListPresenter();
    }


    private void addGoodLoadingView() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("addGoodLoadingView.()V", new Object[]{this});
            return;
        }
        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // The view is added with the container's default layout parameters.
        mGoodLoadingContainer.addView(mHPAnimationView);
    }

    private void showGoodLoadingView() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("showGoodLoadingView.()V", new Object[]{this});
            return;
        }
        // Does nothing until addGoodLoadingView has created the animation. show and hide always
        // toggle the container and the animation together.
        if (mHPAnimationView != null) {
            mGoodLoadingContainer.setVisibility(View.VISIBLE);
            mHPAnimationView.playAnimation();
        }
    }

    private void hideGoodLoadingView() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("hideGoodLoadingView.()V", new Object[]{this});
            return;
        }
        if (mHPAnimationView != null) {
            mHPAnimationView.cancelAnimation();
            mGoodLoadingContainer.setVisibility(View.GONE);
        }
    }


    /**
     * A category failure is shown with the same empty-state UI as an empty list.
     */
    public void showCategoryError() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("showCategoryError.()V", new Object[]{this});
            return;
        }
        showGoodListEmptyView();
    }

    @Override
    public void showGoodListError() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("showGoodListError.()V", new Object[]{this});
            return;
        }
        // Clears the list with an empty array, so stale cards never show behind the error view.
        hideGoodLoadingView();
        mGoodListLayoutContainer.setCardsFromArray(new JSONArray());
        mGoodErrorView.setVisibility(View.VISIBLE);
        // Removing the old child first keeps a single error view in the frame after repeated
        // errors.
        mGoodErrorView.removeAllViews();
        TBErrorView view = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Retry reverses the error state and reloads from the first page, like the initial
                // load.
                showGoodLoadingView();
                hideGoodListErrorView();
                getPresenter().loadGoodList(true);
            }
        }, "");

        mGoodErrorView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideGoodListErrorView() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("hideGoodListErrorView.()V", new Object[]{this});
            return;
        }
        mGoodErrorView.setVisibility(View.GONE);
        mGoodRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoodListLoadMoreEnd(boolean enable) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("showGoodListLoadMoreEnd.(Z)V", new Object[]{this, new Boolean(enable)});
            return;
        }
        // Runs in both branches, before the branch decides whether more pages can be requested.
        mGoodRefreshLayout.setLoadMore(false);
        // true means no pages remain: an end footer is added and load-more is turned off. false
        // turns load-more back on in both the container and the layout.
        if (enable) {
            mGoodListLayoutContainer.addLoadMoreEnd();
            this.mGoodRefreshLayout.enableLoadMore(false);
        } else {
            mGoodListLayoutContainer.setLoadMoreEnabled(true);
            this.mGoodRefreshLayout.enableLoadMore(true);
        }
    }


    public void showGoodListLoadMoreError() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("showGoodListLoadMoreError.()V", new Object[]{this});
            return;
        }
        // Adds an error cell and stops further load-more until something enables it again.
        mGoodListLayoutContainer.addNetworkError();
        this.mGoodRefreshLayout.enableLoadMore(false);
        mGoodRefreshLayout.setLoadMore(false);
        // Scrolls to the last index of the container's cells. For example, with 21 cells after the
        // error cell is added, this scrolls to position 20.
        mGoodRv.scrollToPosition(mGoodListLayoutContainer.getCells().size() - 1);
    }

    @Override
    public void renderGoodList(JSONArray data) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("renderGoodList.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, data});
            return;
        }
        // Replaces every card with the new array, unlike renderGoodListNextPage, which appends.
        mGoodListLayoutContainer.setCardsFromArray(data);
        hideGoodLoadingView();
    }


    public void renderGoodListNextPage(JSONArray data) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("renderGoodListNextPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, data});
            return;
        }
        mGoodListLayoutContainer.appendCardsFromArray(data);
    }


    @Override
    public void showGoodListEmptyView() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("showGoodListEmptyView.()V", new Object[]{this});
            return;
        }
        //加载动画消失
        hideGoodLoadingView();
        mGoodListLayoutContainer.setCardsFromArray(new JSONArray());
        mGoodErrorView.setVisibility(View.VISIBLE);
        mGoodErrorView.removeAllViews();
        // The frame shared with the network error is reused for a blank-text empty view with the
        // empty icon.
        TBErrorView view = ErrorViewFactory.emptyViewWithIcon(getContext(), " ", R.drawable.ihome_normal_empty);
        mGoodErrorView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Turns off load-more in both the layout and the container, because an empty result has no
        // next page.
        mGoodRefreshLayout.enableLoadMore(false);
        mGoodListLayoutContainer.setLoadMoreEnabled(false);
    }

    @Override
    public void hideGoodListEmptyView() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("hideGoodListEmptyView.()V", new Object[]{this});
            return;
        }
        // Hides the error or empty frame and shows the refresh layout, the same steps as
        // hideGoodListErrorView.
        mGoodErrorView.setVisibility(View.GONE);
        mGoodRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSupportVisible() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
    }

    @Override
    public void onDestroy() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Releases the container only if it was built; it stays null when there was no Context at
        // build time.
        if (mGoodListLayoutContainer != null) {
            mGoodListLayoutContainer.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }

        super.onDestroyView();
        // Clears the shared static selection context, so a later instance starts without it unless
        // its own arguments supply new ids.
        topicIds = null;
        groupIds = null;
    }

    /**
     * Presenter callback; apart from the hook, this view ignores it.
     */
    @Override
    public void enableConfirm(boolean enable) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("enableConfirm.(Z)V", new Object[]{this, new Boolean(enable)});
        }
    }

    @Override
    public GoodListPresenter.GoodListView getUi() {
        if ($ipChange != null && ($ipChange instanceof IpChange))
            return (GoodListPresenter.GoodListView) $ipChange.ipc$dispatch("getUi.()Lcom/taobao/android/publisher/modules/publish/cricle/c$a;", new Object[]{this});
        // The presenter reaches its View callbacks through this fragment.
        return this;
    }

    /**
     * Presenter callback; apart from the hook, the given array is not used here.
     */
    @Override
    public void initConfig(JSONArray pids) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("initConfig.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, pids});
            return;
        }
    }
}
