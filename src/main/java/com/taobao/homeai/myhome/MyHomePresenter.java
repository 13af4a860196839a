/*
 * Loads and interprets the user page header for the MyHomeView that is attached. loadData stores
 * the API name, parameters and cache key, then fetchData sends the request with the
 * cache-then-network strategy. The success callback checks the response shape, builds share
 * parameters, renders the first data node and hands its first item to showUserInfo, which converts
 * it to a PageHeaderModel and updates the user area, the black view or the tabs. refresh and
 * onFollowChanged reuse the state left by the last load, so loadData must come first.
 */
package com.taobao.homeai.myhome;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.myhome.network.userInfo.FeedsTag;
import com.taobao.homeai.myhome.network.userInfo.PageHeaderModel;
import com.taobao.homeai.myhome.network.userInfo.StatisticsInfo;
import com.taobao.homeai.myhome.network.userInfo.UserInfo;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;
import java.util.List;

public class MyHomePresenter extends BasePresenter2<MyHomePresenter.MyHomeView> {

    public static final String HEAD_INFO = "ihome_myhome_personal_head";

    public JSONObject shareInfo;

    /**
     * Kept from the last loadData so that fetchData and refresh can resend the same request.
     */
    public String apiName;
    public HashMap<String, String> params;
    public String cacheKey;
    /**
     * Holds the request in flight so that a new fetchData can cancel it first.
     */
    public MtopRequester request;
    private String pageSource;
    private JSONObject extra;
    public JSONObject pageInfo;

    public void loadData(String apiName, HashMap<String, String> params, String cacheKey) {
        this.apiName = apiName;
        this.params = params;
        this.cacheKey = cacheKey;
        // An empty name or key, or null or empty params, shows the error view and sends nothing.
        if (TextUtils.isEmpty(this.apiName) || TextUtils.isEmpty(this.cacheKey) || params == null || params.size() == 0) {
            if (getView() != null) {
                getView().showErrorView();
            }
        } else {
            fetchData();
        }
    }

    public void setPageSource(String pageSource){
        // An empty value is ignored, so the previous page source is kept.
        if(!TextUtils.isEmpty(pageSource)){
            this.pageSource = pageSource;
        }
    }

    private JSONObject toShareParams(JSONObject extra) {
        JSONObject params = new JSONObject();
        params.put("url", extra.get("shareUrl"));
        params.put("title", extra.get("shareText"));
        // The scene is always the fixed string "1"; url and title are taken from the response's
        // extra object under its share keys.
        params.put("scene", "1");
        return params;
    }


