/*
 * Presenter that pages through the user's vote collections and removes selected votes.
 * loadVoteList stores the version and API name that both page loads pass to MtopCallSender, so it
 * has to run before loadFirstPage or loadNextPage. Each reply's "page" object is kept and becomes
 * the parameters of the next page request. Load failures update the view and also send a tracking
 * event with the failure text, while removeVotes only logs and tracks its outcome.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.community.collection.service.CollectionOperations;
import com.taobao.android.community.collection.service.CollectionData;
import com.taobao.android.community.collection.service.CollectionService;
import com.taobao.android.community.collection.service.CollectionUtils;
import com.taobao.android.community.core.network.NetworkResponse2;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ResultCallback2;

public class VoteCollectionPresenter extends BasePresenter2<VoteCollectionPresenter.VoteCollectionView> {

    /**
     * Both are set by loadVoteList, even when empty, in which case no request is made.
     */
    private String voteVersion;
    private String voteApiName;
    /**
     * Last "page" object received; null stops loadNextPage.
     */
    private JSONObject pageInfo;

    public void loadVoteList(String version, String apiName) {
        voteVersion = version;
        voteApiName = apiName;
        // Either value missing means there is nothing to call, so the list shows as empty instead
        // of failing.
        if (TextUtils.isEmpty(voteVersion) || TextUtils.isEmpty(voteApiName)) {
            if (getView() != null) {
                getView().showEmptyView();
            }
            return;
        }
        loadFirstPage();
    }

    public void loadFirstPage() {
        // Built as a HashMap because send takes one; the cast at the call relies on it.
        Map<String, String> params = new HashMap<>();
        params.put("collectType", "vote");
        new MtopCallSender(voteVersion, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String result, boolean cache) {
                if (getView() == null) {
                    return;
                }
                try {
                    getView().hideErrorView();
                    JSONObject objects = JSONObject.parseObject(result);
                    pageInfo = objects.getJSONObject("page");
                    JSONArray array = objects.getJSONArray("data");
                    // An empty first page shows the empty view and leaves the load-more state
                    // untouched.
                    if (array.size() == 0) {
                        getView().showEmptyView();
                    } else {
                        getView().renderFirstPage(array);
                        if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                            getView().showLoadMoreEnd(false);
                        } else {
                            getView().showLoadMoreEnd(true);
                        }
                    }
                } catch (Exception e) {
                    // A reply that can't be parsed, such as one without "data", shows the error
                    // view but is not tracked.
                    getView().showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String result, boolean cache) {
                if (getView() != null) {
                    getView().showErrorView();
                }
                // Tracked even when the view is gone, so failures are counted after the screen
                // closes.
                CollectionTracker.trackEventWithError(CollectionTracker.VOTE_CANCEL, CollectionTracker.MTOP_GET_ERROR, "get firstpage vote data error:" + result);
            }
        }, voteApiName).send((HashMap) params, false);
    }

    public void loadNextPage() {
        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
            return;
        }
        // Copies pageInfo into a new map through its JSON text, so adding collectType leaves
        // pageInfo unchanged; the copy is a HashMap, which the cast at send needs.
        Map<String, String> params = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
        params.put("collectType", "vote");
        new MtopCallSender(voteVersion, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String result, boolean cache) {
                if (getView() == null) {
                    return;
                }
                try {
                    JSONObject objects = JSONObject.parseObject(result);
                    pageInfo = objects.getJSONObject("page");
                    JSONArray array = objects.getJSONArray("data");
                    // Rendered even if the page is empty; the load-more state then depends only on
                    // hasNextPage.
                    getView().renderNextPage(array);
                    if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                        getView().showLoadMoreEnd(false);
                    } else {
                        getView().showLoadMoreEnd(true);
                    }
                } catch (Exception e) {
                    getView().showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String result, boolean cache) {
                if (getView() != null) {
                    getView().showLoadMoreError();
                }
                // Adds the request's parameters to the tracked text so the failing page can be
                // identified.
                CollectionTracker.trackEventWithError(CollectionTracker.VOTE_CANCEL, CollectionTracker.MTOP_GET_ERROR, "get nextpage vote data error:" + result + ", requestParams:" + request.paramMap);
            }
        }, voteApiName).send((HashMap) params, false);
    }

    /**
     * 移除已选的投票
     */
    public void removeVotes(List<String> ids) {
        // Removal goes through the collection service rather than MtopCallSender, and the view is
        // not updated from its reply.
        CollectionOperations collectionApi = CollectionService.getInstance();
        ResultCallback2 callback = new ResultCallback2<NetworkResponse2<CollectionData>>() {
            @Override
            public void onSuccess(NetworkResponse2<CollectionData> response) {
                // Both outcomes are logged with commit set, so they reach the statistics event as
                // well as the log; only errors are also tracked.
                CollectionTracker.logEvent(CollectionTracker.FRAGMENT_VOTE, "removevote mtop onSuccess, mtopResponse:" + response.mtopResponse.getDataJsonObject(), true, "Page_iHomeAPP_Favorite_Vote");
            }

            @Override
            public void onError(NetworkResponse2<CollectionData> response) {
                CollectionTracker.logEvent(CollectionTracker.FRAGMENT_VOTE, "removevote mtop onError, mtopResponse:" + response.mtopResponse.toString(), true, "Page_iHomeAPP_Favorite_Vote");
                CollectionTracker.trackEventWithError(CollectionTracker.VOTE_CANCEL, CollectionTracker.MTOP_UPDATE_ERROR, "removevote mtop onError, mtopResponse:" + response.mtopResponse.toString());
            }
        };
        // All ids go in one call as a single comma-joined string under the "vote" type.
        collectionApi.removeCollection("vote", CollectionUtils.joinWithComma(ids), null, callback);
    }

    public interface VoteCollectionView extends BaseView2 {
        void renderFirstPage(JSONArray array);

        void renderNextPage(JSONArray array);

        void showLoadMoreEnd(boolean end);

        void showErrorView();

        void showEmptyView();

        void hideErrorView();

        void showLoadMoreError();
    }
}
