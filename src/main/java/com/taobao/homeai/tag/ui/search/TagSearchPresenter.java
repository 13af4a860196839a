package com.taobao.homeai.tag.ui.search;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the tags matching the keyword typed on the tag search page (no keyword: the
 * first page of all tags), using the server's "page" object as the cursor.
 */
public class TagSearchPresenter extends BasePresenter2<TagSearchPresenter.TagSearchView> {

    /** No file names the tag search's TAC code: a stand-in name. */
    static final String MS_CODE = "tag_search";

    private String keyword;
    private JSONObject pageInfo;
    private MtopCallSender request;

    public void search(String keyword) {
        this.keyword = keyword;
        requestFirstPage();
    }

    public void requestFirstPage() {
        if (request != null) {
            request.cancel();
        }
        pageInfo = null;
        send(new HashMap<String, String>(), true);
    }

    public void requestNextPage() {
        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
            return;
        }
        send(JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class), false);
    }

    private void send(Map<String, String> params, final boolean firstPage) {
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        request = new MtopCallSender(MS_CODE, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String result, boolean cache) {
                if (getView() == null) {
                    return;
                }
                JSONArray array;
                try {
                    JSONObject objects = JSONObject.parseObject(result);
                    pageInfo = objects.getJSONObject("page");
                    array = objects.getJSONArray("data");
                } catch (Exception e) {
                    onFailure(request, e.getMessage(), cache);
                    return;
                }
                if (firstPage) {
                    getView().requestFirstPageEnd();
                    if (array == null || array.isEmpty()) {
                        getView().showEmptyView();
                        return;
                    }
                    getView().renderFirstPage(array);
                } else {
                    getView().renderNextPage(array);
                }
                getView().showLoadMoreEnd(pageInfo == null || !pageInfo.getBooleanValue("hasNextPage"));
            }

            @Override
            public void onFailure(BaseMtopRequest request, String errMsg, boolean cache) {
                if (getView() == null) {
                    return;
                }
                if (firstPage) {
                    getView().requestFirstPageEnd();
                    getView().showErrorView();
                } else {
                    getView().showLoadMoreError();
                }
            }
        }, "tagSearch");
        request.send(new HashMap<>(params), false);
    }

    public interface TagSearchView extends BaseView2 {

        void renderFirstPage(JSONArray array);

        void renderNextPage(JSONArray array);

        void requestFirstPageEnd();

        void showLoadMoreEnd(boolean noMore);

        void showLoadMoreError();

        void showErrorView();

        void hideErrorView();

        void showEmptyView();
    }
}
