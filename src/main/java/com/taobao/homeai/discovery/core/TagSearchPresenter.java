package com.taobao.homeai.discovery.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

import app.core.DiscoveryConfig;

/**
 * Loads the discovery page's tags (its page code from DiscoveryConfig) and hands them to a
 * TagSearchView: the reply's "data" as the first page, none as the empty view, a failure as the
 * error view.
 */
public class TagSearchPresenter extends BasePresenter2<TagSearchPresenter.TagSearchView> {

    private static final String BIZ_NAME = "discovery";

    /**
     * refresh only reaches showErrorView; onlyLoadFromCache asks the cache alone.
     */
    public void loadData(final boolean refresh, boolean onlyLoadFromCache) {
        if (getView() != null) {
            getView().requestFirstPageStart();
        }
        MtopCallSender sender = new MtopCallSender(DiscoveryConfig.getMsCode(), new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String response, boolean isCache) {
                TagSearchView view = getView();
                if (view == null) {
                    return;
                }
                try {
                    view.hideErrorView();
                    JSONObject resp = JSONObject.parseObject(response);
                    JSONArray data = resp == null ? null : resp.getJSONArray("data");
                    if (data == null || data.isEmpty()) {
                        view.showEmptyView();
                    } else {
                        view.renderFirstPage(data);
                    }
                } catch (Exception e) {
                    view.showErrorView(refresh);
                }
                view.requestFirstPageEnd();
                view.refreshEnd();
            }

            @Override
            public void onFailure(BaseMtopRequest request, String response, boolean isCache) {
                TagSearchView view = getView();
                if (view == null) {
                    return;
                }
                view.requestFirstPageEnd();
                view.refreshEnd();
                view.showErrorView(refresh);
            }
        }, BIZ_NAME);
        sender.send(new HashMap<String, String>(), onlyLoadFromCache);
    }

    public interface TagSearchView extends BaseView2 {
        void requestFirstPageStart();

        void requestFirstPageEnd();

        void renderFirstPage(JSONArray data);

        void refreshEnd();

        void showLoadMoreEnd(boolean noMore);

        void showLoadMoreError();

        void showEmptyView();

        void showErrorView(boolean refresh);

        void hideErrorView();
    }
}
