/*
 * Loads the discovery feed for a view and reports each result back through the DiscoveryView
 * callbacks. loadData or requestData fetch the first page using the code returned by
 * DiscoveryConfig. The reply's data array picks either a tabbed or a plain layout, and its page
 * object is stored in pageJson. loadNextPage then sends the entries of pageJson as request
 * parameters. Each reply replaces pageJson, and its hasNextPage flag decides whether load-more has
 * ended.
 */
package com.taobao.homeai.discovery;

import com.taobao.android.cmykit.utils.UtTrackUtils;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

import app.core.DiscoveryConfig;

public class DiscoveryPresenter extends BasePresenter2<DiscoveryPresenter.DiscoveryView> {
    public static transient volatile IpChange $ipChange;
    private static final String CLASS_NAME = DiscoveryPresenter.class.getSimpleName();
    /**
     * Reread from DiscoveryConfig at the start of each load, so a changed code takes effect on the
     * next request.
     */
    private String msCode;
    /**
     * Page object from the latest reply; it is null until a reply arrives, or when a reply has no
     * "page" key.
     */
    private JSONObject pageJson;

    /**
     * Static accessors used by the first-page callback to read and write pageJson; the setter
     * returns the value it stored.
     */
    public static JSONObject setPageJson(DiscoveryPresenter discoveryPresenter, JSONObject jsonObject) {
        discoveryPresenter.pageJson = jsonObject;
        return jsonObject;
    }

    public static JSONObject getPageJson(DiscoveryPresenter discoveryPresenter) {
        return discoveryPresenter.pageJson;
    }

    public void loadData() {
        // When $ipChange is set, the call is passed to its ipc$dispatch with a method key and the
        // arguments, and the body below is skipped; the same guard opens the first-page callbacks.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        this.msCode = DiscoveryConfig.getMsCode();
        // With no code, no request is made and the view shows its empty state.
        if (TextUtils.isEmpty(this.msCode)) {
            if (getView() != null) {
                getView().showEmptyView();
            }
        } else {
            // The first load passes true for onlyLoadFromCache and false for refresh.
            requestData(false, true);
        }
    }

    public void requestData(final boolean refresh, boolean onlyLoadFromCache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(refresh), new Boolean(onlyLoadFromCache)});
            return;
        }
        this.msCode = DiscoveryConfig.getMsCode();
        new StringBuilder("mscode:").append(this.msCode);
        MtopCallSender sender = new MtopCallSender(this.msCode, new MtopResultCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(BaseMtopRequest request, String response, boolean isCache) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, response, new Boolean(isCache)});
                } else if (DiscoveryPresenter.this.getView() != null) {
                    try {
                        DiscoveryPresenter.this.getView().hideErrorView();
                        JSONObject resp = JSONObject.parseObject(response);
                        DiscoveryPresenter.setPageJson(DiscoveryPresenter.this, resp.getJSONObject("page"));
                        JSONArray data = resp.getJSONArray("data");
                        // A null or empty data array leaves the pager state untouched, but
                        // renderFirstPage still receives it.
                        if (!(data == null || data.size() == 0)) {
                            // A tabbed layout means at least two entries whose second has identify
                            // "discoveryFeedsSectionTab". For that case the view gets
                            // hideViewPager(true) and initTabView; every other case gets
                            // hideViewPager(false).
                            if (data.size() < 2 || !TextUtils.equals("discoveryFeedsSectionTab", data.getJSONObject(1).getString("identify"))) {
                                DiscoveryPresenter.this.getView().hideViewPager(false);
                            } else {
                                DiscoveryPresenter.this.getView().hideViewPager(true);
                                DiscoveryPresenter.this.getView().initTabView();
                            }
                        }
                        DiscoveryPresenter.this.getView().renderFirstPage(data);
                        // Load-more state is set only for a non-empty, non-tabbed reply. For
                        // example, three entries with the second's identify "banner" and
                        // page.hasNextPage true give showLoadMoreEnd(false).
                        if (!(data == null || data.size() == 0 || (data.size() >= 2 && TextUtils.equals("discoveryFeedsSectionTab", data.getJSONObject(1).getString("identify"))))) {
                            // A missing page object counts as no next page.
                            if (DiscoveryPresenter.getPageJson(DiscoveryPresenter.this) == null || !DiscoveryPresenter.getPageJson(DiscoveryPresenter.this).getBooleanValue("hasNextPage")) {
                                DiscoveryPresenter.this.getView().showLoadMoreEnd(true);
                            } else {
                                DiscoveryPresenter.this.getView().showLoadMoreEnd(false);
                            }
                        }
                        DiscoveryPresenter.this.getView().refreshEnd();
                        DiscoveryPresenter.this.getView().requestFirstPageEnd();
                    } catch (Exception e) {
                        DiscoveryPresenter.this.getView().showErrorView(refresh);
                        DiscoveryPresenter.this.getView().refreshEnd();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String response, boolean isCache) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, response, new Boolean(isCache)});
                    return;
                }
                if (DiscoveryPresenter.this.getView() == null) {
                    return;
                }
                // refreshEnd runs before the error view is shown.
                DiscoveryPresenter.this.getView().refreshEnd();
                DiscoveryPresenter.this.getView().showErrorView(refresh);
                DiscoveryPresenter.this.getView().requestFirstPageEnd();
            }
        }, "discovery");
        // The first-page request passes no parameter map.
        HashMap<String, String> map = null;
        sender.send(map, onlyLoadFromCache);
    }

    /**
     * The next page, with the last reply's "page" object as its cursor; answers through
     * renderNextPage and showLoadMoreEnd, or showLoadMoreError.
     */
    public void loadNextPage() {
        this.msCode = DiscoveryConfig.getMsCode();
        HashMap<String, String> map = new HashMap<>();
        // Before any page object is stored, the map stays empty.
        if (this.pageJson != null) {
            map.putAll(UtTrackUtils.toStringMap(this.pageJson));
        }
        new MtopCallSender(this.msCode, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String response, boolean isCache) {
                if (getView() == null) {
                    return;
                }
                try {
                    JSONObject resp = JSONObject.parseObject(response);
                    // The new page object replaces the cursor, so the next call continues from
                    // this reply.
                    pageJson = resp.getJSONObject("page");
                    getView().renderNextPage(resp.getJSONArray("data"));
                    // End is signalled when the page object is absent or hasNextPage is false.
                    // With hasNextPage true the argument is false and more pages can be requested.
                    getView().showLoadMoreEnd(pageJson == null || !pageJson.getBooleanValue("hasNextPage"));
                } catch (Exception e) {
                    // Parse errors and missing keys show the load-more error state and keep the
                    // earlier pageJson unless it was already replaced.
                    getView().showLoadMoreError();
                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String response, boolean isCache) {
                if (getView() != null) {
                    getView().showLoadMoreError();
                }
            }
        }, "discovery").send(map, false);
    }

    /**
     * Callbacks through which the presenter drives the screen; each is invoked only while
     * getView() returns a non-null view.
     */
    public interface DiscoveryView extends BaseView2 {
        void hideErrorView();

        void hideViewPager(boolean hide);

        void initTabView();

        void refreshEnd();

        void renderFirstPage(JSONArray data);

        void showEmptyView();

        /**
         * Receives the refresh flag that requestData was given.
         */
        void showErrorView(boolean refresh);

        /**
         * True means no further pages are expected.
         */
        void showLoadMoreEnd(boolean end);

        void renderNextPage(JSONArray data);

        void showLoadMoreError();

        void requestFirstPageEnd();
    }
}
