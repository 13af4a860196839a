/*
 * Handles the recommendPost and cancelRecommendPost calls from web pages. It reads articleId from
 * the JSON params, starts the matching task, and answers the page with HY_SUCCESS, isSuccess and
 * the articleId. The answer is sent right after the task is started, so it reports that the
 * request was issued, not what the server replied. RecommendJsBridgeService maps this plugin's
 * name to this class.
 */
package com.taobao.android.cmykit.interact.api.recommend;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;
import android.taobao.windvane.jsbridge.o;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.view.HomeToast;

import java.util.HashMap;

public class RecommendJsBridge extends c {

    /**
     * RecommendJsBridgeService compares this name exactly to decide whether to return this class.
     */
    public static final String PLUGIN_NAME = "WVUserRecommend";

    private WVCallBackContext wvCallBackContext;
    private static final String TAG = "RecommendJsBridge";
    private static final String PARAM_ARTICLE_ID = "articleId";
    private static final String ACTION_RECOMMEND = "recommendPost";
    private static final String ACTION_CANCEL_RECOMMEND = "cancelRecommendPost";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        this.wvCallBackContext = callback;
        // This check compares the action case-sensitively and covers only recommendPost, so
        // cancelRecommendPost still runs for such accounts. A blocked call shows a toast and
        // reports an error to the page.
        if(IHomeLogin.getInstance().isForbiddenAll() && ACTION_RECOMMEND.equals(action)) {

            HomeToast.makeTextWithDuration(callback.getWebview().getContext(), "你的帐号有违规行为，暂无法操作", 1).show();
            callback.error();
            return true;
        }
        // Any exception here, such as params that are not JSON, is reported to the caller as an
        // error.
        try {
            if (ACTION_RECOMMEND.equalsIgnoreCase(action)) {
                //点赞
                HashMap<String, Object> map = JSONObject.parseObject(params, HashMap.class);
                // A missing articleId key gives null, which is passed on to the task as it is.
                String articleId = (String) map.get(PARAM_ARTICLE_ID);
                new RecommendTask(null).recommend(articleId);
                o wvResult = new o("HY_SUCCESS");
                wvResult.a("isSuccess", Boolean.TRUE.toString());
                wvResult.a(PARAM_ARTICLE_ID, articleId);
                wvCallBackContext.success(wvResult);
            } else if (ACTION_CANCEL_RECOMMEND.equalsIgnoreCase(action)) { //取消点赞
                HashMap<String, Object> map = JSONObject.parseObject(params, HashMap.class);
                String articleId = (String) map.get(PARAM_ARTICLE_ID);
                new UnRecommendTask(null).unrecommend(articleId);
                o wvResult = new o("HY_SUCCESS");
                wvResult.a("isSuccess", Boolean.TRUE.toString());
                wvResult.a(PARAM_ARTICLE_ID, articleId);
                wvCallBackContext.success(wvResult);
            }

        } catch (Exception ignore) {
            wvCallBackContext.error();
        }
        // Returns true for every action, including one that matches neither branch; such an action
        // gets no callback at all.
        return true;
    }

}
