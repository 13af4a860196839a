/*
 * Goods picker screen. It reads bizType and sceneType from the launch bundle, builds a search box
 * and a paged feed list, and leaves every data decision to GoodSelectPresenter. Text edits,
 * load-more pulls, retry taps and cell taps become presenter calls, and results come back through
 * the GoodSelectView callbacks, which replace or append list cards and swap the loading, empty and
 * error overlays. The presenter's search state decides whether paging and retries fetch category
 * goods (Idle) or search results (any other state). setParams must run before onCreateView, and
 * onCreateView before onLazyInitView starts the first load; most methods first check $ipChange
 * and, when it is set, forward to it instead of running their own body.
 */
package com.taobao.android.publisher.modules.publish.good;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.router.annotation.RouterRule;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import app.media.AnalyticsTracker;
import app.media.FeedsContainer;
import app.media.ClickListenerHolder;
import app.media.ImageFileUtils;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.ToastUtils;

/**
 * The router maps the route given in value to this fragment.
 */
@RouterRule(
        value = {"ihome://m.ihome.com/goodSelect"}
)
public class GoodSelectFragment extends BaseFragment<GoodSelectPresenter, GoodSelectPresenter.GoodSelectView> implements GoodSelectPresenter.GoodSelectView {
    // Dispatcher checked at the top of most methods here. When it is non-null, the call's
    // signature string and arguments go to it, and its result replaces the method's own work.
    public static transient volatile IpChange $ipChange;
    private static final String PAGE_NAMESPACE = "goodSelect";
    private String mBizType;
    private TextView mConfirmTv;
    private FrameLayout mGoodErrorView;
    private FeedsContainer mGoodListLayoutContainer;
    private FrameLayout mGoodLoadingContainer;
    private HomeTBSwipeRefreshLayout mGoodRefreshLayout;
    private RecyclerView mGoodRv;
    private HPAnimationView mHPAnimationView;
    private String mSceneType;
    private ImageView mSearchClearIv;
    // Package-private so that ScrollHideKeyboardListener can reach the field to hide the keyboard.
    // It stays null until onCreateView runs.
    EditText mSearchEt;
    // String-only copy of the launch bundle. Values of any other type are dropped in setParams.
    private HashMap<String, String> mParam = new HashMap<>();

    // Launch parameters are applied right away, because onCreateView passes bizType and sceneType
    // to the presenter and reads them only once.
    public static GoodSelectFragment newInstance(Bundle params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (GoodSelectFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/android/publisher/modules/publish/good/GoodSelectFragment;", new Object[]{params});
        }
        GoodSelectFragment fragment = new GoodSelectFragment();
        fragment.setParams(params);
        return fragment;
    }

