/*
 * Hosts a paged feed page inside an activity, with its code, title, namespaces, footer switch and
 * tracking names read from that activity's meta-data. After the view is inflated, onLazyInitView
 * reads those settings, builds a FeedsContainer over the RecyclerView with click, parser and
 * bind/expose callbacks, and then initialises the presenter. The presenter reports back through
 * the PageView methods, which fill or extend the container and switch between the feed and a
 * full-page empty or error view. Next pages are requested when the container releases at its end
 * or when its network-error cell is clicked, and mLayoutContainer and mRefreshLayout together
 * track whether more can be loaded.
 */
package com.taobao.android.cmykit.liquid.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractConfig;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.taobao.android.cmykit.event.PraiseEventHandler;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.refresh.CmykRefreshItemAnimator;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.community.visualhub.VisualHub;
import com.taobao.android.dinamicx.q;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.tao.Globals;
import com.taobao.tao.util.StringUtil;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Map;

import com.taobao.homeai.view.dinamic.DinamicTPTextViewBuilder;

import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.ComponentParser;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.StateUpdateListener;

/**
 * Acts both as the presenter's owner and as its PageView, which is why getUi returns this same
 * instance.
 */
public class LiquidFragment extends BaseFragment<LiquidPagePresenter, LiquidPagePresenter.PageView>
        implements View.OnClickListener, LiquidPagePresenter.PageView {

    private static final String TAG = "LiquidFragment";

    private RecyclerView mRecyclerView;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    /**
     * Built in initLayoutContainer; every render and load-more method dereferences it, so they
     * depend on onLazyInitView having run first.
     */
    private FeedsContainer mLayoutContainer;

    /**
     * Holds the integer meta-data value ms_code as a string; an absent key reads as 0, so it
     * becomes "0".
     */
    private String mMSCode;
    private String mNamespoace;
    private String mStyleNamespace;
    private TextView mPageTitle;
    private FrameLayout mErrorView;

    /**
     * Stays false if the meta-data lookup fails; once read, a missing showfooter key counts as
     * true.
     */
    private boolean mShowFooetr;
    private String mPageName;
    private String mSpmB;

    /**
     * The hosts hand in their link's query parameters as arguments; the page's configuration
     * itself comes from the host activity's meta-data in initParams.
     */
    public static LiquidFragment newInstance(Bundle args) {

        LiquidFragment fragment = new LiquidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_liquid, container, false);
        mRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new CmykRefreshItemAnimator());
        mRefreshLayout = (HomeTBSwipeRefreshLayout) fragmentView.findViewById(R.id.pull_to_refresh);
        mPageTitle = (TextView) fragmentView.findViewById(R.id.page_title);
        mErrorView = (FrameLayout) fragmentView.findViewById(R.id.error_view);
        fragmentView.findViewById(R.id.icon_back).setOnClickListener(this);
        // Paging is driven only by pushing at the bottom; pulling down to refresh is switched off.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        initPullToRefreshView(mRefreshLayout);
        return fragmentView;
    }

    /**
     * Must run after onCreateView, since it writes the title into mPageTitle. If the activity is
     * not found, the exception is only printed and every field keeps its default, so the container
     * and presenter are then built with null values.
     */
    private void initParams() {
        try {
            ActivityInfo info = getActivity().getPackageManager()
                    .getActivityInfo(getActivity().getComponentName(), PackageManager.GET_META_DATA);
            final String pageKey = String.valueOf(info.metaData.getInt("ms_code"));
            final String title = info.metaData.getString("page_title");
            final String namespace = info.metaData.getString("namespace");
            final String styleNamespace = info.metaData.getString("style_namespace");
            final boolean showFootr = info.metaData.getBoolean("showfooter", true);
            final String pageName = info.metaData.getString("pageName");
            final String spmb = info.metaData.getString("spmb");
            mMSCode = pageKey;
            mPageTitle.setText(title);
            mNamespoace = namespace;
            mStyleNamespace = styleNamespace;
            mShowFooetr = showFootr;
            mPageName = pageName;
            mSpmB = spmb;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initLayoutContainer() {
        // The container is built with mNamespoace, so initParams has to run before this.
        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNamespoace)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        // Switches container paging off before asking for the next page; in this
                        // class only showLoadMoreEnd(false) turns it back on.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadNextPage();
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int errorCode, String reason, @Nullable Map<String, Object> customParams) {
                        String message = "onError: " + reason;
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override

                    public void onClick(@NonNull View view, @NonNull Object[] objects, @Nullable BaseCell cell) {
                        // A click that carries no arguments does nothing, even on the
                        // network-error cell.
                        if (objects != null && objects.length != 0) {
                            try {
                                //点击水印按钮
                                if (objects.length >= 3 && TextUtils.equals((CharSequence) objects[0], "watermark_switch")) {
                                    final String submitKey = (String) objects[1];
                                    // Boolean.parseBoolean is true only for "true", ignoring case;
                                    // anything else, including null, counts as off. Example:
                                    // "true" writes "false", sends operation "unset" and tracks
                                    // mode "off".
                                    final boolean oldValue = Boolean.parseBoolean((String) objects[2]);
                                    // The new value is written and redrawn before the request is
                                    // sent, so the switch flips at once; onFailure writes oldValue
                                    // back.
                                    JsonPathUtils.setValueByPath(cell.l, submitKey, (!oldValue) + "");
                                    mLayoutContainer.refreshCell(cell);

                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("serviceCode", "pic_watermark_write");
                                    params.put("operation", !oldValue ? "set" : "unset");
                                    MtopCallSender mTopSender = new MtopCallSender("2019092501", new MtopResultCallback() {

                                        @Override
                                        public void onSuccess(BaseMtopRequest request, String data, boolean bool) {
                                        }

                                        @Override
                                        public void onFailure(BaseMtopRequest baseMtopRequest, String s, boolean b) {
                                            // Restores the captured old value, redraws the cell
                                            // and then shows a failure toast; any exception in
                                            // these steps is dropped.
                                            try {
                                                JsonPathUtils.setValueByPath(cell.l, submitKey, oldValue + "");
                                                mLayoutContainer.refreshCell(cell);
                                                CustomToast.makeText(Globals.getApplication(), "操作失败，请稍后再试", 0).show();
                                            } catch (Exception e) {
                                            }
                                        }
                                    }, "updateWatermark");
                                    mTopSender.send(params, false);

                                    Map<String, String> args = new HashMap<>();
                                    args.put("mode", !oldValue ? "on" : "off");
                                    TrackingUtils.trackClickEvent(mPageName, "WatermarkSwtich", args);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after the watermark block for any click with arguments.
                            // Clicking the network-error cell undoes showLoadMoreError: it turns
                            // load-more back on, removes the error cell and asks for the next
                            // page.
                            if (cell != null && "feedsNetworkErrorView".equals(cell.c)) {
                                mRefreshLayout.enableLoadMore(true);
                                mRefreshLayout.setLoadMore(true);
                                mLayoutContainer.removeNetworkError();
                                getPresenter().loadNextPage();
                            }
                        }
                    }
                })
                .setRecyclerView(mRecyclerView)
                .registerParser("getDisplayWidth", new ComponentParser() {
                    @Override
                    public Object evalWithArgs(Object[] args, q binder) {
                        // Both parsers take width and height as numeric strings in args[0] and
                        // args[1]; a missing, non-String or non-numeric value throws out of
                        // evalWithArgs, since nothing here catches it.
                        float width = Float.parseFloat((String) args[0]);
                        float height = Float.parseFloat((String) args[1]);
                        float[] rect = getDisplayRect(width, height);
                        return rect[0];
                    }
                })
                .registerParser("getDisplayHeight", new ComponentParser() {
                    @Override
                    public Object evalWithArgs(Object[] args, q binder) {
                        float width = Float.parseFloat((String) args[0]);
                        float height = Float.parseFloat((String) args[1]);
                        float[] rect = getDisplayRect(width, height);
                        return rect[1];
                    }
                })
                .addPlugin(new CellListener() {
                    @Override
                    public void onBind(final BaseCell cell) {
                        Log.e("jsmith", "afterMountView: " + System.currentTimeMillis());

                        try {
                            // Each bind subscribes to like-state changes for the cell's postId;
                            // the listener redraws the cell only when syncPraiseState returns
                            // true. Any exception while reading the fields or subscribing is
                            // ignored.
                            if (cell.l != null) {
                                final String postId = cell.l.getString("postId");
                                String type = cell.l.getString("contentTypeName");
                                // Falls back to InteractConfig.DEF_LIKE_RES_TYPE when
                                // contentTypeName is null or empty.
                                if (StringUtil.isEmpty(type)) {
                                    type = InteractConfig.DEF_LIKE_RES_TYPE;
                                }

                                LikeRequestManager.subscribeLike(postId, type, new StateUpdateListener() {
                                    @Override
                                    public void onStateUpdate(String sessionId, Object extra) {
                                        if (PraiseEventHandler.syncPraiseState(cell)) {
                                            mLayoutContainer.refreshCell(cell);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onExpose(BaseCell cell, View view) {

                        // Returns early when cell, cell.l or cell.k is null, since the style
                        // lookup needs cell.k's name and writes into cell.l.
                        if (cell == null || cell.l == null || cell.k == null) {
                            return;
                        }

                        String namespace = cell.k.getName();
                        // Styles are stored under "styles" in the cell data each time the cell is
                        // exposed, keyed by the style namespace from meta-data and the cell's own
                        // component name.
                        JSONObject styleObject = JSONObject.parseObject(VisualHub.getInstance().getString(mStyleNamespace, namespace));
                        cell.l.put("styles", styleObject);

                        // For these two cell.b values only, praise state is synced on exposure,
                        // without the refreshCell call that onBind's listener makes.
                        if (cell != null && ("rcd_image_text".equals(cell.b) || "rcd_image_text_selection".equals(cell.b))) {
                            PraiseEventHandler.syncPraiseState(cell);
                        }
                    }

                    @Override
                    public void onClick(BaseCell cell, View view) {

                    }
                })
                .registerNode("TPTextView", new DinamicTPTextViewBuilder.Factory())
                .build();

    }

    // Card display size for an image with the given width and height.
    public float[] getDisplayRect(float width, float height) {
        // Picks one of four bands from ratio = width / height, using 294 by 166 as the card size
        // and 257 by 371 as the narrow size. A zero height with positive width makes the ratio
        // infinite and yields 294x166. The case 0/0 gives NaN, which fails every test and yields
        // 0x0, as does any ratio at or below zero.
        float ratio = width / height;
        float displayWidth = 0;
        float displayHeight = 0;

        float cardRatio = 294f / 166f;
        float minRatio = 257f / 371f;
        float defWidth = 294f;
        float defHeight = 166f;
        float minWidth = 257f;
        float maxHeight = 371f;
        // Examples: 1000x500 gives 2.0, at least 294/166 (about 1.77), so 294x166. 1200x1000 gives
        // 1.2, so 294 by 245. 800x1000 gives 0.8, at least 257/371 (about 0.69), so 257 by 321.25.
        // 500x1000 gives 0.5, so 257x371.
        if (ratio >= cardRatio) {
            displayWidth = defWidth;
            displayHeight = defHeight;
        } else if (ratio >= 1) {
            displayWidth = defWidth;
            displayHeight = defWidth / ratio;
        } else if (ratio >= minRatio) {
            displayWidth = minWidth;
            displayHeight = minWidth / ratio;
        } else if (ratio > 0) {
            displayWidth = minWidth;
            displayHeight = maxHeight;
        }

        return new float[]{displayWidth, displayHeight};
    }

    private void initPresenter() {
        // Passes the code and namespace read by initParams; this runs last in onLazyInitView so
        // that mLayoutContainer already exists for any render call.
        getPresenter().init(mMSCode, mNamespoace);
    }

    @Override
    public LiquidPagePresenter createPresenter() {
        return new LiquidPagePresenter();
    }

    @Override
    public LiquidPagePresenter.PageView getUi() {
        return this;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Order matters: first the settings, then the container that uses mNamespoace, then the
        // presenter that uses the settings and reaches the container through the PageView calls.
        initParams();
        initLayoutContainer();
        initPresenter();
    }

    @Override
    public void renderFirstPage(JSONArray cells) {
        // Replaces all cards, whereas renderNextPage appends and also clears the refresh layout's
        // load-more state.
        mLayoutContainer.setCardsFromArray(cells);
    }

    @Override
    public void renderNextPage(JSONArray cells) {
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(cells);
    }

    @Override
    public void showEmptyView() {
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);

        // Clearing first keeps a single empty or error view in the frame, since showEmptyView and
        // showErrorView both add to it.
        mErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.emptyView(getContext());
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);

        mErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reloads from the first page; the feed itself becomes visible again
                // only when hideErrorView is called.
                getPresenter().loadFirstPage();
            }
        }, "");
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideErrorView() {
        // Reverses the visibility swap made by showEmptyView and showErrorView; the views inside
        // mErrorView stay until the next show call clears them.
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEnd(boolean bool) {

        // With the footer turned off, neither the end footer nor the refresh layout's load-more
        // switch is touched here; only the container's paging is turned back on.
        if (!mShowFooetr) {
            if (!bool) {
                mLayoutContainer.setLoadMoreEnabled(true);
            }
            return;
        }

        // With the footer on, true adds the end marker and disables load-more on the refresh
        // layout; false re-enables paging in both the container and the refresh layout.
        if (bool) {
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError() {
        // Adds the error cell, stops the refresh layout's load-more and scrolls to the last cell
        // (size - 1) so the error cell is in view; the click handler for feedsNetworkErrorView
        // reverses these steps.
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Page tracking happens only when both the pageName and spmb meta-data values are
        // non-empty; the boolean marks the page as shown here and as hidden in onSupportInvisible.
        if (TextUtils.isEmpty(mPageName) || TextUtils.isEmpty(mSpmB)) {
            return;
        }
        TrackingUtils.trackPageEvent(_mActivity, mPageName, true, mSpmB);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (TextUtils.isEmpty(mPageName) || TextUtils.isEmpty(mSpmB)) {
            return;
        }
        TrackingUtils.trackPageEvent(_mActivity, mPageName, false, mSpmB);
    }

    @Override
    public void onClick(View v) {
        // The back icon, wired up in onCreateView, finishes the whole host activity.
        if (v.getId() == R.id.icon_back) {
            getActivity().finish();
        }
    }

    private void initPullToRefreshView(final HomeTBSwipeRefreshLayout refreshLayout) {

        // Pushing to load more only shows a toast; in this class loadNextPage is called only from
        // the container's release listener and from the network-error cell click.
        refreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Toast.makeText(getActivity(), "正在加载更多", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

}
