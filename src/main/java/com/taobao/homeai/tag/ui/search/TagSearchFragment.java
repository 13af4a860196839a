/*
 * Shows a searchable feed list. Every edit in the search box is sent to the presenter as a query,
 * and the presenter calls back through the TagSearchView methods to render the first page, append
 * later pages, or swap the list for an error, empty or loading view. onCreateView builds the feed
 * container, back button and search box, and onLazyInitView asks for the first page. The
 * container's release callback requests each next page, and showLoadMoreEnd re-arms or closes
 * load-more. mIsPaused and mPendingFirstPage hold a first page that arrives while paused so that
 * onResume can draw it. When the static $ipChange hook is set, each method hands its arguments to
 * it and skips its own body, and ipc$super lets that hook reach the superclass versions.
 */
package com.taobao.homeai.tag.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.tag.data.TagContentHeadVO;
import com.taobao.homeai.tag.ui.TomodachiCollapsibleToolbar;
import com.taobao.homeai.tag.ui.search.TagSearchPresenter.TagSearchView;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

/**
 * Acts as its own TagSearchView, since getUi returns this instance and createPresenter supplies
 * the TagSearchPresenter that BaseFragment works with.
 */
public class TagSearchFragment extends BaseFragment<TagSearchPresenter, TagSearchView> implements View.OnClickListener, TagSearchView {
    /**
     * Static hook checked at the top of every method; while it is null, each method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Set in onPause and cleared in onResume; while it is true, renderFirstPage stores its list
     * instead of drawing it.
     */
    private boolean mIsPaused = false;
    /**
     * The newest first page that arrived while paused; a later one overwrites an earlier one, and
     * onResume renders it and clears it.
     */
    private JSONArray mPendingFirstPage;


    /**
     * onActivityResult handles only results with this request code, RESULT_OK and non-null data,
     * and reads a scroll target from them.
     */
    private static final int IMAGEVIEWER_REQUEST_CODE = 123;

    /**
     * Passed to the FeedsContainer builder as the namespace of this list.
     */
    private static final String NAMESPACE = "tag_search_list";
    private View mRootView;
    private RecyclerView mRecyclerView;
    private FrameLayout mErrorView;
    private FrameLayout mLoadingContainer;
    private TomodachiCollapsibleToolbar mToolbar;
    private FeedsContainer mLayoutContainer;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private TagContentHeadVO mHeadVO;
    private HPAnimationView mHPAnimationView;
    private View mShareButton;

    //------------------------search------------------------
    EditText mSearchEt;
    private ImageView mSearchDelBtn;
    private boolean isSearchMode = false;
    private Handler mHandler = new Handler();
    /**
     * Last text seen by afterTextChanged. The error view's retry searches for it again, and it
     * stays null until the first edit.
     */
    private String mCurKeyWord;


    private Bundle mBundle;
    private String mDefaultTagId;
    /**
     * Filled by setParams with every key of the creation bundle.
     */
    private HashMap<String, String> mParam = new HashMap<>();

    /**
     * Android recreates fragments through a public no-argument constructor; newInstance is the
     * path that also fills mParam.
     */
    public TagSearchFragment() {
    }

