/*
 * Shows a searchable, paged list of users and hands the one the user taps back to the launching
 * caller. onLazyInitView reads the launch intent, builds a FeedsContainer on the RecyclerView and
 * passes ids and parameters to a UserPickPresenter; the presenter then drives the screen through
 * the UserPickView callbacks (first page, next page, empty, error, progress and load-more state).
 * Search-field events forward keywords to the presenter. A tap on a user runs a blacklist check,
 * and on the accepting branch the user goes into an intent that becomes the activity result and is
 * also sent as a local "UserPick" broadcast carrying the launch URI's requestId. When the static
 * $ipChange hook is set, each method that checks it forwards its arguments to ipc$dispatch under a
 * signature string instead of running its own body.
 */
package com.taobao.homeai.userpick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.search.view.SearchEditText;
import com.taobao.homeai.user.BlackUserBiz;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the presenter's view (getUi returns this) and the search field's listener, so
 * presenter results and search events all come back through methods of this one object.
 */
public class UserPickFragment extends BaseFragment<UserPickPresenter, UserPickPresenter.UserPickView> implements View.OnClickListener, SearchHelper.SearchActionListener, UserPickPresenter.UserPickView {
    /**
     * Checked at the top of most methods; while it is null, or not an IpChange, the method runs
     * its own code.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Page name and the B segment passed to the page-enter and page-leave tracking events in
     * onSupportVisible and onSupportInvisible.
     */
    private static final String PAGE_NAME = "Page_iHomeAPP_AtUser";
    private static final String SPM_B = "13531215";
    /**
     * Read from the "contentId" intent extra in initParams, then given to the search field, the
     * presenter and the click-tracking properties.
     */
    private String mContentId;
    private FrameLayout mErrorView;
    private FeedsContainer mLayoutContainer;
    private HPAnimationView mLoadingView;
    /**
     * Set to a fixed value in initParams and passed to the presenter as its first init argument.
     */
    private String mMSCode;
    /**
     * Names the FeedsContainer and is passed to the presenter; it is separate from the "userpick"
     * string getNameSpace returns.
     */
    private String mNamespace;
    private TextView mPageTitle;
    private RecyclerView mRecyclerView;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private SearchEditText mSearchEditText;
    /**
     * Stays null unless the launch URI has a non-empty "params" query value that parses as JSON.
     */
    private HashMap<String, String> mTacParams;

