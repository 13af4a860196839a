/*
 * Loads a home feed's first page and its later pages through network requests, and passes the
 * results to the attached view. init stores the endpoint and biz id, creates a main-thread
 * Handler, restores a saved recommendation id from preferences and sends the first request. The
 * latest response's "page" object holds the paging state, and its fields become the parameters of
 * the next-page request. canLoadMore lets only one next-page load run; it is reopened at once or
 * one second later through the handler, so init must run before loadNextPage. A next page whose
 * first item matches the previous page's first item is reported as no new data and is not
 * appended.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.utils.AnimationSwitch;
import com.taobao.homeai.homepage.fragment.maintab.config.MainTabConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;
import com.taobao.tao.Globals;

import java.util.HashMap;

/**
 * 首页信息流的首屏与分页加载
 */
public class FrontPagePresenter extends BasePresenter2<FrontPagePresenter.FrontPageView>  {

    /**
     * Loaded from the "selectionExposure" preferences in init and replaced after each first-page
     * response; sent as "topRecommendId" with every request, and still null if init returned
     * early.
     */
    private String topRecommendId;
    public interface FrontPageView extends BaseView2{
       void onRequestStarted();
       void onRequestFinished();
       void onFirstPage(JSONArray dataModel);
       void appendData(JSONArray dataModel);
       void onNoNewData();
       void setNoMoreData(boolean flag);

    }

    private String apiUrl;
    private String bizId;
    /**
     * Replaced by every response, even an empty one; when it is null or hasNextPage is false,
     * loadNextPage sends nothing.
     */
    private JSONObject page;
    /**
     * Cleared when loadNextPage starts. It is set back to true on failure, when the view is gone
     * or there is no next page, or one second after a handled response.
     */
    private boolean canLoadMore = true;
    /**
     * Only next-page responses set this, so the first next-page load after a refresh skips the
     * duplicate check.
     */
    private JSONArray data;
    private Handler handler;

    public void init(String apiUrl, String bizId) {
        this.apiUrl = apiUrl;
        this.bizId = bizId;
        // The handler is created before the empty check, so resetLoadingDelayed has a handler even
        // when init returns early.
        handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(this.apiUrl) || TextUtils.isEmpty(bizId)){
            if (getView() != null){
            }
            return;
        }

        SharedPreferences sp = Globals.getApplication().getSharedPreferences("selectionExposure", Context.MODE_PRIVATE);
        if (sp != null) {
            topRecommendId = sp.getString("topRecommendId", "");
        }


