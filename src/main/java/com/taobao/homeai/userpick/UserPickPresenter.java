package com.taobao.homeai.userpick;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

/**
 * Loads the users to pick from for an @: the recommended ones, or those matching a keyword, a page
 * at a time, from one business code with the page's parameters; a reply is {"page": {...},
 * "data": [cards]}.
 */
public class UserPickPresenter extends BasePresenter2<UserPickPresenter.UserPickView> {

    private String msCode;
    private String namespace;
    private String contentId;
    private String keyword;
    private HashMap<String, String> params = new HashMap<>();
    /** The "page" object of the last reply: the cursor of the next page. */
    private JSONObject pageInfo;
    private MtopRequester request;

    public void init(String msCode, HashMap<String, String> params, String namespace, String contentId) {
        this.msCode = msCode;
        this.namespace = namespace;
        this.contentId = contentId;
        if (params != null) {
            this.params = params;
        }
        search(null);
    }

    /** The picker was opened for a comment on a content (it was given the content's id). */
    public boolean isFromComment() {
        return !TextUtils.isEmpty(contentId);
    }

    /** Loads the first page for the keyword; none gives the recommended users. */
    public void search(String keyword) {
        this.keyword = keyword;
        pageInfo = null;
        if (getView() != null) {
            getView().showProgress();
            getView().hideErrorView();
        }
        send(requestParams(), true);
    }

    /** Asks for the next page, while the last reply says there is one. */
    public void refresh() {
        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
            if (getView() != null) {
                getView().showLoadMoreEnd(true);
            }
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        for (String key : pageInfo.keySet()) {
            map.put(key, pageInfo.getString(key));
        }
        map.putAll(requestParams());
        send(map, false);
    }

    private HashMap<String, String> requestParams() {
        HashMap<String, String> map = new HashMap<>(params);
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        return map;
    }

    private void send(HashMap<String, String> map, final boolean firstPage) {
        if (request != null) {
            request.cancel();
        }
        final String searched = keyword;
        request = new MtopRequester(msCode, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest mtopRequest, String data, boolean isCache) {
                if (getView() == null) {
                    return;
                }
                getView().hideProgress();
                try {
                    JSONObject result = JSONObject.parseObject(data);
                    pageInfo = result.getJSONObject("page");
                    JSONArray cards = result.getJSONArray("data");
                    boolean noMore = pageInfo == null || !pageInfo.getBooleanValue("hasNextPage");
                    if (firstPage) {
                        if (cards == null || cards.isEmpty()) {
                            getView().showEmptyView(searched, null);
                            return;
                        }
                        getView().hideErrorView();
                        getView().renderFirstPage(cards);
                    } else if (cards != null && !cards.isEmpty()) {
                        getView().renderNextPage(cards);
                    }
                    getView().showLoadMoreEnd(noMore);
                } catch (Exception e) {
                    onRequestFailure(mtopRequest, data, isCache);
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest mtopRequest, String data, boolean isCache) {
                if (getView() == null) {
                    return;
                }
                getView().hideProgress();
                if (firstPage) {
                    getView().showErrorView();
                } else {
                    getView().showLoadMoreError();
                }
            }
        }, namespace);
        request.sendWithFlag(map, false);
    }

    /** What the picker shows: progress, the pages of users, and its empty, error and end states. */
    public interface UserPickView extends BaseView2 {
        void renderFirstPage(JSONArray data);

        void renderNextPage(JSONArray data);

        /** title: the keyword searched for; none for the recommended users. */
        void showEmptyView(String title, String subTitle);

        void showErrorView();

        void showProgress();

        void hideProgress();

        void hideErrorView();

        void showLoadMoreEnd(boolean noMore);

        void showLoadMoreError();
    }
}
