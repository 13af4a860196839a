/*
 * Shows the user's collected goods as a card feed in a RecyclerView, with a network-error state
 * and an empty state. onCreateView looks up the views and builds the retry error view;
 * onLazyInitView later builds the FeedsContainer with its cell, click and long-press handlers and
 * asks the presenter to load. The presenter reports back through the GoodsCollectionView methods,
 * which getUi hands it as this fragment, so bindListViewData fills the feed while the three
 * visibility methods switch between list, error and empty views. A long press opens a bottom menu
 * whose delete entry removes the item through CollectionService and drops its card from the feed.
 */
package com.taobao.homeai.collection.fragment;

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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.service.CollectionData;
import com.taobao.android.community.collection.service.CollectionService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.dinamicx.aa;
import com.taobao.android.dinamicx.q;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.BaseValue;
import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.GoodsCollectionPresenter;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.ResultCallback2;
import app.media.VisualStyleManager;

/**
 * 商品收藏 Tab
 */
public class GoodsCollectionFragment extends BaseFragment<GoodsCollectionPresenter, GoodsCollectionPresenter.GoodsCollectionView> implements View.OnClickListener, GoodsCollectionPresenter.GoodsCollectionView {
    /**
     * Used only as the list's visible wrapper: pull-refresh and load-more are both turned off in
     * onCreateView, and the visibility methods show or hide it as the content state.
     */
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Built in onLazyInitView rather than onCreateView, so bindListViewData and the delete
     * callbacks rely on lazy init having run first.
     */
    private FeedsContainer mLayoutContainer;
    /**
     * Holds the network error view added in onCreateView; only showNetError makes it visible.
     */
    private FrameLayout errorView;
    /**
     * Made visible by showNoContentView, which also runs after the last remaining card is deleted.
     */
    private View emptyView;

    private static final String TAG = "GoodsCollectionFragment";
    /**
     * Passed to FeedsContainer.Builder as the business code for this feed.
     */
    public static final String sBusinessCode = "goodsCollection";

    /**
     * When this holds a handler, every method below sends its signature and arguments to
     * ipc$dispatch; the local body is then skipped by an early return or is empty anyway.
     */
    public static transient /* synthetic */ volatile IpChange $ipChange;