        TrackingUtils.trackCustomEvent("Page_iHomeAPP_Home", "requestFirstPage presenter init", null);
        requestPage(true);
    }

    public void requestPage(boolean flag){
        // Records the request time in MainTabConfig before each first-page request.
        MainTabConfig.getInstance().setLastRecordTime(System.currentTimeMillis());
        MtopCallSender sender =  new MtopCallSender(apiUrl, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String responseString, boolean fromCache) {
                if (getView()==null){
                    return;
                }
                getView().onRequestFinished();

                try {
                    getView().onRequestStarted();
                    JSONObject json = JSONObject.parseObject(responseString);
                    page = json.getJSONObject("page");
                    JSONArray dataArray = json.getJSONArray("data");
                    // A missing "data" array throws here, and the catch block handles it; an empty
                    // array leaves the view and the no-more-data state unchanged.
                    if (dataArray.size() == 0){
                        return;
                    }

                    // A single entry without items counts as an empty response.
                    if (dataArray.size() == 1){
                        JSONObject _json = dataArray.getJSONObject(0);
                        if (_json == null || _json.getJSONArray("items") == null || _json.getJSONArray("items").size() == 0){
                            return;
                        }
                    }

                    getView().onFirstPage(dataArray);

                    // Reads the first item of the first entry; any missing level throws and ends
                    // up in the catch block.
                    String firstItemTopRecommendId = dataArray.getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("topRecommendId");
                    if (!TextUtils.isEmpty(firstItemTopRecommendId)) {
                        SharedPreferences sp = Globals.getApplication().getSharedPreferences("selectionExposure", Context.MODE_PRIVATE);
                        if (sp != null) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("topRecommendId", firstItemTopRecommendId);
                            // commit writes synchronously, so the id is stored before the
                            // in-memory copy changes.
                            editor.commit();
                            topRecommendId = firstItemTopRecommendId;
                        }
                    }
                    // A missing page object or a missing hasNextPage flag both count as no more
                    // data.
                    if (page != null  &&  page.getBooleanValue("hasNextPage")){
                        getView().setNoMoreData(false);
                    }else {
                        getView().setNoMoreData(true);
                    }

                }catch (Exception e){
                    getView().onRequestFinished();
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(BaseMtopRequest request, String responseString, boolean fromCache) {
                if (getView()!=null){
                    getView().onRequestFinished();
                }

            }
        },bizId);

        HashMap param =  new HashMap();
        param.put("topRecommendId",topRecommendId);
        sender.send(param,flag);



    }


    public void loadNextPage(){
        if (!canLoadMore){
            return;
        }
        canLoadMore = false;
        if (page != null  &&  page.getBooleanValue("hasNextPage")){
            // A JSON round trip copies the page object into a HashMap, so every paging field is
            // sent back; topRecommendId is added later and overwrites any key of the same name.
            HashMap param =JSONObject.parseObject(page.toJSONString(),HashMap.class);
            MtopCallSender mtopCallSender = new MtopCallSender(apiUrl, new MtopResultCallback() {
                @Override
                public void onSuccess(BaseMtopRequest request, String responseString, boolean fromCache) {
                    if (getView()==null){
                        // If no view is attached, the gate reopens at once without the one-second
                        // delay.
                        canLoadMore = true;
                        return;
                    }
                    try {
                        JSONObject json = JSONObject.parseObject(responseString);
                        page = json.getJSONObject("page");
                        JSONArray dataArray = json.getJSONArray("data");
                        // Example: the previous first item is componentName "card", postId "7". If
                        // the new first item also has "card"/"7", onNoNewData fires and data stays
                        // unchanged, but page has already been replaced at the line above.
                        if (data !=null) {
                            JSONObject firstItem = findFirstItem(data);
                            JSONObject firstItemOfNewData = findFirstItem(dataArray);
                            if (firstItem !=null  && firstItemOfNewData!=null){
                                String componentName = firstItem.getString("componentName");
                                String componentNameOfNewData = firstItemOfNewData.getString("componentName");
                                String postId = firstItem.getString("postId");
                                String postIdOfNewData = firstItemOfNewData.getString("postId");

                                // All four values must be non-empty, so items without a postId or
                                // componentName are never treated as duplicates.
                                if (!TextUtils.isEmpty(componentName) && !TextUtils.isEmpty(componentNameOfNewData) && componentName.equals(componentNameOfNewData)
                                        && !TextUtils.isEmpty(postId) && !TextUtils.isEmpty(postIdOfNewData) && postId.equals(postIdOfNewData)
                                   ){
                                    getView().onNoNewData();
                                    resetLoadingDelayed();
                                    return;
                                }
                            }

                        }
                        // Stored before appending, so the next comparison runs against this page.
                        data = dataArray;

                        getView().appendData(dataArray);


                        if (page != null  &&  page.getBooleanValue("hasNextPage")){
                            resetLoadingDelayed();
                            getView().setNoMoreData(false);

                        }else {
                            resetLoadingDelayed();
                            getView().setNoMoreData(true);
                        }

                    }catch (Exception e){
                        // A parse failure ends paging in the view but still reopens the gate after
                        // the delay.
                        resetLoadingDelayed();
                        getView().setNoMoreData(true);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(BaseMtopRequest request, String responseString, boolean fromCache) {
                    // A failure reopens the gate at once, so the next scroll can retry right away.
                    canLoadMore = true;
                    if (getView() != null) {
                        getView().onNoNewData();
                    }
                }
            },bizId);
            param.put("topRecommendId",topRecommendId);
            // Next-page requests always pass false, while first-page requests pass the caller's
            // flag.
            mtopCallSender.send(param,false);

        }else {
            // With no next page, the gate reopens at once, so a later call checks the page state
            // again.
            canLoadMore = true;
        }



    }

    public void resetLoadingDelayed() {
        // Calls that arrive within 1000 ms after a response are dropped by the gate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                canLoadMore = true;
            }
        }, 1000);
    }

    public boolean canRefresh() {
        // Refresh is allowed only while the image-transition switch is on.
        return AnimationSwitch.isImageTransitionEnabled();
    }

    /**
     * Returns the first element of the first entry's "items" array, or null when the array, the
     * entry or items is missing or empty.
     */
    private JSONObject findFirstItem(JSONArray data){
        JSONObject item = null;
        if (data != null && data.size() >0){
            JSONObject tab = data.getJSONObject(0);
            if (tab !=null){
                JSONArray items = tab.getJSONArray("items");
                if (items != null && items.size()>0){

                    item = items.getJSONObject(0);

                }
            }
        }
        return item;
    }



}
