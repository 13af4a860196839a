/*
 * Runs a paged keyword search against a backend service through mtop and hands the caller up to
 * four typed result sections (articles, users, groups, goods) via SearchListener. search fills a
 * parameter map and chooses the service code from useNewSearchService. It then registers an
 * anonymous listener and starts the request. On success each section is parsed on its own and
 * passed as null when absent or empty. Every failure path commits an alarm with the request
 * parameters plus error details and calls onFailure.
 */
package com.taobao.homeai.search.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.search.net.model.NextPage;
import com.taobao.homeai.search.net.model.PagedResult;
import com.taobao.homeai.search.net.tac.TacExecuteRequest;
import com.taobao.homeai.search.net.tac.TacExecuteResponse;
import com.taobao.homeai.search.ui.bean.SearchArticleBean;
import com.taobao.homeai.search.ui.bean.SearchGoodsBean;
import com.taobao.homeai.search.ui.bean.SearchGroupBean;
import com.taobao.homeai.search.ui.bean.SearchPreciseBean;
import com.taobao.homeai.search.ui.bean.SearchUserBean;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 搜索业务Business，用来请求后台
 */
public class SearchBusiness {
    private static String TAG = SearchBusiness.class.getSimpleName();

    private SearchBusiness() {

    }

    public interface SearchListener {
        /**
         * Sections arrive in the order article, user, group, item; any of them may be null, and
         * precise is always null when called from this class.
         */
        void onSuccess6(PagedResult<SearchArticleBean> article, PagedResult<SearchUserBean> user, PagedResult<SearchGroupBean> group, PagedResult<SearchGoodsBean> item, SearchPreciseBean precise);

        void onFailure();
    }

    public static SearchBusiness getInstance() {
        return SearchBusinessHolder.getInstance();
    }

    /**
     * 按关键词搜索，结果按文章、用户、群组和商品分别回调
     *
     * @param useNewSearchService true 时使用 2019081405，否则使用 2019051507
     */
    public void search(String keyword, int pageNo, String type, String spuId, String brandId, boolean useNewSearchService, SearchListener searchListener) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo", String.valueOf(pageNo));
        paramMap.put("keyword", keyword);

