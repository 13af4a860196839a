/*
 * Shows a group's activity list in a feeds container, lets permitted users create or delete
 * activities, and keeps a running-activity count in step with the list. The presenter from
 * createPresenter loads the pages and calls back into the view methods here: first and next page
 * rendering, empty and error views, permission updates and count updates. onCreateView binds the
 * views and registers a local broadcast receiver. onLazyInitView must set the namespace and code
 * before it builds the container and binds the presenter. Removals come from the delete menu, the
 * "GroupTopicEvent" broadcast and StateHub events; each removal that finds its cell lowers the
 * count and writes the shared extra object through StateSyncManager, and onDestroy undoes both
 * registrations.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.activitylist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.common.GroupFollowerBroadcast;
import com.taobao.android.cmykit.refresh.CmykRefreshItemAnimator;
import com.taobao.android.dinamicx.q;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.datasync.StateSyncManager;
import com.taobao.homeai.topic.ui.topic.TopicBroadCast;
import com.taobao.homeai.topic.ui.topic.topicactivity.service.ActivityPresenter;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dinamic.DinamicTPTextViewBuilder;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Map;

import app.media.ClickListenerHolder;
import app.media.ComponentParser;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.StateHub;
import app.media.StateUpdateListener;

/**
 * Acts as both the fragment and the view interface its presenter calls, and also handles taps on
 * the back and add buttons.
 */
public class ActivityListFragment extends BaseFragment<ActivityListPresenter2, ActivityListPresenter2.ActivityListView> implements View.OnClickListener, ActivityListPresenter2.ActivityListView {

    /**
     * Hook shared by every method and anonymous class here: when it is set, the method hands its
     * arguments to ipc$dispatch, returns whatever that returns and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Key into mParam for the group id, which the delete menu, click tracking and the
     * create-activity URL all read.
     */
    private static final String KEY_GROUP_ID = "groupId";
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private TextView mPageTitle;
    private RecyclerView mRecyclerView;
    private FeedsContainer mLayoutContainer;
    /**
     * Holds every bundle entry as copied by setParams, and is passed whole to the presenter in
     * initPresenter.
     */
    private HashMap<String, String> mParam = new HashMap<>();
    /**
     * Holds the empty or error placeholder, which is shown in place of the refresh layout.
     */
    private FrameLayout mErrorView;
    /**
     * Namespace for both the feeds container and the presenter; initParams sets it, so it stays
     * null until onLazyInitView runs.
     */
    private String mNamespoace;
    private String mMSCode;
    /**
     * Current running count, compared with maxTopicNum by the add button; 0 and 50 hold only until
     * updateTopisNum reports real values.
     */
    private int runingTopicNum = 0;
    private int maxTopicNum = 50;
    private boolean editPermission = false;
    private static final String TAG = "ActivityCenterFragment";
    private static final String URL_ADD_ACTIVITY = "https://m.app.example/createActivetyEntry?groupId=%s";
    private static final String PAGENAME = "Page_iHomeAPP_GroupTopicList";
    private static final String SPMB = "13741051";
    private View addActivityBtn;
    private StateUpdateListener stateListener;
    private ActivityPresenter activityBusiness;
    /**
     * Object received in updateTopisNum; each removal changes its runningActivityNum in place and
     * writes it back to StateSyncManager.
     */
    private JSONObject extra;