    public static GoodsCollectionFragment newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GoodsCollectionFragment) ipChange.ipc$dispatch("newInstance.()Lcom/taobao/homeai/collection/fragment/GoodsCollectionFragment;", new Object[0]);
        }
        // Unlike ContentFragment, no argument Bundle is attached.
        GoodsCollectionFragment fragment = new GoodsCollectionFragment();
        return fragment;
    }

    /**
     * 创建View
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRefreshLayout = view.findViewById(R.id.pull_to_refresh);
        errorView = (FrameLayout) view.findViewById(R.id.error_view);
        // Retry from the network error view just asks the presenter to load the goods list again;
        // the presenter's later callbacks decide which view ends up visible.
        TBErrorView netErrorView = ErrorViewFactory.networkErrorView(getActivity(), new View.OnClickListener() {
            public static transient /* synthetic */ volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                getPresenter().loadGoodsCollection();
            }
        }, "");
        // The error view fills the whole error_view frame in both directions.
        errorView.addView(netErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = view.findViewById(R.id.empty_view);
        // Both gestures are disabled, so the list loads only through the presenter calls in
        // onLazyInitView and the retry button, never by pulling.
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.enablePullRefresh(false);
        // The back icon routes to this fragment's onClick, which finishes the host activity.
        view.findViewById(R.id.icon_back).setOnClickListener(this);
        initPullToRefreshView(mRefreshLayout);
        return view;
    }

    /**
     * 初始化
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        // The builder takes the activity and sBusinessCode; the plugins, listeners and
        // RecyclerView are added in the chain below before build creates the container.
        FeedsContainer.Builder builder = new FeedsContainer.Builder(getActivity(), sBusinessCode);
        builder.addPlugin(new CellListener() {
            public static transient /* synthetic */ volatile IpChange $ipChange;

            @Override
            public void onExpose(BaseCell cell, View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                    return;
                }
                // Returns early when the cell or either of its l and k members is null, since both
                // are dereferenced below.
                if (cell == null || cell.l == null || cell.k == null) {
                    return;
                }
                // The style string is looked up under the "collection" scope by the cell's type,
                // parsed as a JSON object and stored under "styles" in the cell's l map each time
                // the cell is exposed.
                String bizType = cell.k.getType();
                JSONObject styles    = JSONObject.parseObject(VisualStyleManager.getInstance().getStyleValue("collection", bizType));
                cell.l.put("styles", styles);
            }

            @Override
            public void onUnbind(BaseCell cell, View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                }
            }

            @Override
            public void onDisappear(BaseCell cell, View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                }
            }

            @Override
            public void onClick(BaseCell cell, View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                }
            }
        });
        // The finished container is kept in mLayoutContainer so bindListViewData and the delete
        // callbacks can reach its cards.
        mLayoutContainer = builder
                .setListener(new LiquidReleasable() {
                    public static transient /* synthetic */ volatile IpChange $ipChange;

                    @Override
                    public void release() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                        }
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    public static transient /* synthetic */ volatile IpChange $ipChange;

                    @Override
                    public void onError(int i, String s, Map<String, Object> map) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(i), s, map});
                        }
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    public static transient /* synthetic */ volatile IpChange $ipChange;

                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, args, cell});
                            return;
                        }
                        // Null or empty args carry no action, so the click is ignored.
                        if (args == null || args.length == 0) {
                            return;
                        }
                        // Only an "openUrl" action with its URL in args[1] is handled. A bad shape
                        // is caught and printed rather than thrown: args of {"openUrl"} throws
                        // ArrayIndexOutOfBoundsException on args[1], and a non-String first
                        // element throws ClassCastException.
                        try {
                            if (TextUtils.equals("openUrl", (String) args[0])) {
                                Nav.from(getActivity()).toUri((String) args[1]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .registerDinamicXNode("cLongTap", new aa() {
                    public static transient /* synthetic */ volatile IpChange $ipChange;

                    @Override
                    public void handleEvent(BaseValue baseValue, final Object[] args, q dxRenderContext) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("handleEvent.(Ltb/cir;[Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)V", new Object[]{this, baseValue, args, dxRenderContext});
                            return;
                        }

                        // The same list goes to the dialog and is indexed by position in the click
                        // handler, so positions line up with menu items: 0 is "op_delete", 1 is
                        // "op_cancle".
                        final List<BottomMenuDialog.MenuItem> menuActions = getMenuActions();
                        final BottomMenuDialog dialog = new BottomMenuDialog(getActivity(), menuActions);
                        dialog.show();

                        // The click listener is attached after show; it captures dialog,
                        // menuActions and args from this call.
                        dialog.setItemClickListener(new OnItemClickListener() {
                            public static transient /* synthetic */ volatile IpChange $ipChange;

                            @Override
                            public void onItemClick(int position) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onItemClick.(I)V", new Object[]{this, new Integer(position)});
                                    return;
                                }
                                // The menu is dismissed before any action runs, so cancelling
                                // needs nothing more than this.
                                dialog.dismiss();
                                String type = menuActions.get(position).type;

                                switch (type) {
                                    case "op_delete":
                                        // An event with fewer than two args has no item id, so
                                        // nothing is removed and no click is tracked.
                                        if (args.length >= 2) {
                                            // Asks CollectionService to remove the collection of
                                            // type "item" with the id from args[1]; the outcome
                                            // arrives later in one of the two callbacks below.
                                            CollectionService.getInstance().removeCollection("item", (String) args[1], null, new ResultCallback2<ApiResponse2<CollectionData>>() {
                                                public static transient /* synthetic */ volatile IpChange $ipChange;

                                                @Override
                                                public void onSuccess(ApiResponse2<CollectionData> mtopResult) {
                                                    IpChange ipChange = $ipChange;
                                                    if (ipChange instanceof IpChange) {
                                                        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, mtopResult});
                                                        return;
                                                    }
                                                    onRemoveFailure(mtopResult);
                                                }

                                                @Override
                                                public void onError(ApiResponse2<CollectionData> mtopResult) {
                                                    IpChange ipChange = $ipChange;
                                                    if (ipChange instanceof IpChange) {
                                                        ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, mtopResult});
                                                        return;
                                                    }
                                                    onRemoveSuccess(mtopResult);
                                                }

                                                public void onRemoveSuccess(ApiResponse2<CollectionData> result) {
                                                    IpChange ipChange1 = $ipChange;
                                                    if (ipChange1 instanceof IpChange) {
                                                        ipChange1.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, result});
                                                        return;
                                                    }
                                                    //操作成功
                                                    BaseCell cell = mLayoutContainer.findCell((String) args[1]);
                                                    // The card holding the cell found by the item id is
                                                    // removed from the feed.
                                                    mLayoutContainer.removeCard(cell.d);
                                                    // A null or empty card list after the removal
                                                    // switches the screen to the empty view.
                                                    if (mLayoutContainer.getCards() == null || mLayoutContainer.getCards().size() == 0) {
                                                        showNoContentView();
                                                    }
                                                    dialog.dismiss();
                                                    HomeToast.makeText(getActivity(), "已取消收藏").show();
                                                }

                                                // Tells the user with a toast that the operation
                                                // failed and closes the dialog; the feed is left
                                                // unchanged.
                                                public void onRemoveFailure(ApiResponse2<CollectionData> result) {
                                                    IpChange ipChange1 = $ipChange;
                                                    if (ipChange1 instanceof IpChange) {
                                                        ipChange1.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, result});
                                                        return;
                                                    }
                                                    //操作失败
                                                    HomeToast.makeText(getActivity(), "操作失败").show();
                                                    dialog.dismiss();
                                                }
                                            });
                                            // The delete click is tracked with the item id right
                                            // after the request is sent, without waiting for its
                                            // result.
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("ID", (String) args[1]);
                                            TrackingUtils.trackClickEvent("Page_iHomeAPP_Favorite", "Item_Delete", map);
                                        }
                                        break;
                                    // Matches the type string exactly as spelled in
                                    // getMenuActions, so changing either spelling breaks the
                                    // cancel entry.
                                    case "op_cancle":
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void prepareBindEventWithArgs(Object[] args, q dxRenderContext) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("prepareBindEventWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)V", new Object[]{this, args, dxRenderContext});
                        }
                    }
                })
                .setRecyclerView(mRecyclerView)
                .setDataProcessor(new LiquidErrorCallback() {
                    public static transient /* synthetic */ volatile IpChange $ipChange;

                    @Override
                    public void onError(int i, String s, Map<String, Object> map) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(i), s, map});
                            return;
                        }
                        Log.e(TAG, s);
                    }
                })
                .build();
        // Loading starts only after build has set mLayoutContainer, so the presenter's later
        // bindListViewData call finds a container.
        getPresenter().loadGoodsCollection();
    }

    /**
     * Builds a new two-item menu on each call, delete first and cancel second. The labels come
     * from the application context rather than the fragment, which lets this static method run
     * without an attached activity.
     */
    public static List<BottomMenuDialog.MenuItem> getMenuActions() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<BottomMenuDialog.MenuItem>) ipChange.ipc$dispatch("getMenuActions.()Ljava/util/List;", new Object[0]);
        }
        final List<BottomMenuDialog.MenuItem> menuActions = new ArrayList<>();
        BottomMenuDialog.MenuItem menuItem1 = new BottomMenuDialog.MenuItem("op_delete", AppContextProvider.getContext().getString(R.string.del_collection), "", "");
        BottomMenuDialog.MenuItem menuItem3 = new BottomMenuDialog.MenuItem("op_cancle", AppContextProvider.getContext().getString(R.string.cancle), "", "");
        menuActions.add(menuItem1);
        menuActions.add(menuItem3);
        return menuActions;
    }

    @Override
    public GoodsCollectionPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GoodsCollectionPresenter) ipChange.ipc$dispatch("createPresenter.()Ltb/dnx;", new Object[]{this});
        }
        return new GoodsCollectionPresenter();
    }

    @Override
    public void bindListViewData(JSONArray listCards) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindListViewData.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, listCards});
            return;
        }
        mLayoutContainer.setCardsFromArray(listCards);
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Only the back icon is registered with this listener, and it closes the whole host
        // activity.
        switch (v.getId()) {
            case R.id.icon_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public GoodsCollectionPresenter.GoodsCollectionView getUi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GoodsCollectionPresenter.GoodsCollectionView) ipChange.ipc$dispatch("getUi.()Ltb/dnx$a;", new Object[]{this});
        }
        return this;
    }

    @Override
    public void showNetError() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showNetError.()V", new Object[]{this});
            return;
        }
        errorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showNoContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showNoContentView.()V", new Object[]{this});
            return;
        }
        errorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideErrorView.()V", new Object[]{this});
            return;
        }
        errorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Favorite", true, "12889236");
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Favorite", false, "12889236");
    }

    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
        }
    }

    private void initPullToRefreshView(HomeTBSwipeRefreshLayout mRefreshLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPullToRefreshView.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V", new Object[]{this, mRefreshLayout});
        }
    }
}