    public static UserPickFragment newInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new UserPickFragment() : (UserPickFragment) ipChange.ipc$dispatch("newInstance.()Lcom/taobao/homeai/userpick/UserPickFragment;", new Object[0]);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        View view = inflater.inflate(R.layout.layout_userpick, container, false);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.mRefreshLayout = (HomeTBSwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh);
        this.mPageTitle = (TextView) view.findViewById(R.id.page_title);
        this.mErrorView = (FrameLayout) view.findViewById(R.id.error_view);
        this.mSearchEditText = (SearchEditText) view.findViewById(R.id.user_search);
        view.findViewById(R.id.icon_back).setOnClickListener(this);
        // Only loading more at the bottom is allowed; pulling down to refresh is turned off.
        this.mRefreshLayout.enableLoadMore(true);
        this.mRefreshLayout.enablePullRefresh(false);
        initPullToRefreshView(this.mRefreshLayout);
        FrameLayout liquidContent = (FrameLayout) view.findViewById(R.id.userpick_liquid_content);
        this.mLoadingView = LoadingViewFactory.createLoadingView(getContext());
        // The loading view is set to repeat; showProgress and hideProgress start and stop it.
        this.mLoadingView.loop(true);
        // The spinner sits centered over the list
        // area.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        liquidContent.addView(this.mLoadingView, lp);
        return view;
    }

    /**
     * Must run before initLayoutContainer and initPresenter, because both read the namespace,
     * code, params and content id it sets.
     */
    private void initParams() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mMSCode = "comment_atuser";
            this.mNamespace = "comment_atuser";
            this.mPageTitle.setText(R.string.str_search_pick);
            // The "params" query parameter holds a JSON object, for example {"k":"v"} becomes a
            // map with the single entry k to v.
            Intent intent = getActivity().getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                String paramsObj = uri.getQueryParameter("params");
                if (!TextUtils.isEmpty(paramsObj)) {
                    try {
                        // Any parse error is caught and ignored, so a malformed value leaves
                        // mTacParams at its previous value (null on first run).
                        this.mTacParams = JSON.parseObject(paramsObj, HashMap.class);
                    } catch (Throwable th) {
                    }
                }
            }
            // The content id comes from the intent extras, not from the URI used for the params
            // above.
            Bundle args = getActivity().getIntent().getExtras();
            this.mContentId = args.getString("contentId");
            this.mSearchEditText.setPostId(this.mContentId);
            return;
        }
        ipChange.ipc$dispatch("initParams.()V", new Object[]{this});
    }

    private void initLayoutContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The container renders cards into mRecyclerView and reports back through three
            // callbacks: release, errors and cell clicks.
            this.mLayoutContainer = new FeedsContainer.Builder(getActivity(), this.mNamespace).setListener(new LiquidReleasable() {
                public static transient volatile IpChange $ipChange;

                @Override // app.media.LiquidReleasable
                public void release() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // On release, the container's own load-more is turned off and the
                        // presenter reloads the list from the start.
                        UserPickFragment.this.mLayoutContainer.setLoadMoreEnabled(false);
                        UserPickFragment.this.getPresenter().refresh();
                        return;
                    }
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                }
            }).setDataProcessor(new LiquidErrorCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // app.media.LiquidErrorCallback
                public void onError(int code, String msg2, Map<String, Object> extra) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, Integer.valueOf(code), msg2, extra});
                }
            }).setClickListener(new ClickListenerHolder.ClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // app.media.ClickListenerHolder.ClickListener
                public void onClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        try {
                            // Nothing happens for an empty argument list or when the host activity
                            // is gone, finishing or destroyed, so no result or broadcast is sent
                            // from a dead screen.
                            if (!(args == null || args.length == 0 || UserPickFragment.this.getActivity() == null || UserPickFragment.this.getActivity().isFinishing() || UserPickFragment.this.getActivity().isDestroyed())) {
                                HashMap<String, String> properties = new HashMap<>();
                                properties.put("id", UserPickFragment.this.mContentId);
                                // Each accepted click logs one event with the content id; the
                                // event name depends on whether the presenter reports it came from
                                // a comment.
                                TrackingUtils.trackClickEvent("page_atyouyou", UserPickFragment.this.getPresenter().isFromComment() ? "atchushi" : "at", properties);
                                // Clicks with three or more arguments are user taps; shorter ones
                                // fall through to the cell check below.
                                if (args.length > 2) {
                                    // Only the "tapAtUser" action, matched without regard to case,
                                    // is handled; args[1] is the display name and args[2] the user
                                    // id.
                                    if ("tapAtUser".equalsIgnoreCase(String.valueOf(args[0]))) {
                                        final Intent intent = new Intent();
                                        // String.valueOf turns a null args[1] into the text
                                        // "null", so this check only stops an empty string value.
                                        if (!TextUtils.isEmpty(String.valueOf(args[1]))) {
                                            final HashMap<String, Object> map = new HashMap<>();
                                            map.put("displayName", args[1]);
                                            map.put("userId", args[2]);
                                            // The id is read back as a String, so a non-string
                                            // args[2] throws here and is caught by the outer
                                            // catch, picking no user.
                                            String userId = (String) map.get("userId");
                                            if (!TextUtils.isEmpty(userId)) {
                                                // The pick is only finished inside this asynchronous
                                                // callback, so the intent and map are captured as
                                                // finals for it to fill later.
                                                new BlackUserBiz().isInHisBlack(userId, new BlackUserBiz.BlackUserCallback() {
                                                    public static transient volatile IpChange $ipChange;

                                                    @Override // com.taobao.homeai.user.BlackUserBiz.BlackUserCallback
                                                    public void onResult(boolean success, String blackUserId, String msg2) {
                                                        IpChange ipChange = $ipChange;
                                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                            // This branch returns the user: it runs when success
                                                            // is false or msg2 is non-empty; otherwise a toast
                                                            // is shown and the screen stays open.
                                                            if (!success || !TextUtils.isEmpty(msg2)) {
                                                                // Each map entry becomes a string extra, for example
                                                                // displayName "x" and userId "42" become the extras
                                                                // displayName="x" and userId="42".
                                                                for (String key : map.keySet()) {
                                                                    intent.putExtra(key, String.valueOf(map.get(key)));
                                                                }
                                                                if (UserPickFragment.this.getActivity() != null) {
                                                                    // finish() only schedules the
                                                                    // close, so getActivity() still works inside
                                                                    // sendBroadcast just after it.
                                                                    UserPickFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                                                                    UserPickFragment.this.getActivity().finish();
                                                                    UserPickFragment.this.sendBroadcast(intent, true);
                                                                }
                                                            } else if (!TextUtils.isEmpty(blackUserId)) {
                                                                // The blackUserId text itself is shown as the toast
                                                                // message.
                                                                HomeToast.makeTextWithDuration(UserPickFragment.this.getContext(), blackUserId, 0).show();
                                                            } else {
                                                                // With neither a message nor an id, a generic
                                                                // failure string from resources is shown.
                                                                HomeToast.makeTextWithDuration(UserPickFragment.this.getContext(), UserPickFragment.this.getContext().getString(R.string.black_oper_fail), 0).show();
                                                            }
                                                        } else {
                                                            ipChange.ipc$dispatch("a.(ZLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, Boolean.valueOf(success), blackUserId, msg2});
                                                        }
                                                    }
                                                });
                                                return;
                                            }
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                // For a short argument list, a click on a cell whose c field
                                // equals "feedsNetworkErrorView" re-enables load-more, removes the
                                // error cell and reloads from the start.
                                if ("feedsNetworkErrorView".equals(cell.c)) {
                                    UserPickFragment.this.mRefreshLayout.enableLoadMore(true);
                                    UserPickFragment.this.mRefreshLayout.setLoadMore(true);
                                    UserPickFragment.this.mLayoutContainer.removeNetworkError();
                                    UserPickFragment.this.getPresenter().refresh();
                                }
                            }
                        } catch (Throwable th) {
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, args, cell});
                    }
                }
            }).setRecyclerView(this.mRecyclerView).build();
            this.mLayoutContainer.setPreloadOffset(2);
            return;
        }
        ipChange.ipc$dispatch("initLayoutContainer.()V", new Object[]{this});
    }

    private void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Hands over the four values set in initParams; calling it earlier would pass nulls.
            getPresenter().init(this.mMSCode, this.mTacParams, this.mNamespace, this.mContentId);
        } else {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public UserPickPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new UserPickPresenter() : (UserPickPresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/userpick/a;", new Object[]{this});
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Order matters: params first, then the container that uses mNamespace, then the
            // presenter that uses all of them, then the search field wiring.
            super.onLazyInitView(savedInstanceState);
            initParams();
            initLayoutContainer();
            initPresenter();
            // The search field is initialised with the activity before its hint and listener are
            // set.
            this.mSearchEditText.init(getActivity());
            this.mSearchEditText.setDefaultHint(getString(R.string.str_search_hint));
            this.mSearchEditText.setSearchActionListener(this);
            // Posting to this thread's Handler runs hideKeyboard on a later message, after the
            // current setup pass has finished.
            new Handler().post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        UserPickFragment.this.hideKeyboard();
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
            this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.support.v7.widget.RecyclerView.OnScrollListener
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        super.onScrollStateChanged(recyclerView, state);
                        // The keyboard closes as soon as the user
                        // starts dragging the list.
                        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                            UserPickFragment.this.hideKeyboard();
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, Integer.valueOf(state)});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    @Override
    public void renderFirstPage(JSONArray data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The first page replaces all cards, and the list jumps back to the top so a new
            // search does not open mid-list.
            this.mLayoutContainer.setCardsFromArray(data);
            this.mRecyclerView.scrollToPosition(0);
            return;
        }
        ipChange.ipc$dispatch("renderFirstPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, data});
    }

    @Override
    public void renderNextPage(JSONArray data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The bottom load indicator is stopped before the new cards are appended to the
            // existing ones.
            this.mRefreshLayout.setLoadMore(false);
            this.mLayoutContainer.appendCardsFromArray(data);
            return;
        }
        ipChange.ipc$dispatch("renderNextPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, data});
    }

    @Override
    public void showEmptyView(String title, String subTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mErrorView.setVisibility(View.VISIBLE);
            // The list is cleared by setting an empty card array before the empty message is
            // shown.
            this.mLayoutContainer.setCardsFromArray(new JSONArray());
            // An empty title selects the no-recommendation text; any non-empty title selects the
            // no-search-result text. subTitle is not read.
            if (TextUtils.isEmpty(title)) {
                this.mErrorView.removeAllViews();
                TBErrorView errorView = ErrorViewFactory.errorViewWithIconUrl(getActivity(), getString(R.string.str_search_no_recommend), null);
                this.mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }
            this.mErrorView.removeAllViews();
            TBErrorView errorView2 = ErrorViewFactory.errorViewWithIconUrl(getActivity(), getString(R.string.str_search_null), null);
            this.mErrorView.addView(errorView2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        ipChange.ipc$dispatch("showEmptyView.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, title, subTitle});
    }

    @Override
    public void showErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showErrorView.()V", new Object[]{this});
        } else if (this.mErrorView != null && getActivity() != null) {
            this.mErrorView.setVisibility(View.VISIBLE);
            this.mErrorView.removeAllViews();
            TBErrorView errorView = ErrorViewFactory.errorViewWithIconUrl(getActivity(), getString(R.string.str_search_no_recommend), null);
            this.mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mLoadingView.setVisibility(View.VISIBLE);
            this.mLoadingView.playAnimation();
            return;
        }
        ipChange.ipc$dispatch("showProgress.()V", new Object[]{this});
    }

    @Override
    public void hideProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // GONE rather than INVISIBLE, so the hidden loading view takes no layout space.
            this.mLoadingView.setVisibility(View.GONE);
            this.mLoadingView.cancelAnimation();
            return;
        }
        ipChange.ipc$dispatch("hideProgress.()V", new Object[]{this});
    }

    @Override
    public void hideErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Also makes the refresh layout visible, undoing any state where the list was hidden.
            this.mErrorView.setVisibility(View.GONE);
            this.mRefreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        ipChange.ipc$dispatch("hideErrorView.()V", new Object[]{this});
    }

    @Override
    public void showLoadMoreEnd(boolean noMore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The load indicator is stopped 1000 ms later rather than at once; the null check
            // covers a view that is gone by then.
            this.mRefreshLayout.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (UserPickFragment.this.mRefreshLayout != null) {
                            UserPickFragment.this.mRefreshLayout.setLoadMore(false);
                        }
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, 1000);
            // With no more pages an end marker is added and bottom loading is disabled; otherwise
            // loading stays enabled on both the container and the layout.
            if (noMore) {
                this.mLayoutContainer.addLoadMoreEnd();
                this.mRefreshLayout.enableLoadMore(false);
                return;
            }
            this.mLayoutContainer.setLoadMoreEnabled(true);
            this.mRefreshLayout.enableLoadMore(true);
            return;
        }
        ipChange.ipc$dispatch("showLoadMoreEnd.(Z)V", new Object[]{this, Boolean.valueOf(noMore)});
    }

    @Override
    public void showLoadMoreError() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // After an error cell is added, bottom loading is switched off and stopped, so only a
            // tap on that cell (handled in the click listener) restarts loading.
            this.mLayoutContainer.addNetworkError();
            this.mRefreshLayout.enableLoadMore(false);
            this.mRefreshLayout.setLoadMore(false);
            // Scrolls to the last cell index, for example 21 cells give position 20, so the newly
            // added error cell is in view.
            this.mRecyclerView.scrollToPosition(this.mLayoutContainer.getCells().size() - 1);
            return;
        }
        ipChange.ipc$dispatch("showLoadMoreError.()V", new Object[]{this});
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onSupportVisible();
            // Reports the page as entered (true) to tracking; onSupportInvisible reports it as
            // left (false).
            TrackingUtils.trackPageEvent(this._mActivity, PAGE_NAME, true, SPM_B);
            return;
        }
        ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onSupportInvisible();
            TrackingUtils.trackPageEvent(this._mActivity, PAGE_NAME, false, SPM_B);
            return;
        }
        ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the back icon is handled; onCreateView registers this listener on that view
            // alone.
            if (v.getId() == R.id.icon_back) {
                // A broadcast still goes out, with an empty intent, so
                // listeners learn the pick ended without a user.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                sendBroadcast(null, false);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
    }

    private void initPullToRefreshView(HomeTBSwipeRefreshLayout swipeRefreshLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            swipeRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.homeai.view.fresh.TBSwipeRefreshLayout.OnPushLoadMoreListener
                public void onLoadMore() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("initPullToRefreshView.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V", new Object[]{this, swipeRefreshLayout});
    }

    private void sendBroadcast(Intent intent, boolean isSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null intent, as from the back button, is replaced by a fresh one so the broadcast
            // always goes out.
            if (intent == null) {
                intent = new Intent();
            }
            // Receivers match on the "UserPick" action; a pick carries displayName and userId
            // extras, a cancel carries none.
            intent.setAction("UserPick");
            Intent intent2 = getActivity().getIntent();
            Uri uri = intent2.getData();
            if (uri != null) {
                // The requestId from the launch URI is echoed back so a receiver can match the
                // result to its request; it is omitted when absent or empty.
                String requestIdObj = uri.getQueryParameter("requestId");
                if (!TextUtils.isEmpty(requestIdObj)) {
                    intent.putExtra("requestId", requestIdObj);
                }
            }
            // LocalBroadcastManager delivers only to receivers registered in this app process.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            return;
        }
        ipChange.ipc$dispatch("sendBroadcast.(Landroid/content/Intent;Z)V", new Object[]{this, intent, Boolean.valueOf(isSuccess)});
    }

    /**
     * Safe to call at any point: it does nothing when the search field or its inner edit text is
     * missing.
     */
    final void hideKeyboard() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SearchEditText searchEditText = this.mSearchEditText;
            if (searchEditText != null && searchEditText.etSearch != null) {
                // Clearing focus and hiding the cursor stop the field from looking active once the
                // keyboard is gone.
                this.mSearchEditText.etSearch.clearFocus();
                this.mSearchEditText.etSearch.setCursorVisible(false);
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the keyboard is
                // hidden through the edit text's window token.
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(this.mSearchEditText.etSearch.getWindowToken(), 0);
                }
            }
        } else {
            ipChange.ipc$dispatch("hideKeyboard.()V", new Object[]{this});
        }
    }

    @Override
    public void onSearch(String keyword, String searchType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A submitted search goes to the presenter and closes the keyboard; suggestions below
            // search without closing it.
            getPresenter().search(keyword);
            hideKeyboard();
            return;
        }
        ipChange.ipc$dispatch("onSearch.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, keyword, searchType});
    }

    @Override
    public void onDelete() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Clearing the field sends a null keyword to the presenter.
            getPresenter().search((String) null);
            return;
        }
        ipChange.ipc$dispatch("onDelete.()V", new Object[]{this});
    }

    @Override
    public void onSuggest(String query) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            getPresenter().search(query);
        } else {
            ipChange.ipc$dispatch("onSuggest.(Ljava/lang/String;)V", new Object[]{this, query});
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            // The container is destroyed and its field nulled, so later code sees it as gone.
            FeedsContainer feedsContainer = this.mLayoutContainer;
            if (feedsContainer != null) {
                feedsContainer.destroy();
                this.mLayoutContainer = null;
            }
            RecyclerView recyclerView = this.mRecyclerView;
            if (recyclerView != null) {
                // Removes the drag listener added in onLazyInitView, which holds a reference to
                // this fragment.
                recyclerView.clearOnScrollListeners();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }

    // Lets a hot patch reach the superclass implementations by method name.
    public static Object ipc$super(UserPickFragment fragment, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1542694236:
                fragment.super$onSupportInvisible();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                return null;
            case 1950489833:
                fragment.super$onSupportVisible();
                return null;
            default:
                // An unknown name throws, with the name and its hash in the message.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/userpick/UserPickFragment"));
        }
    }

    @Override
    public String getNameSpace() {
        IpChange ipChange = $ipChange;
        // Returns a fixed namespace string, distinct from the mNamespace value given to the
        // container and presenter.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "userpick" : (String) ipChange.ipc$dispatch("getNameSpace.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public UserPickPresenter.UserPickView getUi() {
        IpChange ipChange = $ipChange;
        // Returning this makes the presenter's view calls land on the render and show methods of
        // this fragment.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this : (UserPickPresenter.UserPickView) ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/userpick/a$a;", new Object[]{this});
    }

    @Override
    public void loadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("loadMore.()V", new Object[]{this});
        }
    }

    @Override
    public void onCancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCancel.()V", new Object[]{this});
        }
    }

    @Override
    public void onTabSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onTabSelected.(I)V", new Object[]{this, Integer.valueOf(position)});
        }
    }

    private void super$onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void super$onSupportVisible() {
        super.onSupportVisible();
    }
}