    public void fetchData() {
        // Cancelling the earlier request keeps an older response from rendering over a newer one.
        if (request != null) {
            request.cancel();
        }

        if (getView() != null) {
            getView().hideErrorView();
        }

        // If params was never set, nothing is sent and the view only has its error view hidden.
        if (params != null && !params.isEmpty()) {
            request = new MtopRequester(apiName, new MtopRequestCallback() {
                @Override
                public void onRequestSuccess(BaseMtopRequest request, final String result, boolean isCache) {
                    // isCache is not looked at, so cached and network results go through the same
                    // parsing.
                    if(getView() == null){
                        return;
                    }
                    try {
                        getView().hideErrorView();
                        JSONObject json = JSONObject.parseObject(result);
                        pageInfo = json.getJSONObject("page");
                        // A missing data array or page key throws here or below; the catch then
                        // shows the error view.
                        JSONObject defaultData = json.getJSONArray("data").getJSONObject(0);//默认有1个数据节点
                        // The response needs a non-empty first data node with at least one item;
                        // otherwise the error view is shown and loading ends.
                        if(defaultData ==null || defaultData.size() == 0 || defaultData.getJSONArray("items").size() == 0){
                            getView().showErrorView();
                            getView().hideLoadingView();
                            return;
                        }
                        getView().hideErrorView();
                        extra = json.getJSONObject("extra");
                       // The status is compared as the string "-1", so a numeric -1 does not
                       // count. hideDestoryedView runs whenever the status is not "-1".
                       if (extra != null && "-1".equals(extra.get("userStatus"))) {
                            getView().showDestoryedView();
                            return;
                        }
                        getView().hideDestoryedView();

                        if (json.getJSONObject("extra") != null) {
                            shareInfo = toShareParams(json.getJSONObject("extra"));
                        }
                        final JSONArray items = defaultData.getJSONArray("items");
                        JSONObject headData = new JSONObject();
                        // When the first item is a JSONObject it must hold userInfo. Any other
                        // kind of item leaves headData empty, so showUserInfo returns without
                        // updating the header.
                        if(items.get(0)  instanceof JSONObject) {
                            headData = (JSONObject) items.get(0);
                            if(headData.getJSONObject("userInfo") == null){
                                getView().showErrorView();
                                getView().hideLoadingView();
                                return;
                            }
                        }
                        if(headData.getJSONObject("userInfo") != null){
                            // A single-space value is written into userInfo under both keys before
                            // renderHead receives the node.
                            headData.getJSONObject("userInfo").put("followStateText", " ");
                            headData.getJSONObject("userInfo").put("isFromMyHomeActivity", " ");
                        }
                        JSONArray jsonArray = new JSONArray();
                        // renderHead gets a one-element array wrapping the whole first data node,
                        // not only the header item.
                        jsonArray.add(defaultData);
                        getView().renderHead(jsonArray);
                        showUserInfo(headData);
                        getView().hideLoadingView();
                    } catch (Exception ex) {
                        getView().showErrorView();
                        getView().hideLoadingView();
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest request, String result, boolean isCache) {
                    if(getView() == null){
                        return;
                    }
                    getView().showErrorView();
                    getView().hideLoadingView();
                }
            }, cacheKey);
            // The third argument joins "tac", the API name and the parameter map's toString.
            request.sendWithStrategy(params, NetStrategy.CACHE_NET, "tac" + apiName + params.toString());
        }
    }

    // The older user page (MyHomeFragment) reads the same header as its user info, statistics and
    // tabs, for the user it is told of.
    private String targetUserId;
    private boolean fromMainTab;
    /**
     * When true, the next successful header skips the tab update; showUserInfo clears it again.
     */
    private boolean onlyHead;
    /**
     * Filled by showUserInfo and later changed in place by onFollowChanged.
     */
    private PageHeaderModel headerModel;

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setFromMainTab(boolean fromMainTab) {
        this.fromMainTab = fromMainTab;
    }

    /** Whether the page is the signed-in user's own (no user given counts as one's own). */
    public boolean isSelf() {
        String userId = IHomeLogin.getInstance().getUserId();
        return TextUtils.isEmpty(targetUserId) || targetUserId.equals(userId);
    }

    public void loadData() {
        onlyHead = false;
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns the login user id into the string sent when no target is set.
        params.put("targetId", TextUtils.isEmpty(targetUserId) ? String.valueOf(IHomeLogin.getInstance().getUserId()) : targetUserId);
        params.put("isDynamicFeeds", "false");
        params.put("fromMainTab", String.valueOf(fromMainTab));
        loadData(HEAD_INFO, params, HEAD_INFO);
    }

    /** Loads the header again; the tabs' pages are refreshed with it unless only the header is asked for. */
    public void refresh(boolean onlyHead) {
        this.onlyHead = onlyHead;
        // Resends the last stored request, so loadData must have run first.
        fetchData();
    }

    /**
     * A follow changed: on the shown user's page (target true) its fans count and the follow state
     * of its posts; the header is shown again.
     */
    public void onFollowChanged(boolean target, boolean followed) {
        if (headerModel == null || headerModel.userInfo == null || getView() == null) {
            return;
        }
        if (target && headerModel.statisticsInfo != null) {
            for (StatisticsInfo info : headerModel.statisticsInfo) {
                if (info != null && "accountFansCount".equals(info.code)) {
                    try {
                        // For example, a count of "10" becomes "11" when followed; "0" after an
                        // unfollow gives -1, which is clamped to "0". A count that is not a number
                        // is left unchanged.
                        long count = Long.parseLong(info.count) + (followed ? 1 : -1);
                        info.count = String.valueOf(Math.max(0, count));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        // A follow change on another user (target false) changes no data here and only redraws the
        // header.
        if (target) {
            headerModel.userInfo.followed = followed;
            getView().updateFeedsFollowData(followed);
        }
        // isSelf is passed both as the edit flag and as the identity flag.
        getView().updateUserInfoArea(headerModel.userInfo, headerModel.statisticsInfo, isSelf(), isSelf());
    }

    private void showUserInfo(JSONObject headData) {
        if (getView() == null || headData == null || headData.getJSONObject("userInfo") == null) {
            return;
        }
        // The header item is converted to a PageHeaderModel by fastjson.
        headerModel = headData.toJavaObject(PageHeaderModel.class);
        UserInfo userInfo = headerModel.userInfo;
        // A blacklisted user, or one's own page while the account is forbidden, shows the black
        // view instead of the header. Its second argument is true only in the forbidden case.
        if (userInfo.isInBlacklist || (isSelf() && IHomeLogin.getInstance().isForbiddenAll())) {
            getView().showBlackView(userInfo, !userInfo.isInBlacklist);
            return;
        }
        getView().updateUserInfoArea(userInfo, headerModel.statisticsInfo, isSelf(), isSelf());
        if (!onlyHead && headerModel.tabs != null && !headerModel.tabs.isEmpty()) {
            getView().updateTabLayout(headerModel.tabs, false, false);
        }
        // Reached only after a normal header, so a black view leaves onlyHead as it was.
        onlyHead = false;
    }

    /**
     * Only the loading and error callbacks must be implemented. The rest default to doing nothing,
     * so each page overrides only what it uses.
     */
    public interface MyHomeView extends BaseView2 {
        void hideLoadingView();

        void showErrorView();
        void hideErrorView();
        default void renderHead(JSONArray defaultData) {
        }

        default void showDestoryedView() {
        }

        default void hideDestoryedView() {
        }

        // the older user page's callbacks
        default void updateUserInfoArea(UserInfo userInfo, List<StatisticsInfo> statisticsInfoList, boolean finalCanEdit, boolean showIdentity) {
        }

        default void postCountChange(boolean increase, String tagName) {
        }

        default void showBlackView(UserInfo userInfo, boolean forbidden) {
        }

        default void updateTabLayout(List<FeedsTag> feedsTags, boolean onlyDynamic, boolean fromNav) {
        }

        default void showToast(String msg) {
        }

        default void updateFeedsFollowData(boolean followed) {
        }
    }
}
