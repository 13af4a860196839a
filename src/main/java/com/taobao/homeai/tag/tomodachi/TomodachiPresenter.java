package com.taobao.homeai.tag.tomodachi;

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
 * The tomodachi page's data, as TomodachiFragment asks for it: the tag's header (the tag page's
 * header request, TAC 2019082801, its reply's "extra") and the tag's pictures a page at a time
 * (the tag feed, TAC 2019082600, whose code and last page the picture viewer is handed to ask for
 * more), with the page's link parameters on every request.
 */
public class TomodachiPresenter extends BasePresenter2<TomodachiPresenter.TomodachiView> {

    /** TomodachiFragment, as the presenter fills it. */
    public interface TomodachiView extends BaseView2 {
        void fillHeadArea(TagContentHeadVO headVO);

        void renderFirstPage(JSONArray feeds);

        void renderNextPage(JSONArray feeds);

        /** A first page is in: the overlays go. */
        void requestFirstPageEnd();

        /** true once the list has reached its end. */
        void showLoadMoreEnd(boolean isEnd);

        void showLoadMoreError();

        void showErrorView();

        void hideErrorView();

        void showEmptyView();
    }

    private static final String HEADER_MS_CODE = "2019082801";
    private static final String FEEDS_MS_CODE = "2019082600";
    /** The picture feed's type; no file names it, so this stands for it. */
    private static final String FEEDS_TYPE = "image";

    private HashMap<String, String> params = new HashMap<>();
    private JSONObject page;
    private MtopRequester feedsRequest;

    public void loadFirstPage(HashMap<String, String> params) {
        reloadFirstPage(params, true);
    }

    /** The header and the first page afresh; resetPage drops the last page's cursor first. */
    public void reloadFirstPage(HashMap<String, String> params, boolean resetPage) {
        if (params != null) {
            this.params = params;
        }
        if (resetPage) {
            page = null;
        }
        requestHeader();
        requestFeeds(firstPageParams(), true);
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
        requestFeeds(map, false);
    }

    public String getMsCode() {
        return FEEDS_MS_CODE;
    }

    /** The last reply's page object, the picture viewer's cursor. */
    public JSONObject getPage() {
        return page;
    }

    private HashMap<String, String> firstPageParams() {
        HashMap<String, String> map = new HashMap<>(params);
        map.put("feedsType", FEEDS_TYPE);
        return map;
    }

    /** Without a tag id the header is not asked for: the link's title and subtitle stay. */
    private void requestHeader() {
        final String tagId = params.get("tagId");
        if (TextUtils.isEmpty(tagId)) {
            return;
        }
        new MtopRequester(HEADER_MS_CODE, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String response, boolean isCache) {
                if (getView() == null || response == null) {
                    return;
                }
                JSONObject result = JSON.parseObject(response);
                JSONObject extra = result == null ? null : result.getJSONObject("extra");
                if (extra != null) {
                    getView().fillHeadArea(JSON.parseObject(extra.toJSONString(), TagContentHeadVO.class));
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String response, boolean isCache) {
                // the header keeps the link's texts
            }
        }, "tagHeader").sendWithStrategy(new HashMap<>(params), NetStrategy.CACHE_NET, tagId);
    }

    private void requestFeeds(HashMap<String, String> map, final boolean firstPage) {
        if (feedsRequest != null) {
            feedsRequest.cancel();
        }
        feedsRequest = new MtopRequester(FEEDS_MS_CODE, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String response, boolean isCache) {
                TomodachiView view = getView();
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
                TomodachiView view = getView();
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.showErrorView();
                } else {
                    view.showLoadMoreError();
                }
            }
        }, "tomodachi");
        feedsRequest.sendWithFlag(map, false);
    }
}
