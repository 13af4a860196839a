package com.taobao.homeai.tag.ui.usertag;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.tag.data.TagContentHeadVO;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

/**
 * The user-tag page's data, as UserTagDetailFragment asks for it: the tag's header (the tag page's
 * header request, TAC 2019082801, its reply's "extra") and the users who gave themselves the tag,
 * a page at a time, with the page's link parameters and its namespace on every request.
 */
public class UserTagPresenter extends BasePresenter2<UserTagPresenter.UserTagView> {

    /** UserTagDetailFragment, as the presenter fills it. */
    public interface UserTagView extends BaseView2 {
        void showErrorView();

        void hideErrorView();

        void showEmptyView();

        /** true once the list has reached its end. */
        void showLoadMoreEnd(boolean isEnd);

        void showLoadMoreError();

        void renderFirstPage(JSONArray templates);

        /** A first page is in: the overlays go. */
        void requestFirstPageEnd();

        void renderNextPage(JSONArray templates);

        void updataHeadUi(TagContentHeadVO result);
    }

    private static final String HEADER_MS_CODE = "2019082801";
    /** The users' list; no file names its TAC code, so this stands for it. */
    private static final String FEEDS_MS_CODE = "user_tag_feeds";

    private HashMap<String, String> params = new HashMap<>();
    private String namespace;
    private String tagId;
    private JSONObject page;
    private MtopRequester feedsRequest;

    public void initParams(HashMap<String, String> params, String namespace, String tagId) {
        if (params != null) {
            this.params = params;
        }
        this.namespace = namespace;
        this.tagId = tagId;
    }

    /** Without a tag id there is no header to ask for: the error view shows. */
    public void requestHeadInfo(HashMap<String, String> params) {
        final String id = params == null ? null : params.get("tagId");
        if (TextUtils.isEmpty(id)) {
            if (getView() != null) {
                getView().showErrorView();
            }
            return;
        }
        new MtopRequester(HEADER_MS_CODE, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String response, boolean isCache) {
                if (getView() == null) {
                    return;
                }
                JSONObject result = response == null ? null : JSON.parseObject(response);
                JSONObject extra = result == null ? null : result.getJSONObject("extra");
                if (extra == null) {
                    getView().showErrorView();
                    return;
                }
                getView().updataHeadUi(JSON.parseObject(extra.toJSONString(), TagContentHeadVO.class));
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String response, boolean isCache) {
                if (getView() != null) {
                    getView().showErrorView();
                }
            }
        }, "tagHeader").sendWithStrategy(new HashMap<>(params), NetStrategy.CACHE_NET, id);
    }

    /** The first page afresh; incremental goes to the request as it is. */
    public void requestFirstPage(boolean incremental, String tagId) {
        if (tagId != null) {
            this.tagId = tagId;
        }
        page = null;
        send(firstPageParams(), incremental, true);
    }

    public void loadNextPage() {
        if (page == null || !page.getBooleanValue("hasNextPage")) {
            if (getView() != null) {
                getView().showLoadMoreEnd(true);
            }
            return;
        }
        // the last page object is the cursor, with the page's parameters on top
        HashMap<String, String> map = new HashMap<>();
        for (String key : page.keySet()) {
            map.put(key, page.getString(key));
        }
        map.putAll(firstPageParams());
        send(map, false, false);
    }

    private HashMap<String, String> firstPageParams() {
        HashMap<String, String> map = new HashMap<>(params);
        if (tagId != null) {
            map.put("tagId", tagId);
        }
        if (namespace != null) {
            map.put("namespace", namespace);
        }
        return map;
    }

    private void send(HashMap<String, String> map, boolean incremental, final boolean firstPage) {
        if (feedsRequest != null) {
            feedsRequest.cancel();
        }
        feedsRequest = new MtopRequester(FEEDS_MS_CODE, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String response, boolean isCache) {
                UserTagView view = getView();
                if (view == null) {
                    return;
                }
                JSONObject result;
                try {
                    result = JSON.parseObject(response);
                } catch (Exception e) {
                    result = null;
                }
                if (result == null) {
                    onRequestFailure(request, response, isCache);
                    return;
                }
                page = result.getJSONObject("page");
                JSONArray feeds = result.getJSONArray("data");
                if (firstPage) {
                    view.requestFirstPageEnd();
                    if (feeds == null || feeds.isEmpty()) {
                        view.showEmptyView();
                        return;
                    }
                    view.renderFirstPage(feeds);
                } else {
                    view.renderNextPage(feeds);
                }
                view.showLoadMoreEnd(page == null || !page.getBooleanValue("hasNextPage"));
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String response, boolean isCache) {
                UserTagView view = getView();
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.showErrorView();
                } else {
                    view.showLoadMoreError();
                }
            }
        }, namespace);
        feedsRequest.sendWithFlag(map, incremental);
    }
}
