/*
 * Shows the feed model handed over by RecommendSubListActivity as a card list with a video plugin
 * attached. onLazyInitView sets the plugin's offsets, then initDefData posts work that reads
 * feedDataKey from the activity's Intent and fetches the PageUiModel from CacheManager. That work
 * loads the model's data as cards, scrolls to the item whose postId matches the launch extra, then
 * starts playback. The first page comes only from that cached model, while renderNextPage appends
 * later pages. onDestroy removes the cache entry, so the fragment ends the lifetime of the model
 * the activity stored.
 */
package com.taobao.homeai.myhome.fragments.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.homeai.common.CacheManager;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;

import java.util.ArrayList;

import app.media.FeedsContainer;


public class RecommendSubListFragment extends SimpleLiquidFragment {
    public static transient volatile IpChange $ipChange;

    /**
     * The cache key read from the Intent, kept so onDestroy can remove the entry it names.
     */
    private String feedDataKey;

    private PageUiModel mPageUiModel;

    /**
     * Created with the fragment, so builderInvoke, onLazyInitView and the delayed startPlay all
     * work on this one instance.
     */
    private HomeVideoPlugin homeVideoPlugin = new HomeVideoPlugin();

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        // The offsets are set after the superclass's lazy init and before initDefData queues the
        // loading work.
        this.homeVideoPlugin.setTopOffset(48);
        this.homeVideoPlugin.setBottomOffset(180);
        initDefData();
    }

    private void initDefData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initDefData.()V", new Object[]{this});
        } else {
            post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                @RequiresApi(api = 12)
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // Stays 0 when postId is empty or no item matches, so the list then opens at
                    // the top.
                    int realFirstShow = 0;
                    Intent intent = RecommendSubListFragment.this.getActivity().getIntent();
                    Bundle bundle = intent.getExtras();
                    // Without a feedDataKey extra, nothing is loaded and no empty view is shown.
                    if (bundle.containsKey("feedDataKey")) {
                        // A failed lookup or cast is only logged; mPageUiModel then keeps its
                        // earlier value and is checked just below.
                        try {
                            RecommendSubListFragment.this.feedDataKey = (String) bundle.get("feedDataKey");
                            RecommendSubListFragment.this.mPageUiModel = (PageUiModel) CacheManager.getInstance().get(RecommendSubListFragment.this.feedDataKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing model, or one that reports empty data, shows the empty view
                        // and stops before any cards are set.
                        if (RecommendSubListFragment.this.mPageUiModel == null || RecommendSubListFragment.this.mPageUiModel.isDataEmpty()) {
                            RecommendSubListFragment.this.showEmptyView();
                            return;
                        }
                        String postId = bundle.getString("postId", "");
                        JSONArray dataItems = RecommendSubListFragment.this.mPageUiModel.getDataItems();
                        int i = 0;
                        // A linear search for the first item whose postId equals the extra; for
                        // example, if items 0 to 4 have postIds a to e and the extra is "d",
                        // realFirstShow becomes 3. The index comes from getDataItems but scrolls
                        // the cards built from data, so the two lists are taken to line up.
                        while (true) {
                            if (i >= dataItems.size()) {
                                break;
                            }
                            JSONObject itemObject = dataItems.getJSONObject(i);
                            if (!TextUtils.isEmpty(postId) && postId.equals(itemObject.getString("postId"))) {
                                realFirstShow = i;
                                break;
                            }
                            i++;
                        }
                        ArrayList<PageUiModel.Data> data = RecommendSubListFragment.this.mPageUiModel.data;
                        // The cached model's page value is handed to setLastPageParams before the
                        // cards are set.
                        RecommendSubListFragment.this.setLastPageParams(RecommendSubListFragment.this.mPageUiModel.page);
                        // data is serialized to a JSON string and parsed back, so
                        // setCardsFromArray receives a fastjson JSONArray built from the
                        // PageUiModel.Data objects.
                        RecommendSubListFragment.this.mLayoutContainer.setCardsFromArray(JSONArray.parseArray(JSON.toJSONString(data)));
                        if (RecommendSubListFragment.this.getRecyclerView() != null) {
                            RecommendSubListFragment.this.getRecyclerView().scrollToPosition(realFirstShow);
                            // Delaying startPlay by 100 ms lets the scroll to realFirstShow be
                            // handled before the plugin begins playing.
                            RecommendSubListFragment.this.getRecyclerView().postDelayed(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange3 = $ipChange;
                                    if (ipChange3 instanceof IpChange) {
                                        ipChange3.ipc$dispatch("run.()V", new Object[]{this});
                                    } else if (RecommendSubListFragment.this.homeVideoPlugin != null) {
                                        RecommendSubListFragment.this.homeVideoPlugin.startPlay();
                                    }
                                }
                            }, 100L);
                        }
                    }
                }
            });
        }
    }

    /**
     * Without a dispatcher this override does nothing, so first-page results never replace the
     * cards set from the cached model in initDefData.
     */
    @Override
    public void renderFirstPage(JSONArray dataUI) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderFirstPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, dataUI});
        }
    }

    @Override
    public void renderNextPage(JSONArray dataUI) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderNextPage.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, dataUI});
            return;
        }
        // Load-more is switched off on the refresh layout, then the new cards are appended after
        // the existing ones.
        this.mRefreshLayout.setLoadMore(false);
        this.mLayoutContainer.appendCardsFromArray(dataUI);
    }

    @Override
    public void builderInvoke(FeedsContainer.Builder builder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("builderInvoke.(Ltb/ean$a;)V", new Object[]{this, builder});
            return;
        }
        // The plugin is added after the superclass has set up the builder, so the feed container
        // built from it includes homeVideoPlugin.
        super.builderInvoke(builder);
        builder.addPlugin(this.homeVideoPlugin);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Removes the model the activity stored under this key. This is skipped when no key was
        // read, for example when the Intent had no feedDataKey extra.
        if (!TextUtils.isEmpty(this.feedDataKey)) {
            CacheManager.getInstance().remove(this.feedDataKey);
        }
    }

    // Routes super calls requested by the hot-patch runtime, keyed by the method signature's hash.
    public static Object ipc$super(RecommendSubListFragment fragment, String signature, Object... args) throws InstantReloadException {
        switch (signature.hashCode()) {
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -718478085:
                fragment.super$builderInvoke((FeedsContainer.Builder) args[0]);
                return null;
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                return null;
            // Signatures not listed throw, with the signature, its hash and this class's path in
            // the message.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "com/taobao/homeai/myhome/fragments/recommend/RecommendSubListFragment"));
        }
    }

    /**
     * These helpers let ipc$super reach the SimpleLiquidFragment implementations, because a super
     * call can only be made from inside this class.
     */
    private void super$onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void super$builderInvoke(FeedsContainer.Builder builder) {
        super.builderInvoke(builder);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
