/*
 * Drives the square feed tab on top of LiquidFeedView. The base class loads and renders the feed.
 * This subclass chooses the liquid name, a network-only strategy, a looping loading view and two
 * cell plugins, and it hooks into responses. createView sets up three things: an error
 * placeholder; a response listener that adds image transitions, saves the template version and
 * starts video play; and a task that attaches the interaction handler to the layout container half
 * a second later. showLoadingAnimation sends a separate request whose reply replaces the data of
 * one group-list cell. Every method first checks the static $ipChange and, when it is set,
 * forwards the call through ipc$dispatch instead of running its own body.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.android.cmykit.utils.HomeTransitionUtils;
import com.taobao.homeai.homepage.fragment.maintab.userRecommend.RecommendHelper;
import com.taobao.homeai.homepage.view.TopCropLottieView;
import com.taobao.homeai.liquid_ext.feeds.BasePublishController;
import com.taobao.homeai.liquid_ext.feeds.FeedView;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.view.ErrorViewFactory;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.media.CellListener;
import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.LiquidFeedView;
import app.media.LogUtil2;

public class SquareFragment extends LiquidFeedView {
    /**
     * Shared by every instance. While it is null, each method runs its own body. Once it is set,
     * every call is handed to it with the receiver and boxed arguments.
     */
    public static transient volatile IpChange $ipChange;
    public static final String PAGE_NAME = "Page_iHomeAPP_Home_Square";
    public static final String SPMB = "square";
    /**
     * One plugin instance per fragment. getExtraPlugins registers it and the response listener
     * starts playback on it, so both act on the same object.
     */
    private HomeVideoPlugin plugin = new HomeVideoPlugin();
    /**
     * Attached to the feed's layout container only by the delayed task in createView; nothing uses
     * it before that.
     */
    private CompositeInteractHandler helper = new CompositeInteractHandler();
    /**
     * The group-list request last sent, if any. It is kept so the next showLoadingAnimation call
     * can cancel it before replacing it.
     */
    public MtopRequester feedRequest;

    /**
     * Static accessors that the anonymous callbacks below use to reach this fragment's context,
     * plugin and helper. Each reads the field at call time, so a callback sees the current value.
     */
    public static Context access$000(SquareFragment squareFragment) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? squareFragment.context : (Context) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/fragment/maintab/homepage/a;)Landroid/content/Context;", new Object[]{squareFragment});
    }

    public static HomeVideoPlugin access$100(SquareFragment squareFragment) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? squareFragment.plugin : (HomeVideoPlugin) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/homepage/fragment/maintab/homepage/a;)Lcom/taobao/android/cmykit/liquid/plugin/c;", new Object[]{squareFragment});
    }

    public static CompositeInteractHandler access$200(SquareFragment squareFragment) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? squareFragment.helper : (CompositeInteractHandler) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/homepage/fragment/maintab/homepage/a;)Ltb/bmh;", new Object[]{squareFragment});
    }

    @Override
    public FrameLayout createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FrameLayout) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/widget/FrameLayout;", new Object[]{this, context});
        }
        // The base view is built first because the delayed task below posts to this.container,
        // which must be set once super.createView returns.
        FrameLayout createView = super.createView(context);
        // When the feed has nothing to show, an error view built from this fragment's context
        // stands in for it.
        setPlaceholderProvider(new FeedView.EmptyViewFactory() {
            public static transient volatile IpChange $ipChange;

            @Override
            public View createEmptyView(@NonNull BasePublishController.Callback emptyContext) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/feeds/a$a;)Landroid/view/View;", new Object[]{this, emptyContext});
                }
                return ErrorViewFactory.errorViewWithIconUrl(SquareFragment.access$000(SquareFragment.this), "", "");
            }
        });
        setDataListener(new FeedView.ResponseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onResponse(@NonNull JSONObject response, boolean success, boolean isNextPage, boolean needMainThread) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    try {
                        // If "data" is missing, the next line throws and
                        // saveFeedTemplateVersion is skipped. With transitions disabled, the &&
                        // short-circuits and the template version is still saved.
                        JSONArray dataArray = response.getJSONArray("data");
                        // Only the last group of data is checked. Example: with three groups,
                        // transitions are added for the items of data[2] alone, and only if that
                        // array holds at least one item. A last group without items makes
                        // getJSONArray return null and the size call throw, which also skips the
                        // template save.
                        if (HomeTransitionUtils.isPageTransitionEnabled() && !dataArray.isEmpty() && dataArray.getJSONObject(dataArray.size() - 1).getJSONArray("items").size() > 0) {
                            RecommendHelper.addPostImageTransitions(dataArray.getJSONObject(dataArray.size() - 1).getJSONArray("items"));
                        }
                        RecommendHelper.saveFeedTemplateVersion(response);
                        // Playback starts only for a successful response; a failed one still
                        // passes through the transition and template steps above.
                        if (success && SquareFragment.access$100(SquareFragment.this) != null) {
                            SquareFragment.access$100(SquareFragment.this).startPlay();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;ZZZ)V", new Object[]{this, response, new Boolean(success), new Boolean(isNextPage), new Boolean(needMainThread)});
                }
            }
        });
        // Runs on the container's UI queue 500 ms after createView returns, so the handler
        // attaches to whatever layout container liquid holds at that moment; this.liquid must be
        // non-null by then.
        this.container.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    if (SquareFragment.access$200(SquareFragment.this) != null) {
                        FeedsContainer layoutContainer = SquareFragment.this.liquid.getLayoutContainer();
                        SquareFragment.access$200(SquareFragment.this).attach(layoutContainer);
                    }
                } else {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                }
            }
        }, 500);
        return createView;
    }

    /**
     * Re-requests the user group list and, on success, patches the matching feed cell with the
     * reply; it starts no animation itself.
     */
    public void showLoadingAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A pending request is cancelled before its reference is replaced, so after two calls
            // only the second request is kept.
            MtopRequester cVar = this.feedRequest;
            if (cVar != null) {
                cVar.cancel();
            }
            this.feedRequest = new MtopRequester(getLiquidName(), new MtopRequestCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onRequestFailure(BaseMtopRequest baseMtopRequest, String str, boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, str, new Boolean(z)});
                }

                @Override
                public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String responseText, boolean isCacheData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        try {
                            // Only the first group of the reply is read. Unparsable text, missing
                            // data or an empty array throws here and ends in the catch below,
                            // leaving the cells unchanged.
                            JSONObject firstData = JSONObject.parseObject(responseText).getJSONArray("data").getJSONObject(0);
                            List<BaseCell> cells = SquareFragment.this.liquid.getLayoutContainer().getCells();
                            // With no cells on screen there is nothing to patch, so the reply is
                            // dropped.
                            if (cells != null && !cells.isEmpty()) {
                                JSONArray items = firstData.getJSONArray("items");
                                JSONObject groupListItem = null;
                                int i = 0;
                                // Finds the first item whose componentName is detail_group_list,
                                // ignoring case. Example: items [banner, Detail_Group_List,
                                // detail_group_list] stop at i = 1, and the later match is never
                                // used.
                                while (true) {
                                    if (i >= items.size()) {
                                        break;
                                    } else if ("detail_group_list".equalsIgnoreCase(items.getJSONObject(i).getString("componentName"))) {
                                        groupListItem = items.getJSONObject(i);
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                                // Only the first cell whose k.getName() matches is updated. If no item
                                // matched, the cells stay untouched.
                                if (groupListItem != null) {
                                    Iterator<BaseCell> it = cells.iterator();
                                    while (true) {
                                        if (it.hasNext()) {
                                            BaseCell next = it.next();
                                            if ("detail_group_list".equalsIgnoreCase(next.k.getName())) {
                                                // The new item is stored in the cell's l before the
                                                // cell is passed to removeCell, so removeCell
                                                // receives the cell already carrying the reply data.
                                                next.l = groupListItem;
                                                SquareFragment.this.liquid.getLayoutContainer().removeCell(next);
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil2.logError("HomeFeedPresenter", e.getMessage());
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, responseText, new Boolean(isCacheData)});
                    }
                }
            }, PAGE_NAME);
            HashMap params = new HashMap();
            params.put("updateType", "userGroupList");
            this.feedRequest.request(params, false);
            return;
        }
        ipChange.ipc$dispatch("f.()V", new Object[]{this});
    }

    @Override
    public NetStrategy getNetStrategy() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NetStrategy.NET_ONLY : (NetStrategy) ipChange.ipc$dispatch("c.()Lcom/taobao/android/cmykit/liquid/network/NetStrategy;", new Object[]{this});
    }

    @Override
    public TopCropLottieView createLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TopCropLottieView) ipChange.ipc$dispatch("d.()Lcom/taobao/homeai/homepage/view/TopCropLottieView;", new Object[]{this});
        }
        TopCropLottieView topCropLottieView = new TopCropLottieView(this.context);
        topCropLottieView.setAnimation("homepage_square_loading.json");
        topCropLottieView.loop(true);
        topCropLottieView.setBackgroundColor(-1);
        topCropLottieView.setVisibility(View.GONE);
        return topCropLottieView;
    }

    @Override
    public List<CellListener> getExtraPlugins() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("e.()Ljava/util/List;", new Object[]{this});
        }
        ArrayList plugins = new ArrayList();
        this.plugin.setBottomOffset(48);
        this.plugin.setTopOffset(80);
        plugins.add(this.plugin);
        plugins.add(new CommentStatePlugin(this.context));
        return plugins;
    }

    @Override
    public void clickTab(HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.clickTab(params);
        } else {
            ipChange.ipc$dispatch("b.(Ljava/util/HashMap;)V", new Object[]{this, params});
        }
    }

    @Override
    public void reloadNetOnly(HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.reloadNetOnly(params);
        } else {
            ipChange.ipc$dispatch("c.(Ljava/util/HashMap;)V", new Object[]{this, params});
        }
    }

    @Override
    public String getLiquidName() {
        // Also passed to MtopRequester in showLoadingAnimation, so the group-list request uses the
        // same liquid name.
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "liquid_homepage" : (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getPageUrl() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "2019072201" : (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }
}