    /**
     * Creates the fragment and copies the bundle's entries into mParam. The bundle must not be
     * null, because setParams iterates its keySet.
     */
    public static TagSearchFragment newInstance(Bundle bundle) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (TagSearchFragment) $ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/tag/ui/search/TagSearchFragment;", new Object[]{bundle});
        }

        TagSearchFragment fragment = new TagSearchFragment();
        fragment.setParams(bundle);
        return fragment;
    }

    private void setParams(Bundle bundle) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // Bundle.getString returns null for a key whose value is not a String, so such keys are
        // stored with a null value.
        for (String key : bundle.keySet()) {
            mParam.put(key, bundle.getString(key));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.layout_tag_search_list, container, false);
        // initFeeds runs first because it finds the RecyclerView, shows the loading view and
        // builds mLayoutContainer, which the presenter callbacks rely on.
        initFeeds(mRootView);
        setUpAppbarLayout(mRootView);
        initSearch(mRootView);
        return mRootView;
    }


    /**
     * Wires the search box. Clearing it with the delete button goes through afterTextChanged, so
     * it searches again with an empty keyword.
     */
    private void initSearch(View mRootView) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initSearch.(Landroid/view/View;)V", new Object[]{this, mRootView});
            return;
        }
        mSearchDelBtn = mRootView.findViewById(R.id.im_delete);
        mSearchDelBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Setting empty text fires afterTextChanged, which searches with an empty string
                // and hides this button.
                mSearchEt.setText("");
            }
        });

        mSearchEt = mRootView.findViewById(R.id.et_search);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (boolean) $ipChange.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, actionId, event});
                }

                // Other editor actions return false so their default handling still runs; only the
                // search key is consumed.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }

                // The search itself already ran from afterTextChanged. This posted step only hides
                // the keyboard, and it does nothing when the box is empty, leaving the keyboard
                // up.
                mSearchEt.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        if (TextUtils.isEmpty(mSearchEt.getText().toString())) {
                            return;
                        }
                        hideKeyBoard(mSearchEt);
                    }
                });

                return true;
            }
        });
        mSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, v, new Boolean(hasFocus)});
                    return;
                }
                // hideKeyBoard turns the cursor off, so the cursor is shown again whenever the box
                // regains focus; losing focus changes nothing here.
                if (hasFocus) {
                    mSearchEt.setCursorVisible(true);
                }
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                    return;
                }
                // Runs on every edit, including deletions down to empty, so each keystroke sends
                // its own search; typing "ab" sends "a" and then "ab".
                setTextStyle();
                mCurKeyWord = s.toString();
                searchKeyWord(mCurKeyWord);
                // INVISIBLE keeps the delete button's space in the layout, unlike GONE.
                if (TextUtils.isEmpty(mCurKeyWord)) {
                    mSearchDelBtn.setVisibility(View.INVISIBLE);
                } else {
                    mSearchDelBtn.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * Sends the query to the presenter and logs a click event on every call. One event is
     * therefore tracked per text change, not per press of the search key.
     */
    private void searchKeyWord(String key) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("searchKeyWord.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        getPresenter().search(key);
        TrackingUtils.trackClickEvent("Page_iHomeAPP_TagList", "SearchButton", new HashMap<String, String>());

    }


    /**
     * Bold for any text and normal once the box is empty; afterTextChanged calls this before it
     * stores the keyword.
     */
    private void setTextStyle() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setTextStyle.()V", new Object[]{this});
            return;
        }
        int len = mSearchEt.getText().toString().length();
        if (len == 0) {
            mSearchEt.setTypeface(null, Typeface.NORMAL);
        } else {
            mSearchEt.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * Used by the search-key handler and by TagSearchScrollListener on each scroll state change.
     * It clears focus and hides the cursor, then asks the input method to hide the soft keyboard
     * for this field's window.
     */
    public void hideKeyBoard(EditText editText) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hideKeyBoard.(Landroid/widget/EditText;)V", new Object[]{this, editText});
            return;
        }
        editText.clearFocus();
        editText.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case only the focus and the cursor change.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * Calls super first, then asks for the first page. The result comes back through
     * renderFirstPage, requestFirstPageEnd or the error and empty views.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        getPresenter().requestFirstPage();//拉取第一页数据
    }

    /**
     * Wires only the back button; its click goes to onClick, which calls the activity's
     * onBackPressed.
     */
    private void setUpAppbarLayout(View view) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setUpAppbarLayout.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        view.findViewById(R.id.back_btn).setOnClickListener(this);

    }

    /**
     * Order matters here. mLoadingContainer must be found before addLoadingView adds the animation
     * to it. The loading view stays up until a non-empty first page or requestFirstPageEnd hides
     * it.
     */
    private void initFeeds(View view) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initFeeds.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // A null item animator turns off RecyclerView's add, remove and change animations when
        // cards are set or appended.
        mRecyclerView.setItemAnimator(null);
        mErrorView = view.findViewById(R.id.error_view);

        mLoadingContainer = view.findViewById(R.id.loading_container);

        mRefreshLayout = view.findViewById(R.id.pull_to_refresh);
        // Only load-more is on. Pull-to-refresh is off, so later pages come from load-more and the
        // first page comes from the presenter request.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);

        addLoadingView();
        showLoadingView();

        initPullToRefreshView(mRefreshLayout);

        initLayoutContainer();
        // Hides the keyboard whenever the list's scroll state changes.
        mRecyclerView.addOnScrollListener(new TagSearchScrollListener(this));
    }

    /**
     * Builds the feed container over mRecyclerView. Its listener requests later pages, and its
     * error callback logs an event with the error name.
     */
    private void initLayoutContainer() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initLayoutContainer.()V", new Object[]{this});
            return;
        }
        mLayoutContainer = new FeedsContainer.Builder(getContext(), NAMESPACE).
                setListener(new LiquidReleasable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void release() {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }
                        // Load-more is turned off before the request so the container does not ask
                        // again while this page is pending. showLoadMoreEnd(false) turns it back
                        // on; showLoadMoreEnd(true) and showLoadMoreError leave it off.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().requestNextPage();
                    }
                }).
                setDataProcessor(new LiquidErrorCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onError(int code, String name, Map<String, Object> params) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(code), name, params});
                            return;
                        }
                        // Only the error name is tracked; the code and params are not used.
                        TrackingUtils.trackClickEvent("Page_TAG_POST_FEEDS", name, null);
                    }
                }).
                setRecyclerView(mRecyclerView).
                build();
    }

    /**
     * Adds the animation view to mLoadingContainer; showLoadingView and hideLoadingView do nothing
     * until it exists.
     */
    private void addLoadingView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("addLoadingView.()V", new Object[]{this});
            return;
        }
        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mLoadingContainer.addView(mHPAnimationView);
    }

    /**
     * Makes the container visible and starts the animation; it does nothing if addLoadingView has
     * not run.
     */
    private void showLoadingView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showLoadingView.()V", new Object[]{this});
            return;
        }
        if (mHPAnimationView != null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            mHPAnimationView.playAnimation();
        }
    }

    /**
     * Stops the animation before hiding its container. Both renderFirstPage and
     * requestFirstPageEnd call it, so one first page can reach it twice.
     */
    private void hideLoadingView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hideLoadingView.()V", new Object[]{this});
            return;
        }
        if (mHPAnimationView != null) {
            mHPAnimationView.cancelAnimation();
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Registered only for the back button; clicks with any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        if (v.getId() == R.id.back_btn) {
            getActivity().onBackPressed();
        }
    }


    /**
     * A null or empty list leaves the current cards and the loading view untouched. Otherwise
     * setCardsFromArray sets the list's cards, whereas renderNextPage appends to them.
     */
    @Override
    public void renderFirstPage(JSONArray list) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("renderFirstPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, list});
            return;
        }
        // While paused, a first page is held until onResume. renderNextPage has no such check.
        if (mIsPaused) {
            mPendingFirstPage = list;
            return;
        }
        if (list != null && list.size() != 0) {
            mLayoutContainer.setCardsFromArray(list);
            hideLoadingView();
        }
    }

    /**
     * Adds to the cards set by renderFirstPage; a null or empty page adds nothing.
     */
    @Override
    public void renderNextPage(JSONArray list) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("renderNextPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, list});
            return;
        }
        if (list != null && list.size() != 0) {
            mLayoutContainer.appendCardsFromArray(list);
        }
    }

    /**
     * Returns the screen to the plain list: it hides the empty and error views, which share
     * mErrorView, and then the loading view.
     */
    @Override
    public void requestFirstPageEnd() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("requestFirstPageEnd.()V", new Object[]{this});
            return;
        }
        hideEmptyView();
        hideErrorView();
        hideLoadingView();
    }

    @Override
    public void showLoadMoreEnd(boolean isEnd) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showLoadMoreEnd.(Z)V", new Object[]{this, new Boolean(isEnd)});
            return;
        }
        mRefreshLayout.setLoadMore(false);
        if (isEnd) {
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    /**
     * Adds a network-error cell, turns off the refresh layout's load-more and scrolls to the last
     * cell, which brings the error cell into view. The container's load-more stays off, as release
     * left it.
     */
    @Override
    public void showLoadMoreError() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showLoadMoreError.()V", new Object[]{this});
            return;
        }
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }

    /**
     * Hides the list and fills mErrorView with a network error view. removeAllViews runs first so
     * repeated calls do not stack views, and the retry button searches mCurKeyWord again.
     */
    @Override
    public void showErrorView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showErrorView.()V", new Object[]{this});
            return;
        }
        mRecyclerView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                getPresenter().search(mCurKeyWord);
            }
        }, "");
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


    }

    /**
     * Has the same effect as hideEmptyView. The view placed inside mErrorView stays there until
     * the next show call removes it.
     */
    @Override
    public void hideErrorView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hideErrorView.()V", new Object[]{this});
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same mErrorView container as showErrorView, with an icon and a fixed message. It
     * turns off load-more in both the refresh layout and the container, so no next page is
     * requested for an empty result.
     */
    @Override
    public void showEmptyView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
            return;
        }

        mRecyclerView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.removeAllViews();

        TBErrorView errorView = ErrorViewFactory.emptyViewWithIcon(getContext(), "一条内容都没有", R.drawable.tag_empty_icon);
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mRefreshLayout.enableLoadMore(false);
        mLayoutContainer.setLoadMoreEnabled(false);
    }

    public void hideEmptyView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hideEmptyView.()V", new Object[]{this});
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }


    /**
     * The view BaseFragment talks to is this fragment itself.
     */
    @Override
    public TagSearchView getUi() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (TagSearchView) $ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/tag/ui/search/a$a;", new Object[]{this});
        }
        return this;
    }

    /**
     * Returns a new presenter on each call.
     */
    @Override
    public TagSearchPresenter createPresenter() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (TagSearchPresenter) $ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/tag/ui/search/a;", new Object[]{this});
        }
        return new TagSearchPresenter();
    }

    /**
     * Starts holding first pages for onResume.
     */
    @Override
    public void onPause() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        mIsPaused = true;

    }

    /**
     * The pending page is taken and cleared before renderFirstPage runs with mIsPaused already
     * false. It is therefore drawn once and not stored again.
     */
    @Override
    public void onResume() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        mIsPaused = false;
        if (mPendingFirstPage != null) {
            JSONArray pending = mPendingFirstPage;
            mPendingFirstPage = null;
            renderFirstPage(pending);
        }
    }

    /**
     * super runs first, then release destroys the feed container.
     */
    @Override
    public void onDestroy() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        release();
    }

    /**
     * Reports the page as shown; onSupportInvisible reports the same page name with false.
     */
    @Override
    public void onSupportVisible() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_TagList", true, "TagList");
    }

    @Override
    public void onSupportInvisible() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_TagList", false, "TagList");

    }

    /**
     * Public and null-checked, so a second call only sets the field to null again. After it,
     * mLayoutContainer is null.
     */
    public void release() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }
        if (mLayoutContainer != null) {
            mLayoutContainer.destroy();
        }
        mLayoutContainer = null;
    }


    /* Skips scrolling when the item is already fully visible */
    public void scrollToPosition(int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("scrollToPosition.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        // Example: with items 3 to 7 visible, if item 5 is fully shown (local rect top 0 and
        // bottom equal to its height), scrollToPosition(5) does nothing. A clipped item 5, an item
        // outside 3 to 7, or a non-linear layout manager falls through to smoothScroll.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (position >= firstItemPosition && position <= lastItemPosition) {
                View childView = layoutManager.findViewByPosition(position);
                if (childView != null) {
                    Rect rect = new Rect();
                    childView.getLocalVisibleRect(rect);
                    if (rect.top == 0 && rect.bottom == childView.getHeight()) {
                        return;
                    }
                }
            }
        }
        mLayoutContainer.smoothScroll(position, 0, null);
    }

    /**
     * Turns the index returned in currentImageIndex into a scroll. An extra of 4 gives the text
     * "4", which parses to 4 and runs scrollToPosition(4). Text that is not an integer throws and
     * is ignored, and super runs in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        //ImageViewer result
        if (resultCode == Activity.RESULT_OK && IMAGEVIEWER_REQUEST_CODE == requestCode && data != null) {
            Serializable serializableExtra = data.getSerializableExtra("currentImageIndex");
            if (serializableExtra != null) {
                try {
                    int index = Integer.parseInt(serializableExtra.toString());
                    scrollToPosition(index);
                } catch (Throwable t) {
                    // ignore
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initPullToRefreshView(HomeTBSwipeRefreshLayout refreshLayout) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initPullToRefreshView.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V", new Object[]{this, refreshLayout});
            return;
        }
    }

    /**
     * Lets the $ipChange hook call the superclass versions of the overridden lifecycle methods,
     * which outside code cannot reach with super. The method name's hashCode selects one super$
     * helper, and boxed int arguments are unboxed through Number. Any other name throws
     * InstantReloadException with the name and its hash.
     */
    public static Object ipc$super(TagSearchFragment fragment, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1542694236:
                fragment.super$onSupportInvisible();
                return null;
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                return null;
            case 797441118:
                fragment.super$onPause();
                return null;
            case 1257714799:
                fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                return null;
            case 1950489833:
                fragment.super$onSupportVisible();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/tag/ui/search/TagSearchFragment"));
        }
    }

    /**
     * Each super$ helper only forwards to the superclass method so that ipc$super can reach it.
     */
    private void super$onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onSupportVisible() {
        super.onSupportVisible();
    }
}
