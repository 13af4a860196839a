/*
 * Loads the first page of gallery items through an MTOP request and moves a view through its
 * loading, empty, error and content states. bind stores the API name, item id and parameter map,
 * then either shows the empty view when the API or id is empty or calls loadData. loadData shows
 * the loading indicator and sends the request. The success callback parses the JSON, keeps the
 * page object in pageInfo and tells the view whether more pages follow. Both callbacks return
 * early if the view has been detached.
 */
package com.taobao.android.homeai_gallery;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.HashMap;

public class ArtGalleryPresenter extends BasePublishController<ArtGalleryPresenter.ArtGalleryView> {

            private JSONObject pageInfo;
    private String api;
    private String itemId;
    private HashMap params;

    public void bind(String api, String itemId, HashMap params) {
        this.api = api;
        this.params = params;
        this.itemId = itemId;
        if(TextUtils.isEmpty(this.api)||TextUtils.isEmpty(this.itemId)){
            if(getView()!=null) {
                getView().showEmptyView();
            }
        } else {
            loadData();
        }
    }

    public void loadData(){
        // getView() is not null-checked here, so loadData requires an attached view.
        getView().showLoading();
        MtopRequester sender = new MtopRequester(api, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest req, String data, boolean fromCache) {
                if(getView() == null){
                    return;
                }
                getView().hideLoading();
                try {
                    getView().hideErrorView();
                    // A parse failure, or a response with no data array (getJSONArray returns
                    // null, so size() throws), lands in the catch and shows the error view.
                    JSONObject response = JSONObject.parseObject(data);
                    pageInfo = response.getJSONObject("page");
                    JSONArray itemList = response.getJSONArray("data");
                    if (itemList.size() == 0) {
                        getView().showEmptyView();
                        return;
                    }
                    getView().renderFirstPage(itemList);
                    // hasNextPage true passes false, meaning more can load; a missing page object
                    // or a false flag passes true and ends load-more.
                    if(pageInfo != null && pageInfo.getBooleanValue("hasNextPage")){
                        getView().showLoadMoreEnd(false);
                    } else{
                        getView().showLoadMoreEnd(true);
                    }
                } catch (Exception e){
                    getView().showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest req, String error, boolean fromCache) {
                if(getView() == null){
                    return;
                }
                getView().hideLoading();
                getView().showErrorView();
            }
        }, itemId);
        sender.sendWithFlag(params, false);
    }

    @Override
    public void onDetachView(ArtGalleryView view) {
        super.onDetachView(view);
    }

    /**
     * renderFirstPage receives the non-empty data array exactly as parsed from the response.
     */
    public interface ArtGalleryView extends DataHandler {

        void renderFirstPage(JSONArray itemList);

        void showLoadMoreEnd(boolean isEnd);

        void showEmptyView();

        void showErrorView();

        void hideErrorView();

        void showLoading();

        void hideLoading();
    }
}