    // A null bundle leaves mParam empty and both bizType and sceneType null, and the presenter is
    // then initialised with nulls.
    private void setParams(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else if (bundle == null) {
            return;
        } else {
            // Only String values are copied. For example, a bundle holding bizType="a" and an int
            // count=3 yields mParam {bizType=a}.
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value = bundle.get(key);
                if (value instanceof String) {
                    this.mParam.put(key, bundle.getString(key));
                }
            }
            // Keys that are missing leave the previous field values untouched, so calling this
            // twice merges rather than resets.
            if (this.mParam.containsKey("bizType")) {
                this.mBizType = this.mParam.get("bizType");
            }
            if (this.mParam.containsKey("sceneType")) {
                this.mSceneType = this.mParam.get("sceneType");
            }
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Page-appear tracking runs on every resume, not only the first, so each return to this
        // screen counts again.
        AnalyticsTracker.trackPageAppear(getActivity(), "Page_selectedGoods", "25975995");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Every view lookup below depends on this layout. Building the feed container, the
        // presenter init and the loading view must wait until the lookups are done, as the order
        // at the end of this method shows.
        View rootView = inflater.inflate(R.layout.fragment_good_select, container, false);
        rootView.findViewById(R.id.good_select_title_click_view).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    // Tapping the title area only dismisses the keyboard from the search field.
                    ImageFileUtils.hideKeyboard(GoodSelectFragment.this.mSearchEt);
                }
            }
        });
        this.mGoodRefreshLayout = (HomeTBSwipeRefreshLayout) rootView.findViewById(R.id.good_pull_to_refresh);
        // Paging is the only gesture. Pull-to-refresh is off, so the list reloads only through
        // text changes, retry taps or onLazyInitView.
        this.mGoodRefreshLayout.enableLoadMore(true);
        this.mGoodRefreshLayout.enablePullRefresh(false);
        this.mGoodRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoadMore() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                } else {
                    GoodSelectFragment.this.processLoadMore();
                }
            }
        });
        this.mGoodRv = (RecyclerView) rootView.findViewById(R.id.good_recycler_view);
        // Any drag on the list dismisses the keyboard.
        this.mGoodRv.addOnScrollListener(new ScrollHideKeyboardListener(this));
        this.mGoodLoadingContainer = (FrameLayout) rootView.findViewById(R.id.good_loading_container);
        this.mGoodErrorView = (FrameLayout) rootView.findViewById(R.id.good_error_view);
        this.mConfirmTv = (TextView) rootView.findViewById(R.id.good_select_confirm);
        this.mSearchEt = (EditText) rootView.findViewById(R.id.good_select_search_et);
        this.mSearchClearIv = (ImageView) rootView.findViewById(R.id.good_select_search_clear);
        // setForceDarkAllowed exists only from API 29, so the version check keeps older devices
        // from calling a method they lack. It keeps the search box out of forced dark rendering.
        if (Build.VERSION.SDK_INT >= 29) {
            this.mSearchEt.setForceDarkAllowed(false);
        }
        this.mSearchEt.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    return;
                }
                ipChange2.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    return;
                }
                ipChange2.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                } else if (!TextUtils.isEmpty(s)) {
                    GoodSelectFragment.this.getPresenter().setSearchState(GoodSelectPresenter.SearchState.Searching);
                    GoodSelectFragment.this.getPresenter().searchWithDelay(true, s.toString());
                } else {
                    GoodSelectFragment.this.getPresenter().setSearchState(GoodSelectPresenter.SearchState.Idle);
                    GoodSelectFragment.this.getPresenter().loadCategoryGoods(true);
                }
            }
        });
        // Rejects input containing anything other than letters, digits, CJK characters and underscores
        InputFilter inputFilter = new InputFilter() {

            public Pattern nonTextPattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
            public static transient volatile IpChange $ipChange;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return (CharSequence) ipChange2.ipc$dispatch("filter.(Ljava/lang/CharSequence;IILandroid/text/Spanned;II)Ljava/lang/CharSequence;", new Object[]{this, source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)});
                }
                // Under the InputFilter contract, null keeps the typed text unchanged and an empty
                // string discards it. A single disallowed character therefore drops the whole
                // inserted chunk, such as a pasted "ab-c".
                if (!this.nonTextPattern.matcher(source).find()) {
                    return null;
                }
                ToastUtils.showToast(GoodSelectFragment.this.getContext(), "只能输入文字", 0);
                return "";
            }
        };
        this.mSearchEt.setFilters(new InputFilter[]{inputFilter});
        this.mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return ((Boolean) ipChange2.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, new Integer(actionId), event})).booleanValue();
                } else if (GoodSelectFragment.this.getActivity() == null || !GoodSelectFragment.this.isAdded()) {
                    return false;
                } else {
                    // Searching already runs from the text watcher, so
                    // the only job here is to hide the keyboard. Every action is consumed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        ImageFileUtils.hideKeyboard(v);
                    }
                    return true;
                }
            }
        });
        // The clear icon starts hidden. From then on setState controls it.
        this.mSearchClearIv.setVisibility(View.GONE);
        this.mSearchClearIv.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (GoodSelectFragment.this.mSearchEt == null) {
                } else {
                    // Setting empty text fires afterTextChanged, which switches to Idle and
                    // reloads category goods. The icon is then hidden through setState.
                    GoodSelectFragment.this.mSearchEt.setText("");
                    ImageFileUtils.hideKeyboard(GoodSelectFragment.this.mSearchEt);
                }
            }
        });
        this.mConfirmTv.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    // The presenter holds the selected goods, so confirming is left to it
                    // entirely.
                    GoodSelectFragment.this.getPresenter().confirmSelection();
                }
            }
        });
        rootView.findViewById(R.id.good_select_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (GoodSelectFragment.this.getActivity() != null) {
                    // Closing finishes the whole host activity, not only this fragment.
                    GoodSelectFragment.this.getActivity().finish();
                }
            }
        });
        // Must come after the view lookups and before any load. The presenter gets the bizType and
        // sceneType that setParams captured.
        getPresenter().init(getContext(), this.mBizType, this.mSceneType);
        initGoodListLayoutContainer();
        addGoodLoadingView();
        return rootView;
    }

    // Keeps the clear icon in step with the presenter's search state. It is hidden only when Idle
    // and shown for Searching and SearchResult, and any other value leaves it unchanged.
    @Override
    public void setState(GoodSelectPresenter.SearchState searchState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setState.(Lcom/taobao/android/publisher/modules/publish/good/GoodSelectPresenter$SearchState;)V", new Object[]{this, searchState});
        } else if (searchState == GoodSelectPresenter.SearchState.Idle) {
            this.mSearchClearIv.setVisibility(View.GONE);
        } else if (searchState == GoodSelectPresenter.SearchState.Searching) {
            this.mSearchClearIv.setVisibility(View.VISIBLE);
        } else if (searchState == GoodSelectPresenter.SearchState.SearchResult) {
            this.mSearchClearIv.setVisibility(View.VISIBLE);
        }
    }

    // Next-page loader, reached both from the refresh layout's load-more pull and from the feed
    // container's release hook. The false argument means "continue", not "start over".
    private void processLoadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("processLoadMore.()V", new Object[]{this});
        } else if (getPresenter().getSearchState() == GoodSelectPresenter.SearchState.Idle) {
            getPresenter().loadCategoryGoods(false);
        } else {
            // Any non-Idle state pages through search results using the text currently in the box.
            // Null text becomes an empty keyword.
            String keyword = "";
            if (this.mSearchEt.getText() != null) {
                keyword = this.mSearchEt.getText().toString();
            }
            getPresenter().searchGoods(false, keyword);
        }
    }

    private void initGoodListLayoutContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initGoodListLayoutContainer.()V", new Object[]{this});
        } else if (getContext() == null) {
        } else {
            this.mGoodListLayoutContainer = new FeedsContainer.Builder(getContext(), "goodSelect").setListener(new LiquidReleasable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void release() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        // The container's release callback is used as a second load-more trigger.
                        GoodSelectFragment.this.processLoadMore();
                    }
                }
            }).setDataProcessor(new LiquidErrorCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onError(int i, String s, Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(i), s, map});
                }
            }).setClickListener(new ClickListenerHolder.ClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(@NonNull View view, @NonNull Object[] objectArr, @Nullable BaseCell baseCell) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, objectArr, baseCell});
                    } else if (baseCell == null) {
                    } else {
                        // The first click argument names the action, and it is compared without
                        // regard to case.
                        String fun = (String) objectArr[0];
                        if ("tapGood".equalsIgnoreCase(fun)) {
                            // toggleGood returns the cell's new selected state. It is stored in
                            // baseCell.l under "select", and refreshCell redraws just that cell to
                            // show it. tapGood and selectGood go through the same steps.
                            boolean select = GoodSelectFragment.this.getPresenter().toggleGood(baseCell.l);
                            baseCell.l.put("select", Boolean.valueOf(select));
                            GoodSelectFragment.this.mGoodListLayoutContainer.refreshCell(baseCell);
                        } else if ("selectGood".equalsIgnoreCase(fun)) {
                            boolean select2 = GoodSelectFragment.this.getPresenter().toggleGood(baseCell.l);
                            baseCell.l.put("select", Boolean.valueOf(select2));
                            GoodSelectFragment.this.mGoodListLayoutContainer.refreshCell(baseCell);
                        }
                    }
                }
            }).setRecyclerView(this.mGoodRv).addPlugin(new CellExposeListener(this)).build();
        }
    }

    // Starts the first load lazily. The loading view added in onCreateView is shown, then category
    // goods are fetched from page one.
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        showGoodLoadingView();
        getPresenter().loadCategoryGoods(true);
    }

    @Override
    public GoodSelectPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (GoodSelectPresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/android/publisher/modules/publish/good/GoodSelectPresenter;", new Object[]{this});
        }
        return new GoodSelectPresenter();
    }

    private void addGoodLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addGoodLoadingView.()V", new Object[]{this});
            return;
        }
        // Creates the loading animation once per view creation. showGoodLoadingView and
        // hideGoodLoadingView do nothing until this has run.
        this.mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.mGoodLoadingContainer.addView(this.mHPAnimationView);
    }

    private void showGoodLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showGoodLoadingView.()V", new Object[]{this});
        } else if (this.mHPAnimationView != null) {
            this.mGoodLoadingContainer.setVisibility(View.VISIBLE);
            this.mHPAnimationView.playAnimation();
        }
    }

    private void hideGoodLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("hideGoodLoadingView.()V", new Object[]{this});
        } else if (this.mHPAnimationView != null) {
            this.mHPAnimationView.cancelAnimation();
            this.mGoodLoadingContainer.setVisibility(View.GONE);
        }
    }

    // A category failure is shown as the empty view, not the retry view.
    public void showCategoryError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showCategoryError.()V", new Object[]{this});
        } else {
            showGoodListEmptyView();
        }
    }

    @Override
    public void showGoodListError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showGoodListError.()V", new Object[]{this});
            return;
        }
        hideGoodLoadingView();
        // Clears the list before the overlay appears, so no cards from an earlier query show
        // behind it.
        this.mGoodListLayoutContainer.setCardsFromArray(new JSONArray());
        this.mGoodErrorView.setVisibility(View.VISIBLE);
        // The error and empty views share this frame. Clearing it first keeps repeated errors from
        // stacking views.
        this.mGoodErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Retry hides the error frame, shows loading again, and restarts from page one,
                // with category goods when Idle and a search on the current text otherwise.
                GoodSelectFragment.this.showGoodLoadingView();
                GoodSelectFragment.this.hideGoodListErrorView();
                if (GoodSelectFragment.this.getPresenter().getSearchState() == GoodSelectPresenter.SearchState.Idle) {
                    GoodSelectFragment.this.getPresenter().loadCategoryGoods(true);
                    return;
                }
                GoodSelectFragment.this.getPresenter().searchGoods(true, GoodSelectFragment.this.mSearchEt.getText() == null ? "" : GoodSelectFragment.this.mSearchEt.getText().toString());
            }
        }, "");
        this.mGoodErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideGoodListErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("hideGoodListErrorView.()V", new Object[]{this});
            return;
        }
        this.mGoodErrorView.setVisibility(View.GONE);
        this.mGoodRefreshLayout.setVisibility(View.VISIBLE);
    }

    // Always stops the load-more spinner first. With show true, an end marker is added and further
    // paging is turned off; with show false, paging is turned back on in both the container and
    // the layout.
    @Override
    public void showGoodListLoadMoreEnd(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showGoodListLoadMoreEnd.(Z)V", new Object[]{this, new Boolean(show)});
            return;
        }
        this.mGoodRefreshLayout.setLoadMore(false);
        if (show) {
            this.mGoodListLayoutContainer.addLoadMoreEnd();
            this.mGoodRefreshLayout.enableLoadMore(false);
            return;
        }
        this.mGoodListLayoutContainer.setLoadMoreEnabled(true);
        this.mGoodRefreshLayout.enableLoadMore(true);
    }

    // Paging stays off after this, so loading can only start again through a reload path such as a
    // text change.
    public void showGoodListLoadMoreError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showGoodListLoadMoreError.()V", new Object[]{this});
            return;
        }
        this.mGoodListLayoutContainer.addNetworkError();
        this.mGoodRefreshLayout.enableLoadMore(false);
        this.mGoodRefreshLayout.setLoadMore(false);
        // Scrolls to the index of the container's last cell, computed after the network error has
        // been added.
        this.mGoodRv.scrollToPosition(this.mGoodListLayoutContainer.getCells().size() - 1);
    }

    @Override
    public void renderGoodList(JSONArray goodList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("renderGoodList.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, goodList});
            return;
        }
        // Replaces all cards with the first page and only then hides the loading view.
        this.mGoodListLayoutContainer.setCardsFromArray(goodList);
        hideGoodLoadingView();
    }

    // Appends cards and leaves the loading overlay alone, because paging never shows it.
    @Override
    public void renderGoodListNextPage(JSONArray goodList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("renderGoodListNextPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, goodList});
        } else {
            this.mGoodListLayoutContainer.appendCardsFromArray(goodList);
        }
    }

    @Override
    public void showGoodListEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showGoodListEmptyView.()V", new Object[]{this});
            return;
        }
        hideGoodLoadingView();
        this.mGoodListLayoutContainer.setCardsFromArray(new JSONArray());
        this.mGoodErrorView.setVisibility(View.VISIBLE);
        this.mGoodErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.emptyViewWithIcon(getContext(), " ", R.drawable.ihome_normal_empty);
        this.mGoodErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Paging is disabled in both the layout and the container, so an empty result cannot
        // trigger load-more.
        this.mGoodRefreshLayout.enableLoadMore(false);
        this.mGoodListLayoutContainer.setLoadMoreEnabled(false);
    }

    // Has the same effect as hideGoodListErrorView, because both overlays use the same frame.
    @Override
    public void hideGoodListEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("hideGoodListEmptyView.()V", new Object[]{this});
            return;
        }
        this.mGoodErrorView.setVisibility(View.GONE);
        this.mGoodRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
        } else {
            super.onSupportVisible();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The container is null when the view was never created or when no context was available.
        FeedsContainer cellContainer = this.mGoodListLayoutContainer;
        if (cellContainer != null) {
            cellContainer.destroy();
        }
    }

    // Routes a dispatcher's call to the parent method picked by the name's hash. Only the four
    // lifecycle methods are covered, and any other name throws InstantReloadException.
    public static Object ipc$super(GoodSelectFragment fragment, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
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
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/modules/publish/good/GoodSelectFragment"));
        }
    }

    @Override
    public void initConfig(JSONArray bizScenes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initConfig.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, bizScenes});
        }
    }

    @Override
    public void enableConfirm(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("enableConfirm.(Z)V", new Object[]{this, new Boolean(enable)});
        }
    }

    // The fragment itself is the presenter's view.
    @Override
    public GoodSelectPresenter.GoodSelectView getUi() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this : (GoodSelectPresenter.GoodSelectView) ipChange.ipc$dispatch("getUi.()Lcom/taobao/android/publisher/modules/publish/good/GoodSelectPresenter$a;", new Object[]{this});
    }

    // The super$ helpers give ipc$super, which is static, a way to reach the BaseFragment
    // implementations.
    private void super$onResume() {
        super.onResume();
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