    /**
     * The bundle is copied into mParam here, before the fragment is attached.
     */
    public static ActivityListFragment newInstance(Bundle bundle) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ActivityListFragment) $ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/topic/ui/topic/topicactivity/activitylist/ActivityListFragment;", new Object[]{bundle});
        }
        ActivityListFragment newFragment = new ActivityListFragment();
        newFragment.setParams(bundle);
        return newFragment;
    }

    private void setParams(Bundle bundle) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // Bundle.getString returns null for a value that is not a String, so such keys end up
        // mapped to null.
        for (String key : bundle.keySet()) {
            mParam.put(key, bundle.getString(key));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Only views and listeners are set up here; the container, the presenter binding and the
        // StateHub listeners wait for onLazyInitView.
        View view = inflater.inflate(R.layout.fragment_activity_list, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new CmykRefreshItemAnimator());
        mRefreshLayout = view.findViewById(R.id.pull_to_refresh);
        mPageTitle = view.findViewById(R.id.page_title);
        mErrorView = view.findViewById(R.id.error_view);
        view.findViewById(R.id.icon_back).setOnClickListener(this);
        addActivityBtn = view.findViewById(R.id.add_activity);
        addActivityBtn.setOnClickListener(this);
        // Paging works through load-more only; pull-down refresh is turned off.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        initPullToRefreshView(mRefreshLayout);
        // A separate presenter, used only for the delete menu in the container's click handler.
        activityBusiness = new ActivityPresenter(getContext(), PAGENAME);
        // Paired with the unregister call in onDestroy.
        registeDegradeReceiver(true);
        return view;
    }

    private void initParams() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initParams.()V", new Object[]{this});
            return;
        }
        // These values must be set before initLayoutContainer reads the namespace and
        // initPresenter passes both values to bindParams.
        mMSCode = "2020041301";
        mPageTitle.setText("圈活动");
        mNamespoace = "topicList";
    }

    private void initLayoutContainer() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initLayoutContainer.()V", new Object[]{this});
            return;
        }
        // Builds the container around mRecyclerView with a paging hook, an error hook, a click
        // hook, two size parsers for templates and a TPTextView node factory.
        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNamespoace)
                .setListener(new LiquidReleasable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void release() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }
                        // Container load-more is switched off before the next page is requested;
                        // showLoadMoreEnd(false) switches it back on when the presenter reports
                        // that more pages exist.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadNextPage();
                    }

                })
                .setDataProcessor(new LiquidErrorCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onError(int code, String message, Map<String, Object> params) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(code), message, params});
                            return;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("onError: ");
                        sb.append(message);
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, args, cell});
                            return;
                        }
                        // The arguments come from the clicked template; a call with no arguments
                        // is ignored.
                        if (null == args || args.length == 0) return;
                        try {
                            // For an "edit_topic" click, args[1] is the delete label, args[2] and
                            // args[3] are boolean strings, and args[5] is the cell id.
                            // Boolean.parseBoolean returns true only for "true" in any case, so
                            // "1" gives false. A cast or index exception is caught below and
                            // printed, and the network-error check after the try still runs.
                            if (args.length >= 4 && TextUtils.equals((CharSequence) args[0], "edit_topic")) {
                                String canDeleteTxt = (String) args[1];
                                boolean canDelete = Boolean.parseBoolean((String) args[2]);
                                boolean isAdmin = Boolean.parseBoolean((String) args[3]);
                                String cellIdent = (String) args[5];
                                activityBusiness.showDeleteMenu(cellIdent, mParam.get(KEY_GROUP_ID), canDeleteTxt, canDelete, isAdmin, null, new ActivityPresenter.ActivityCallback() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onDeleted(HashMap params) {
                                        if ($ipChange != null && $ipChange instanceof IpChange) {
                                            $ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, params});
                                            return;
                                        }
                                        // After a confirmed delete, the id in params locates the
                                        // cell; nothing changes when no cell matches.
                                        if(params == null) return;
                                        String activityId = (String) params.get("id");
                                        BaseCell findCell = mLayoutContainer.findCell(activityId);
                                        if (findCell != null) {
                                            mLayoutContainer.removeCell(findCell);
                                            // Example: with 3 running, deleting one leaves 2; that
                                            // value goes into extra and is synced.
                                            runingTopicNum -= 1;
                                            extra.put("runningActivityNum", runingTopicNum);
                                            StateSyncManager.getInstance(mLayoutContainer).writeData(extra);
                                            // This fragment's own receiver also gets this REMOVE
                                            // event, but it lowers the count again only if its own
                                            // findCell lookup returns a cell.
                                            TopicBroadCast.sendGroupTopicEvent(ActivityListFragment.this.getContext(), GroupFollowerBroadcast.TypeEnum.REMOVE, activityId);
                                        }

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Tapping the network-error cell added by showLoadMoreError turns
                        // load-more back on for the refresh layout, removes the error cell and
                        // retries the next page.
                        if (cell != null && "feedsNetworkErrorView".equals(cell.c)) {
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadNextPage();
                        }
                    }
                })
                .setRecyclerView(mRecyclerView)
                .registerParser("getDisplayWidth", new ComponentParser() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public Object evalWithArgs(Object[] args, q context) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            return $ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
                        }
                        // Both parsers read the source width and height as strings in args[0] and
                        // args[1] and return one half of getDisplayRect; for "600" and "300",
                        // getDisplayWidth gives 294 and getDisplayHeight gives 166.
                        float[] fArr = getDisplayRect(Float.parseFloat((String) args[0]), Float.parseFloat((String) args[1]));
                        return fArr[0];
                    }
                })
                .registerParser("getDisplayHeight", new ComponentParser() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public Object evalWithArgs(Object[] args, q context) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            return $ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
                        }
                        float[] fArr = getDisplayRect(Float.parseFloat((String) args[0]), Float.parseFloat((String) args[1]));
                        return fArr[1];
                    }
                })
                .registerNode("TPTextView", new DinamicTPTextViewBuilder.Factory())
                .build();

    }

    // Picks a fixed display size for the given width/height aspect ratio
    public float[] getDisplayRect(float width, float height) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (float[]) $ipChange.ipc$dispatch("getDisplayRect.(FF)[F", new Object[]{this, new Float(width), new Float(height)});
        }
        float rDisplayWidth;
        float rDisplayHeight;
        // Traced by band: 600x300 (ratio 2) gives 294x166; 400x300 (1.33) gives 294 by 220.5;
        // 300x400 (0.75) gives 257 by about 342.7; 100x300 (0.33) gives 257x371.
        float ratio = width / height;
        if (ratio >= 1.7710843f) {
            rDisplayWidth = 294;
            rDisplayHeight = 166;
        } else if (ratio >= 1) {
            rDisplayHeight = 294 / ratio;
            rDisplayWidth = 294;
        } else if (ratio >= 0.6927224f) {
            rDisplayWidth = 257;
            rDisplayHeight = 257 / ratio;
        } else if (ratio > 0) {
            rDisplayWidth = 257;
            rDisplayHeight = 371;
        } else {
            rDisplayWidth = 0;
            rDisplayHeight = 0;
        }
        return new float[]{rDisplayWidth, rDisplayHeight};
    }

    private void initPresenter() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        } else {
            // Passes the code, the namespace and all page params to the presenter, so it must run
            // after initParams.
            getPresenter().bindParams(mMSCode, mNamespoace, mParam);
        }

    }

    @Override
    public ActivityListPresenter2 createPresenter() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ActivityListPresenter2) $ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/topic/ui/topic/topicactivity/activitylist/a;", new Object[]{this});
        }
        // getUi returns this fragment as the view for this presenter.
        return new ActivityListPresenter2();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // The order matters: params first, then the container that needs the namespace, then the
        // presenter binding, then the StateHub listeners whose handlers use the container.
        super.onLazyInitView(savedInstanceState);
        initParams();
        initLayoutContainer();
        initPresenter();
        registStateHub();
    }

    @Override
    public void renderFirstPage(JSONArray message) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("renderFirstPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, message});
            return;
        }
        // The first page replaces all cards, and the same array goes to StateSyncManager so that
        // synced state covers the new cards.
        mLayoutContainer.setCardsFromArray(message);
        StateSyncManager.getInstance(mLayoutContainer).writeData(message);
    }

    @Override
    public void renderNextPage(JSONArray message) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("renderNextPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, message});
            return;
        }
        // Stops the refresh layout's loading indicator before the new cards are appended.
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(message);
        StateSyncManager.getInstance(mLayoutContainer).writeData(message);
    }

    @Override
    public void showEmptyView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        // Any previous placeholder is cleared so that repeated calls do not stack views.
        mErrorView.removeAllViews();
        // The empty state replaces the list: the refresh layout is hidden and an icon view fills
        // mErrorView.
        TBErrorView mView = ErrorViewFactory.errorViewWithIconUrl(getContext(), "一条内容都没有", "https://img.cdn.example/tfs/empty-308-470.png");
        mErrorView.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showErrorView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showErrorView.()V", new Object[]{this});
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        // Cleared for the same reason as in showEmptyView.
        mErrorView.removeAllViews();
        TBErrorView mView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Retrying from this full-page error restarts at the first page, not the next one.
                getPresenter().loadFirstPage();
            }
        }, "");
        mErrorView.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideErrorView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hideErrorView.()V", new Object[]{this});
            return;
        }
        // Reverses the visibility changes made by showEmptyView and showErrorView.
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEnd(boolean isEnd) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showLoadMoreEnd.(Z)V", new Object[]{this, new Boolean(isEnd)});
            return;
        }
        // At the end, the container gets an end marker and the layout stops load-more. Otherwise
        // both are turned back on, which undoes what the container's release hook switched off.
        if (isEnd) {
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showLoadMoreError.()V", new Object[]{this});
            return;
        }
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        // Scrolls to the last cell, which is the error cell just added, so the retry target is on
        // screen.
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }

    @Override
    public void updateEditPermission(boolean isCanCreate) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateEditPermission.(Z)V", new Object[]{this, new Boolean(isCanCreate)});
            return;
        }
        this.editPermission = isCanCreate;
        // The add button is shown only when the presenter grants create permission.
        addActivityBtn.setVisibility(editPermission ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateTopisNum(int runing, int max, JSONObject extra) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateTopisNum.(IILcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, new Integer(runing), new Integer(max), extra});
            return;
        }
        // The count and cap feed the add-button check, and extra is kept so later removals can
        // update and resync it.
        this.runingTopicNum = runing;
        this.maxTopicNum = max;
        this.extra = extra;
        StateSyncManager.getInstance(mLayoutContainer).writeData(extra);
    }

    @Override
    public void updatePageTitle(String title) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updatePageTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        mPageTitle.setText(title);
    }

    @Override
    public void initConfig(JSONArray config) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initConfig.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, config});
            return;
        }
        // The config goes to the sync manager tied to this container.
        StateSyncManager.getInstance(mLayoutContainer).updateConfig(config);
    }

    @Override
    public void onSupportVisible() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
        // Reads synced data back into the container so that changes made elsewhere while the page
        // was hidden are applied; the tracking call marks the page as shown, and
        // onSupportInvisible sends false.
        StateSyncManager.getInstance(mLayoutContainer).readData(mLayoutContainer);
        TrackingUtils.trackPageEvent(_mActivity, PAGENAME, true, SPMB);
    }

    @Override
    public void onSupportInvisible() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, PAGENAME, false, SPMB);
    }

    @Override
    public void onClick(View v) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Back finishes the host activity; add tracks the click, checks the cap and then opens the
        // create page.
        switch (v.getId()) {
            case R.id.icon_back:
                getActivity().finish();
                break;
            case R.id.add_activity:

                HashMap<String, String> args = new HashMap<>();
                args.put("group_id", mParam.get(KEY_GROUP_ID));
                TrackingUtils.trackClickEvent(PAGENAME, "groupTopiclistCreate", args);
                // Example: with 50 running and a cap of 50, a toast naming the cap appears and
                // nothing opens; the click is tracked in both cases.
                if (runingTopicNum >= maxTopicNum) {
                    HomeToast.makeText(getContext(), "进行中的活动不能超过" + maxTopicNum + "个").show();
                    return;
                }

                // The group id is put into the create URL, and a query flag is appended to it.
                Nav.from(getContext()).toUri(String.format(URL_ADD_ACTIVITY, mParam.get(KEY_GROUP_ID)) + "&disableAnimation=true");
                break;
        }
    }

    private void initPullToRefreshView(HomeTBSwipeRefreshLayout mRefreshLayout) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initPullToRefreshView.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V", new Object[]{this, mRefreshLayout});
            return;
        }
        // Load-more on the refresh layout only shows a toast; pages are fetched through the
        // container's release hook instead.
        mRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            public static transient volatile IpChange $ipChange;


            @Override
            public void onLoadMore() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                Toast.makeText(getActivity(), "正在加载更多", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Synchronized on the fragment; true registers this receiver for the "GroupTopicEvent" action
     * and false unregisters the same instance.
     */
    private synchronized void registeDegradeReceiver(boolean regist) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("registeDegradeReceiver.(Z)V", new Object[]{this, new Boolean(regist)});
            return;
        }
        if (regist) {
            new IntentFilter();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.mDegradeReceive, new IntentFilter("GroupTopicEvent"));
        } else {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.mDegradeReceive);
        }
    }
    /**
     * ADD asks the presenter for a first-page load limited to the new id with activity type
     * "20004"; REMOVE drops the matching cell.
     */
    private BroadcastReceiver mDegradeReceive = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;


        @Override
        public void onReceive(Context context, Intent intent) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if (TextUtils.equals(intent.getAction(), "GroupTopicEvent")) {
                try {
                    String type = intent.getStringExtra("type");
                    String topicId = intent.getStringExtra("groupTopicId");
                    if (TextUtils.equals(type, GroupFollowerBroadcast.TypeEnum.ADD.type)) {
                        HashMap<String, String> newParam = new HashMap<>();
                        newParam.put("activityIds", topicId);
                        newParam.put("activityType", "20004");
                        getPresenter().requestFirstPage(newParam);
                    } else if (TextUtils.equals(type, GroupFollowerBroadcast.TypeEnum.REMOVE.type)) {
                        // Same steps as the delete callback: the count drops only when the cell is
                        // found, then extra is synced.
                        BaseCell cell = mLayoutContainer.findCell(topicId);
                        if (cell != null) {
                            mLayoutContainer.removeCell(cell);
                            runingTopicNum -= 1;
                            extra.put("runningActivityNum", runingTopicNum);
                            StateSyncManager.getInstance(mLayoutContainer).writeData(extra);
                        }
                        // The list counts as empty with no cells, or with a single cell that is
                        // the "loadMoreEnd" marker. Removing the last activity leaves only that
                        // marker, so the empty view is shown.
                        if (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() == 0 || (mLayoutContainer.getCells().size() == 1 && mLayoutContainer.findCell("loadMoreEnd") != null)) {
                            showEmptyView();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from reading the intent, looking up cells or updating extra is
                    // printed, and the event is dropped.
                    e.printStackTrace();
                }
            }
        }
    };
    private void registStateHub() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("registStateHub.()V", new Object[]{this});
            return;
        }
        // One listener handles create and remove for both votes and topics; arg.toString() is
        // parsed as the JSON payload.
        stateListener = new StateUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStateUpdate(String state, Object arg) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, state, arg});
                    return;
                }
                try {
                    JSONObject datas = JSONObject.parseObject(arg.toString());
                    if (TextUtils.equals(state, "create")) {
                        // voteId is preferred, with topicId used when voteId is null or empty; the
                        // new id is loaded with activity type "1001".
                        String id = datas.getString("voteId");
                        id = TextUtils.isEmpty(id) ? datas.getString("topicId") : id;
                        HashMap<String, String> newParam = new HashMap<>();
                        newParam.put("activityIds", id);
                        newParam.put("activityType", "1001");
                        getPresenter().requestFirstPage(newParam);
                    } else if (TextUtils.equals(state, "remove")) {
                        String voteId = datas.getString("voteId");
                        // Uses the same id fallback as create, then the same removal and empty
                        // check as the broadcast receiver.
                        String topicId = TextUtils.isEmpty(voteId) ? datas.getString("topicId") : voteId;
                        BaseCell cell = mLayoutContainer.findCell(topicId);
                        if (cell != null) {
                            mLayoutContainer.removeCell(cell);
                            runingTopicNum -= 1;
                            extra.put("runningActivityNum", runingTopicNum);
                            StateSyncManager.getInstance(mLayoutContainer).writeData(extra);
                        }
                        if (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() == 0 || (mLayoutContainer.getCells().size() == 1 && mLayoutContainer.findCell("loadMoreEnd") != null)) {
                           showEmptyView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // These four registrations match the four unregistrations in onDestroy.
        StateHub.getInstance().registerListener("GroupVote", "create", stateListener);
        StateHub.getInstance().registerListener("GroupVote", "remove", stateListener);
        StateHub.getInstance().registerListener("GroupTopic", "create", stateListener);
        StateHub.getInstance().registerListener("GroupTopic", "remove", stateListener);
    }

    @Override
    public void onDestroy() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // stateListener is null when onLazyInitView never ran, so the StateHub unregistration is
        // skipped then; the container is destroyed before super.onDestroy.
        this.registeDegradeReceiver(false);
        if (stateListener != null) {
            StateHub.getInstance().unregisterListener("GroupVote", "create", stateListener);
            StateHub.getInstance().unregisterListener("GroupVote", "remove", stateListener);
            StateHub.getInstance().unregisterListener("GroupTopic", "create", stateListener);
            StateHub.getInstance().unregisterListener("GroupTopic", "remove", stateListener);
        }
        if (this.mLayoutContainer != null) {
            this.mLayoutContainer.destroy();
        }

        super.onDestroy();
    }

    @Override
    public ActivityListPresenter2.ActivityListView getUi() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ActivityListPresenter2.ActivityListView) $ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/topic/ui/topic/topicactivity/activitylist/a$a;", new Object[]{this});
        }
        return this;
    }
}