        TacExecuteRequest request = new TacExecuteRequest();
        if (!TextUtils.isEmpty(spuId)) {
            paramMap.put("spuId", spuId);
        }
        if (!TextUtils.isEmpty(brandId)) {
            paramMap.put("brandId", brandId);
        }
        paramMap.put("type", type);
        // The flag only switches the service code; the response entry is looked up by whichever
        // code was chosen, so the parameters and parsing stay the same.
        if (useNewSearchService) {
            request.msCodes = "2019081405";
        } else {
            request.msCodes = "2019051507";
        }
        request.paramMap = paramMap;
        RemoteBusiness remoteBusiness =
                RemoteBusiness.build(request, TaoHelper.getTTID()).reqMethod(MethodEnum.POST);
        remoteBusiness.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TLog.loge("ihome_search", TAG, "onSuccess" + mtopResponse.toString());
                try {

                    TacExecuteResponse tacExecuteResponse = (TacExecuteResponse) baseOutDo;
                    // A null entry or a missing success flag throws here and is handled by the
                    // catch as a format mismatch (alarm suffix _2).
                    JSONObject successObj = tacExecuteResponse.data.getJSONObject(request.msCodes);
                    if (!successObj.getBoolean("success")) {
                        // errorArgs is the request's own parameter map, so the error fields are
                        // added to that same map before it is passed to the alarm.
                        HashMap<String, String> errorArgs = request.paramMap;
                        errorArgs.put("errorCode", successObj.getString("errorCode"));
                        errorArgs.put("errorMsg", successObj.getString("errorMsg"));
                        // The alarm suffix tells which path failed: _1 the service reported
                        // failure, _2 the response could not be parsed, _3 network or interface
                        // error, _4 system error.
                        AlarmUtil.commitXflushAlarm(TAG + "_1", "客户端参数不匹配", errorArgs);
                        searchListener.onFailure();
                        TLog.logd("ihome_search", TAG, "onSuccess err" + tacExecuteResponse.getData().toString());
                        return;
                    }
                    JSONObject dataObj = successObj.getJSONObject("data");


                    // Each section follows the same rule: it is built only when its data array
                    // exists and has at least one element, otherwise null is passed on; a
                    // non-empty array with no nextPage object makes toJSONString throw, and the
                    // whole search then fails.
                    JSONObject userObj = dataObj.getJSONObject("user");
                    PagedResult user = null;
                    if (userObj != null && userObj.getJSONArray("data") != null && userObj.getJSONArray("data").size() > 0) {
                        user = new PagedResult();
                        String userData = userObj.getJSONArray("data").toJSONString();
                        NextPage nextPage = JSON.parseObject(userObj.getJSONObject("nextPage").toJSONString(), NextPage.class);
                        user.title = "user";
                        user.nextPage = nextPage;
                        user.items = JSON.parseArray(userData, SearchUserBean.class);
                    }

                    JSONObject groupObj = dataObj.getJSONObject("group");
                    PagedResult group = null;
                    if (groupObj != null && groupObj.getJSONArray("data") != null && groupObj.getJSONArray("data").size() > 0) {
                        group = new PagedResult();
                        String groupData = groupObj.getJSONArray("data").toJSONString();
                        String nextPageStr = groupObj.getJSONObject("nextPage").toJSONString();
                        group.title = "group";
                        group.nextPage = JSON.parseObject(nextPageStr, NextPage.class);
                        group.items = JSON.parseArray(groupData, SearchGroupBean.class);
                    }

                    JSONObject articleObj = dataObj.getJSONObject("article");
                    PagedResult article = null;
                    if (articleObj != null && articleObj.getJSONArray("data") != null && articleObj.getJSONArray("data").size() > 0) {
                        article = new PagedResult();
                        String articleData = articleObj.getJSONArray("data").toJSONString();
                        String nextPageStr = articleObj.getJSONObject("nextPage").toJSONString();
                        article.title = "article";
                        article.nextPage = JSON.parseObject(nextPageStr, NextPage.class);
                        article.items = JSON.parseArray(articleData, SearchArticleBean.class);
                    }

                    JSONObject goodsObj = dataObj.getJSONObject("item");
                    PagedResult goods = null;
                    if (goodsObj != null && goodsObj.getJSONArray("data") != null && goodsObj.getJSONArray("data").size() > 0) {
                        goods = new PagedResult();
                        String goodsData = goodsObj.getJSONArray("data").toJSONString();
                        String nextPageStr = goodsObj.getJSONObject("nextPage").toJSONString();
                        // The goods section is read from key "item" but is titled "tag", unlike
                        // the other sections, whose title matches their key.
                        goods.title = "tag";
                        goods.nextPage = JSON.parseObject(nextPageStr, NextPage.class);
                        goods.items = JSON.parseArray(goodsData, SearchGoodsBean.class);
                    }

                    // Argument order differs from parsing order: article first, then user, group
                    // and goods, with null in the precise slot.
                    searchListener.onSuccess6(article, user, group, goods, null);

                } catch (Exception e) {
                    // Any runtime exception from parsing, including one thrown by onSuccess6
                    // itself, ends here and also triggers onFailure, reporting mtop's retCode and
                    // retMsg rather than the service's error fields.
                    HashMap<String, String> errorArgs = request.paramMap;
                    errorArgs.put("retCode", mtopResponse.getRetCode());
                    errorArgs.put("retMsg", mtopResponse.getRetMsg());
                    AlarmUtil.commitXflushAlarm(TAG + "_2", "数据格式不匹配", errorArgs);
                    e.printStackTrace();
                    searchListener.onFailure();
                    TLog.loge("ihome_search", TAG, "onSuccess Exception" + e.getMessage());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // On network or interface errors, the mtop return code and message are added to
                // the parameters before the alarm is raised and onFailure is called.
                HashMap<String, String> errorArgs = request.paramMap;
                errorArgs.put("retCode", mtopResponse.getRetCode());
                errorArgs.put("retMsg", mtopResponse.getRetMsg());
                AlarmUtil.commitXflushAlarm(TAG + "_3", "网络，接口异常", errorArgs);
                searchListener.onFailure();
                TLog.logd("ihome_search", TAG, "onError");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                HashMap<String, String> errorArgs = request.paramMap;
                errorArgs.put("retCode", mtopResponse.getRetCode());
                errorArgs.put("retMsg", mtopResponse.getRetMsg());
                AlarmUtil.commitXflushAlarm(TAG + "_4", "网络系统错误", errorArgs);
                searchListener.onFailure();
                TLog.logd("ihome_search", TAG, "onSystemError");
            }
        });
        // The response class given here is what baseOutDo is cast to in onSuccess.
        remoteBusiness.startRequest(TacExecuteResponse.class);
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created once, when getInstance first
     * initializes this class.
     */
    public static class SearchBusinessHolder {
        private static SearchBusiness INSTANCE = new SearchBusiness();

        public static SearchBusiness getInstance() {
            return INSTANCE;
        }
    }
}
