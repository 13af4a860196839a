/*
 * Shows the post feed for one user tag and acts as the view half of a UserTagPresenter. String
 * parameters arrive through setParams or from saved state. When lazy init fires, loadData passes
 * them to the presenter, fills the header from the tag name or asks the presenter for it, and
 * requests the first page. The presenter answers through renderFirstPage, renderNextPage,
 * updataHeadUi and the show/hide methods, which switch among the loading animation, the error or
 * empty panel and the feed list. Paging is triggered both by the recycler view's auto load-more
 * and by the feed container's release listener, and both call loadNextPage.
 */
package com.taobao.homeai.tag.ui.usertag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.homeai.R;
import com.taobao.homeai.tag.data.TagContentHeadVO;
import com.taobao.homeai.tag.ui.CollapsibleToolbarForTag;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.HashMap;
import java.util.Map;

import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

public class UserTagDetailFragment extends BaseFragment<UserTagPresenter, UserTagPresenter.UserTagView>
    implements UserTagPresenter.UserTagView{

    /**
     * Bundle key under which the whole mParam map is saved and restored.
     */
    private static final String KEY_SAVED_STATE = "savedState";
    /**
     * The same namespace string is given to the FeedsContainer and to the presenter's initParams.
     */
    private static final String NAMESPACE_USER_TAG = "userTagFeeds";
    private static final String UT_PAGE_NAME = "Page_iHomeAPP_UserTagList";
    private static final String UT_SPM_B = "usertaglist";
    private TPRecyclerView mRecyclerView;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private FeedsContainer mLayoutContainer;
    private FrameLayout mErrorView;
    private FrameLayout mLoadingContainer;
    private HPAnimationView mHPAnimationView;
    private TextView mTitle;
    private TextView mToolbarTitle;
    /**
     * Keys looked up in mParam; with the activity above they are query parameter names of the
     * launching URI.
     */
    private String INTENT_KEY_TAG_NAME = "tagName";
    private String INTENT_KEY_TAG_ID = "tagId";
    private String mTagName;
    private String mTagId;
    /**
     * String-only copy of the launch parameters. It is handed to the presenter, sent with page
     * tracking events and saved in the instance state.
     */
    private HashMap<String, String> mParam = new HashMap<>();

    public static UserTagDetailFragment newInstance(Bundle bundle) {
        UserTagDetailFragment fragment = new UserTagDetailFragment();
        // Parameters are set before the fragment is attached, so mTagId and mTagName are already
        // filled when onLazyInitView calls loadData.
        fragment.setParams(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mParam comes back from saved state, and mTagId and mTagName are read back from it.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SAVED_STATE)) {
            mParam = (HashMap<String, String>) savedInstanceState.getSerializable(KEY_SAVED_STATE);
            mTagId = mParam.get(INTENT_KEY_TAG_ID);
            mTagName = mParam.get(INTENT_KEY_TAG_NAME);
        }
        View view = inflater.inflate(R.layout.fragment_user_tag_content, container, false);
        view.findViewById(R.id.toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mRecyclerView = (TPRecyclerView) view.findViewById(R.id.recycler_view);
        // With no item animator, card inserts and changes appear without animation.
        mRecyclerView.setItemAnimator(null);
        // Reaching the end of the list calls loadNextPage; showLoadMoreEnd and showLoadMoreError
        // later report the result back to the recycler view.
        mRecyclerView.enableAutoLoadMore(mRecyclerView.getContext(), new TPRecyclerView.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                getPresenter().loadNextPage();
            }
        });
        mRefreshLayout = (HomeTBSwipeRefreshLayout)view.findViewById(R.id.pull_to_refresh);
        // Only bottom load-more is enabled and pull-to-refresh is off. The first page is therefore
        // requested only from loadData or from the error view's retry.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        mLoadingContainer = (FrameLayout)view.findViewById(R.id.loading_container);
        mErrorView = (FrameLayout)view.findViewById(R.id.error_view);
        mTitle = (TextView) view.findViewById(R.id.tag_content_title);
        mToolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        CollapsibleToolbarForTag toolbar = (CollapsibleToolbarForTag)view.findViewById(R.id.toolbar);
        AppBarLayout appbar = (AppBarLayout)view.findViewById(R.id.appbar_layout);
        // The custom toolbar receives the app bar's offset changes as the header collapses.
        appbar.addOnOffsetChangedListener(toolbar);
        // Order matters here. The container needs mRecyclerView, which is found above it. The
        // loading view must also be added before showLoadingView, which does nothing while
        // mHPAnimationView is null.
        initLayoutContainer();
        addLoadingView();
        showLoadingView();
        return view;
    }


    private void addLoadingView() {
        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mLoadingContainer.addView(mHPAnimationView);
    }
    private void showLoadingView() {
        if (mHPAnimationView != null) {
            mLoadingContainer.setVisibility(View.VISIBLE);

            mHPAnimationView.playAnimation();
        }
    }

    /**
     * The animation is cancelled before its container is hidden so it does not keep running out of
     * sight.
     */
    private void hideLoadingView() {
        if (mHPAnimationView != null) {
            mHPAnimationView.cancelAnimation();
            mLoadingContainer.setVisibility(View.GONE);
        }

    }

    private void initLayoutContainer() {
        // The release listener clears the container's loading flag and then requests the next
        // page. Errors reported by the container are only sent as a custom tracking event.
        mLayoutContainer = new FeedsContainer.Builder(getContext(), NAMESPACE_USER_TAG)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        //刷新
                        mLayoutContainer.setLoading(false);
                        getPresenter().loadNextPage();
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int eventCode, String eventString, Map<String, Object> attachInfo) {
                        TrackingUtils.trackCustomEvent("Page_TAG_POST_FEEDS", eventString,null);
                    }
                })
                .setRecyclerView(mRecyclerView)
                .build();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Data requests start here rather than in onCreateView, so nothing is fetched until the
        // base fragment signals lazy init.
        loadData();

    }

    private void loadData() {
        // The presenter receives the parameters, namespace and tag id before any header or page
        // request is made.
        getPresenter().initParams(mParam, NAMESPACE_USER_TAG, mTagId);
        // When the launch parameters carry a tag name, the header is filled locally and no head
        // request is made; for example tagName=sofa sets both titles to "sofa". Otherwise the
        // presenter is asked for the header.
        if (!TextUtils.isEmpty(mTagName)) {
            TagContentHeadVO head = new TagContentHeadVO();
            head.displayName = mTagName;
            updataHeadUi(head);

        } else {
            getPresenter().requestHeadInfo(mParam);
        }

        getPresenter().requestFirstPage(false, mTagId);
    }

    public void setParams(Bundle bundle) {
        // Each value is read with getString, so a non-string value becomes a null entry. If tagId
        // or tagName is absent, mTagId and mTagName keep their previous values.
        for (String key : bundle.keySet()) {
            mParam.put(key, bundle.getString(key));
        }

        if (mParam.containsKey(INTENT_KEY_TAG_ID)) {
            mTagId = mParam.get(INTENT_KEY_TAG_ID);
        }

        if (mParam.containsKey(INTENT_KEY_TAG_NAME)) {
            mTagName = mParam.get(INTENT_KEY_TAG_NAME);
        }
    }

    @Override
    public UserTagPresenter.UserTagView getUi() {
        return this;
    }

    @Override
    public UserTagPresenter createPresenter() {
        return new UserTagPresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the whole map is enough for onCreateView to restore mTagId and mTagName, which
        // are not saved separately.
        outState.putSerializable(KEY_SAVED_STATE, mParam);
    }

    @Override
    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        FrameLayout container = (FrameLayout) mErrorView.findViewById(R.id.errorView_container);
        // The container is emptied first, so repeated errors replace the previous error view
        // instead of stacking new ones.
        container.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-requests both the header and the first page, even when the header was
                // filled from the tag name.
                getPresenter().requestHeadInfo(mParam);
                getPresenter().requestFirstPage(false, mTagId);
            }
        }, "");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(errorView, lp);
    }

    @Override
    public void hideErrorView() {
        if (mErrorView.getVisibility() != View.GONE) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyView() {
        // The empty state reuses the error panel.
        mErrorView.setVisibility(View.VISIBLE);
        FrameLayout container = (FrameLayout) mErrorView.findViewById(R.id.errorView_container);
        container.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.emptyViewWithIcon(getContext(), "还没有躺友给自己贴这个标签", R.drawable.tangyou_empty_icon);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(errorView, lp);
        // The feed is cleared with an empty array so old cards are not left behind the empty
        // panel.
        mLayoutContainer.setCardsFromArray(new JSONArray());
    }

    @Override
    public void showLoadMoreEnd(final boolean isEnd) {
        if (mRecyclerView != null) {
            // The update is posted to run on the UI thread after the view's pending work.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (isEnd) {
                        mRecyclerView.loadMoreOnSuccessWithOutMore();
                    } else {
                        mRecyclerView.loadMoreOnSuccessWithMore();
                    }
                }
            });

        }
    }

    @Override
    public void showLoadMoreError() {
        mRecyclerView.loadMoreOnFail();
    }

    @Override
    public void renderFirstPage(JSONArray templates) {
        // A null or empty first page leaves the loading view and the container untouched; only
        // requestFirstPageEnd or a non-empty page hides the loading view.
        if (templates != null && templates.size() != 0) {
            hideLoadingView();
            mLayoutContainer.setCardsFromArray(templates);
            mLayoutContainer.setVisibleState(true);
        }
    }

    @Override
    public void requestFirstPageEnd() {
        // Clears every overlay at the end of a first-page request, and hideEmptyView also makes
        // the list and the refresh layout visible again.
        hideEmptyView();
        hideErrorView();
        hideLoadingView();
    }

    public void hideEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The same page name and mParam are tracked when the page becomes visible (true) and when
        // it becomes invisible (false).
        TrackingUtils.trackPageEvent(_mActivity, UT_PAGE_NAME, true, UT_SPM_B, mParam);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, UT_PAGE_NAME, false, UT_SPM_B, mParam);
    }

    @Override
    public void renderNextPage(JSONArray templates) {
        // An empty page appends nothing; whether more pages exist is signalled separately through
        // showLoadMoreEnd.
        if (templates != null && templates.size() != 0) {
            mLayoutContainer.appendCardsFromArray(templates);
        }
    }

    @Override
    public void updataHeadUi(TagContentHeadVO result) {
        // Both the large header title and the collapsed toolbar title show the same displayName.
        mTitle.setText(result.displayName);
        mToolbarTitle.setText(result.displayName);
    }
}
