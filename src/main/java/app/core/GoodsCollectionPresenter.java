/*
 * Presenter that fetches the user's item collections in one request of up to 100 entries and
 * drives the view from the reply. The reply's "data" array decides between an empty state and a
 * bound list. Any request failure or parse error shows the network error view.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;
import java.util.Map;

public class GoodsCollectionPresenter extends BasePresenter2<GoodsCollectionPresenter.GoodsCollectionView> {


    public void loadGoodsCollection() {
        HashMap<String, String> params = new HashMap<>();
        params.put("collectType", "item");
        params.put("pageSize", "100");

        new MtopCallSender("2019051404", new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String result, boolean cache) {
                try {
                    // Clears any earlier error first, so a retry after a failure leaves no stale
                    // error on screen.
                    getView().hideErrorView();
                    JSONObject json = JSONObject.parseObject(result);
                    JSONArray array = json.getJSONArray("data");
                    if(array.size() == 0) {
                        getView().showNoContentView();
                    }else{
                        getView().bindListViewData(array);
                    }

                } catch (Exception e) {
                    // Also reached when the reply has no "data" array, since size() is then called
                    // on null.
                    getView().showNetError();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(BaseMtopRequest request, String result, boolean b) {
                getView().showNetError();
            }
        }, "goodsCollection").send(params, true);
    }

    /**
     * Screens driven by this presenter implement these callbacks.
     */
    public interface GoodsCollectionView extends BaseView2 {
        void showNoContentView();

        void showNetError();

        void hideErrorView();

        void bindListViewData(JSONArray data);
    }
}
