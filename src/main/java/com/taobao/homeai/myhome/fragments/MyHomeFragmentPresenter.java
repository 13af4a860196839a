package com.taobao.homeai.myhome.fragments;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.foundation.servertime.TimeStampManager2;
import com.taobao.homeai.myhome.datatype.FeedsBase;
import com.taobao.homeai.myhome.datatype.ImageTextInfo;
import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The older user page's list tab: the pages of its msCode for the page's user, a row a post (an
 * image-text item, a text row), the page cursor from the reply's "page". The fragment is its view.
 */
public class MyHomeFragmentPresenter<V extends MyHomeFragmentPresenter.MyHomeFragmentView> extends BasePresenter2<V> {

    public String targetId;
    public String bizId;
    public String apiName;
    public HashMap<String, String> params;
    /** Posts published here and not yet in a reply. */
    public List<PostInfo> localPosts = new ArrayList<>();
    public long updateCount;
    private JSONObject pageInfo;
    private MyHomeBaseFragment.ResponseExtraDecoration responseExtraDecoration;
    private LocalCountProvider localCountProvider;
    private MtopCallSender sender;

    public void init(String msCode, String userId, HashMap<String, String> tacParams, String alarmName) {
        this.bizId = msCode;
        this.targetId = userId;
        this.params = tacParams;
        this.apiName = alarmName;
    }

    public void setResponseExtraDecoration(MyHomeBaseFragment.ResponseExtraDecoration decoration) {
        this.responseExtraDecoration = decoration;
    }

    public void setLocalCountProvider(LocalCountProvider provider) {
        this.localCountProvider = provider;
    }

    /** Only the signed-in user's own page shows what it publishes here. */
    public boolean isEnabled() {
        return getView() != null && getView().isSelf();
    }

    public void loadData(boolean refresh) {
        if (refresh) {
            pageInfo = null;
            updateCount = 0;
        }
        loadPosts(targetId, bizId, params, null, null);
    }

    public void loadMore() {
        if (pageInfo == null || !pageInfo.getBooleanValue("hasMore")) {
            if (getView() != null) {
                getView().showLoadMoreEnd(true);
            }
            return;
        }
        request(false, null);
    }

    public void loadPosts(String targetId, String bizId, HashMap<String, String> params, JSONObject event, String listViewId) {
        this.targetId = targetId;
        this.bizId = bizId;
        this.params = params;
        pageInfo = null;
        if (getView() != null) {
            getView().showRefreshing(true);
        }
        request(true, listViewId);
    }

    private void request(final boolean first, final String listViewId) {
        if (sender != null) {
            sender.cancel();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("targetId", targetId);
        if (params != null) {
            data.putAll(params);
        }
        if (!first && pageInfo != null) {
            for (String key : pageInfo.keySet()) {
                data.put(key, pageInfo.getString(key));
            }
        }
        sender = new MtopCallSender(bizId, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String responseData, boolean cache) {
                onPage(first, responseData, listViewId);
            }

            @Override
            public void onFailure(BaseMtopRequest request, String retMsg, boolean shouldRelogin) {
                V view = getView();
                if (view == null) {
                    return;
                }
                view.showRefreshing(false);
                if (!first) {
                    view.showLoadMoreError();
                } else if (view.getCellCount() > 0) {
                    view.showContentView();
                } else {
                    view.showErrorView();
                }
            }
        }, apiName);
        sender.send(data, !first);
    }

    private void onPage(boolean first, String responseData, String listViewId) {
        V view = getView();
        if (view == null) {
            return;
        }
        view.showRefreshing(false);
        JSONObject model = JSON.parseObject(responseData);
        pageInfo = model == null ? null : model.getJSONObject("page");
        JSONArray cards = model == null ? null : model.getJSONArray("data");
        JSONArray items = cards == null || cards.isEmpty() || cards.getJSONObject(0) == null
                ? null : cards.getJSONObject(0).getJSONArray("items");
        if (first) {
            view.clearContent();
        }
        int size = items == null ? 0 : items.size();
        for (int i = 0; i < size; i++) {
            JSONObject item = items.getJSONObject(i);
            int type = item.getIntValue("type");
            if (type == FeedsBase.TYPE_TEXT) {
                view.insertTextView(item.getString("content"));
            } else if (type == FeedsBase.TYPE_IMAGE_TEXT) {
                view.insertImageText(item.toJavaObject(ImageTextInfo.class));
            } else {
                view.insertPost(item.toJavaObject(PostInfo.class), false);
            }
        }
        if (pageInfo != null && pageInfo.containsKey("total")) {
            setPostCount(pageInfo.getLongValue("total"));
        }
        if (responseExtraDecoration != null && model != null && model.getJSONObject("extra") != null) {
            responseExtraDecoration.onExtraResponse(model.getJSONObject("extra"), view.isSelf());
        }
        if (first) {
            int local = localCountProvider == null ? 0 : localCountProvider.getLocalCount();
            if (size == 0 && local == 0) {
                view.showEmptyView();
            } else {
                view.hideErrorView();
                view.showContentView();
            }
        }
        view.showLoadMoreEnd(pageInfo == null || !pageInfo.getBooleanValue("hasMore"));
        onResult(first, listViewId);
    }

    /** A page is shown. */
    public void onResult(boolean isRefresh, String listViewId) {
    }

    public void setPostCount(long count) {
        if (getView() != null) {
            getView().updateDynamicCount(count);
        }
    }

    /** A post still publishing, as the list shows it. */
    public PostInfo createPostInfo(String taskId, UgcPost post) {
        PostInfo info = new PostInfo();
        info.localId = taskId;
        info.postId = post == null ? null : post.getPostId();
        info.content = post == null ? null : post.getContent();
        info.inPublishing = true;
        info.userId = targetId;
        info.gmtCreate = TimeStampManager2.getInstance().getCurrentServerTime();
        return info;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public interface LocalCountProvider {
        int getLocalCount();
    }

    public interface MyHomeFragmentView extends BaseView2 {
        void clearContent();

        void leftContent(@NonNull ArrayList<PostInfo> result);

        void showRefreshing(boolean isLoading);

        void showEmptyView();

        void showErrorView();

        void hideErrorView();

        void showContentView();

        void showLoadMoreEnd(boolean hasNoMore);

        void showLoadMoreError();

        String getUserId();

        String getMSCode();

        HashMap<String, String> getTacParams();

        void update(boolean forceUpdate);

        boolean insertPost(@NonNull PostInfo post, boolean isBefore);

        void removePost(@NonNull PostInfo post);

        void updatePost(@NonNull PostInfo post);

        void insertTextView(String text);

        void insertImageText(ImageTextInfo imageTextInfo);

        void updateDynamicCount(long postCount);

        int getCellCount();

        boolean hasScrollToTop();

        boolean isSelf();
    }
}
