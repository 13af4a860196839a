/*
 * Fetches a group's header data over the Mtop network layer and hands the parsed JSON to the
 * attached HeaderView, turning its error view on or off. The view is looked up again inside each
 * callback, so a result that arrives after the view is gone is dropped.
 */
package com.taobao.homeai.topic.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public class GroupHeaderPresenter extends BasePresenter2<GroupHeaderPresenter.HeaderView> {

    /**
     * paramsMap and pageName go to the sender unchanged. The callback ignores fromCache, so cached
     * and network results are rendered the same way.
     */
    public void requestHeader(HashMap<String, String> paramsMap, String pageName) {
        new MtopCallSender("2019091200", new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String result, boolean fromCache) {
                if (getView() != null) {
                    // A null result counts as an error. A body that parses to null still hides the
                    // error view but renders nothing.
                    if (result != null){
                        getView().hideErrorView();
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject != null){
                            getView().renderHead(jsonObject);
                        }
                    }else {
                        getView().showErrorView();
                    }

                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String result, boolean fromCache) {
                if (getView() != null) {
                    getView().showErrorView();
                }
            }
        }, "groupHeader").sendWithStrategy(paramsMap, NetStrategy.CACHE_NET,pageName);

    }

    /**
     * renderHead receives the parsed body, showErrorView is called on failure or a null result,
     * and hideErrorView is called before rendering.
     */
    public interface HeaderView extends BaseView2 {
        void renderHead(JSONObject jsonObject);
        void showErrorView();
        void hideErrorView();
    }
}
