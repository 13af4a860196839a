/*
 * Presenter that loads a tag's collected content page by page and mirrors what it loads into
 * CollectionCache. loadTag must come first, because it sets the tag that reloadTagContent and the
 * first-page reply use. Each reply's "page" object is kept in pageInfo, which both gates
 * loadNextTagPage and supplies its request parameters. After each reply the view is told whether
 * more pages remain, and callbacks do nothing once the view is detached.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.homeai.collection.model.CollectionCache;
import com.taobao.homeai.collection.model.TagItem;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagCollectionPresenter extends BasePresenter2<TagCollectionPresenter.TagCollectionView> {

    /**
     * Set only by loadTag; reloadTagContent dereferences it, so calling that before loadTag
     * throws.
     */
    private TagItem tagItem;
    /**
     * Null until the first reply, and again whenever a reply has no "page" object, which stops
     * paging.
     */
    private JSONObject pageInfo;
    /**
     * Most recent sender; only loadTag cancels it, while the other loads just replace it.
     */
    private MtopCallSender request;

    /**
     * 加载标签内容, 先加载第一页
     */
    public void loadTag(TagItem item) {
        if (request != null) {
            request.cancel();
        }
        this.tagItem = item;
        loadTagContent(tagItem.getId());
    }

    public void reloadTagContent() {
        loadTagContent(tagItem.getId());
    }

    public void loadTagContent(String tagId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("collectType", "content");
        params.put("tagId", tagId);

        request = new MtopCallSender("2019051404", new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String result, boolean cache) {
                // Replies can arrive after the view is detached; returning early avoids calling
                // into a null view.
                if (getView() == null) {
                    return;
                }
                try {
                    getView().hideErrorView();
                    JSONObject objects = JSONObject.parseObject(result);
                    pageInfo = objects.getJSONObject("page");
                    JSONArray array = objects.getJSONArray("data");
                    ArrayList<TagItem> list = new ArrayList<>();
                    // The cache's tag list is replaced by a single entry, the current tag.
                    list.add(tagItem);
                    CollectionCache.getInstance().setTagItems(list);
                    if (array.size() == 0) {
                        getView().showEmptyView();
                        CollectionCache.getInstance().setJsonArrays(new JSONArray());
                    }
                    getView().renderFirstPage(array);
                    CollectionCache.getInstance().setJsonArrays(array);
                    CollectionCache.getInstance().setExtras(pageInfo);
                    // A missing "page" object counts as the last page, so load-more shows its end
                    // state.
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
            public void onFailure(BaseMtopRequest request, String errMsg, boolean cache) {
                if (getView() == null) {
                    return;
                }
                getView().showErrorView();
            }
        }, "postCollection");
        request.send(params, false);
    }

    /**
     * 加载下一页
     */
    public void loadNextTagPage(String tagId) {
        if (pageInfo == null || !pageInfo.getBooleanValue("hasNextPage")) {
            return;
        }
        // Round-tripping pageInfo through JSON text gives a separate map, so the keys added below
        // leave pageInfo itself unchanged; collectType and tagId override any same-named keys sent
        // by the server.
        HashMap<String, String> params = JSONObject.parseObject(pageInfo.toJSONString(), HashMap.class);
        params.put("collectType", "content");
        params.put("tagId", tagId);
        request = new MtopCallSender("2019051404", new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String result, boolean cache) {
                if (getView() == null) {
                    return;
                }
                try {
                    JSONObject objects = JSONObject.parseObject(result);
                    pageInfo = objects.getJSONObject("page");
                    JSONArray array = objects.getJSONArray("data");
                    getView().renderNextPage(array);
                    // Unlike the first page, which replaces the cached arrays, each next page is
                    // appended.
                    CollectionCache.getInstance().addJsonArray(array);
                    CollectionCache.getInstance().setExtras(pageInfo);
                    if (pageInfo != null && pageInfo.getBooleanValue("hasNextPage")) {
                        getView().showLoadMoreEnd(false);
                    } else {
                        getView().showLoadMoreEnd(true);
                    }
                } catch (Exception e) {
                    // A parse error here switches to the full error view, not the load-more error.
                    getView().showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String errMsg, boolean cache) {
                if (getView() == null) {
                    return;
                }
                // A failed next page keeps the rendered list and only marks load-more as failed,
                // unlike a first-page failure.
                getView().showLoadMoreError();
            }
        }, "postCollection");
        request.send(params, false);
    }

    public interface TagCollectionView extends BaseView2 {

        void renderFirstPage(JSONArray array);

        void renderNextPage(JSONArray array);

        void showLoadMoreEnd(boolean noMore);

        void showErrorView();

        void showEmptyView();

        void hideErrorView();

        void showLoadMoreError();
    }
}
