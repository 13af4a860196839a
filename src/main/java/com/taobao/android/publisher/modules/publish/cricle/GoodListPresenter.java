/*
 * Loads a paged list of goods over an Mtop request and passes each result to a GoodListView. init
 * stores the context and the group and topic ids, and loadGoodList builds the request parameters
 * and sends the request. The success callback merges each page's items into goodItems and renders
 * the whole collected list. While the server reports another page and the host Activity is not
 * destroyed, it calls loadGoodList again, so one refresh pulls every page in turn. The loading
 * flag blocks overlapping requests, and pageNo, totalPage and hasNextPage carry the paging state
 * between calls.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.HashMap;

public class GoodListPresenter extends BasePublishController<GoodListPresenter.GoodListView> {
    public static transient volatile IpChange $ipChange;
    /**
     * Used only to check that the host is a live Activity before the next page is requested
     * automatically.
     */
    private Context context;

    private String sceneType;
    private String bizType;
    private String topicIds;
    private String groupId;

    /**
     * Sent as currentPageNo. After each successful response it holds the page number the server
     * returned, not a value counted up locally.
     */
    private int pageNo = 1;

    /**
     * Page number of the last rendered response. It starts at -1, so the first response after a
     * refresh can never match it.
     */
    private int totalPage = -1;

    private boolean hasNextPage = true;

    /**
     * Set before a request is sent and cleared in both callbacks. While it is true, loadGoodList
     * does nothing, so at most one request is in flight.
     */
    private boolean loading = false;

    private JSONArray goodItems = new JSONArray();

    private HashMap<String, Object> requestParams = new HashMap<>();


    /**
     * Must run before loadGoodList, because the request reads groupId and topicIds and the success
     * path reads context.
     */
    public void init(Context context, String bizType, String sceneType, String groupId, String topicIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, bizType, sceneType, groupId, topicIds});
            return;
        }
        this.bizType = bizType;
        this.sceneType = sceneType;
        this.context = context;
        this.groupId = groupId;
        this.topicIds = topicIds;
    }


    public void loadGoodList(boolean isRefresh) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isRefresh)});
        } else if (!this.loading) {
            // A refresh resets the paging state and drops the collected items. A load-more call
            // with no next page returns without sending anything.
            if (isRefresh) {
                this.pageNo = 1;
                this.totalPage = -1;
                this.hasNextPage = true;
                this.goodItems.clear();
            } else if (!this.hasNextPage) {
                return;
            }
            this.loading = true;
            // The parameters are rebuilt from scratch on each call, so no key from an earlier
            // request survives. currentPageNo is sent as a string.
            this.requestParams.clear();
            this.requestParams.put("bizType", "publish");
            this.requestParams.put("sceneType", "home");
            this.requestParams.put("categoryId", "-2");
            this.requestParams.put("categoryIndex", Integer.valueOf(0));
            this.requestParams.put("liquidName", "ihome_category_group_list");
            this.requestParams.put("topicIds", this.topicIds);
            this.requestParams.put("groupId", this.groupId);
            this.requestParams.put("currentPageNo", String.valueOf(this.pageNo));
            MtopRequester request = new MtopRequester("ihome_category_group_list", new MtopRequestCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String response, boolean flag) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, response, new Boolean(flag)});
                    } else if (getView() != null) {
                        GoodListPresenter.this.loading = false;
                        try {
                            getView().hideGoodListErrorView();
                            getView().hideGoodListEmptyView();
                            JSONObject responseObject = JSONObject.parseObject(response);
                            JSONArray dataArray = responseObject.getJSONArray("data");
                            JSONObject pageObject = responseObject.getJSONObject("page");
                            if (pageObject != null) {
                                GoodListPresenter.this.pageNo = pageObject.getIntValue("currentPageNo");
                                GoodListPresenter.this.hasNextPage = pageObject.getBoolean("hasNextPage").booleanValue();
                            }
                            // the returned page was already rendered
                            if (GoodListPresenter.this.pageNo == GoodListPresenter.this.totalPage) {
                                // Example: after page 2 renders, totalPage is 2, so a later
                                // response that again reports page 2 only marks the list as ended.
                                getView().showGoodListLoadMoreEnd(true);
                            } else {
                                getView().initConfig(responseObject.getJSONArray("plugin"));
                                // The empty view appears only when three things hold: the first
                                // data entry of this response has no items, nothing was collected
                                // from earlier pages, and the server reports no further page.
                                if ((dataArray.size() == 0 || dataArray.getJSONObject(0).getJSONArray("items") == null || dataArray.getJSONObject(0).getJSONArray("items").size() == 0) && GoodListPresenter.this.goodItems.isEmpty() && !GoodListPresenter.this.hasNextPage) {
                                    getView().showGoodListEmptyView();
                                    getView().enableConfirm(false);
                                    return;
                                }
                                // The first entry's items are replaced by the full collected list,
                                // so renderGoodList always gets every item so far. For example, 10
                                // items from page 1 and 5 from page 2 render as 15.
                                GoodListPresenter.this.goodItems.addAll(dataArray.getJSONObject(0).getJSONArray("items"));
                                dataArray.getJSONObject(0).put("items", GoodListPresenter.this.goodItems);
                                getView().renderGoodList(dataArray);
                                if (GoodListPresenter.this.hasNextPage) {
                                    getView().showGoodListLoadMoreEnd(false);
                                    // keep loading the following pages while the host activity is alive
                                    if (GoodListPresenter.this.context != null && (GoodListPresenter.this.context instanceof Activity) && !((Activity) GoodListPresenter.this.context).isDestroyed()) {
                                        GoodListPresenter.this.loadGoodList(false);
                                    }
                                } else {
                                    getView().showGoodListLoadMoreEnd(true);
                                }
                                // Recorded after rendering, so a later response that repeats this
                                // page number is treated as already shown.
                                GoodListPresenter.this.totalPage = GoodListPresenter.this.pageNo;
                            }
                        } catch (Exception e) {
                            getView().showGoodListError();
                            getView().enableConfirm(false);
                        }
                    } else {
                        GoodListPresenter.this.loading = false;
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest baseMtopRequest, String response, boolean flag) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, response, new Boolean(flag)});
                        return;
                    }
                    GoodListPresenter.this.loading = false;
                    // The error view appears only when nothing has been collected. Otherwise the
                    // items already shown stay as they are.
                    if (getView() != null && GoodListPresenter.this.goodItems.isEmpty()) {
                        getView().showGoodListError();
                        getView().enableConfirm(false);
                    }
                }
            }, "group_search_category_grouplist");
            request.sendWithFlag(requestParams, false);
        }
    }


    /**
     * Callbacks that the presenter drives from its response handling. Each empty and error state
     * is paired with enableConfirm(false).
     */
    public interface GoodListView extends DataHandler {
        void enableConfirm(boolean enabled);

        void hideGoodListEmptyView();

        void hideGoodListErrorView();

        void initConfig(JSONArray plugins);

        void renderGoodList(JSONArray data);

        void showGoodListEmptyView();

        void showGoodListError();

        void showGoodListLoadMoreEnd(boolean end);
    }
}
