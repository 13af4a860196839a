/*
 * A DataHandler a list screen implements: it renders the first page, later pages and a transition
 * card from JSON arrays, switches progress, error, empty and load-more states, and takes comment,
 * share and first-item data plus a preload count.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.liquid.baseui.DataHandler;

public interface VideoListView extends DataHandler {

    String getVideoComponentName();
    String getLoadMoreComponentName();

    String getTransItemInfo();

    void hideProgress();
    void showProgress();

    /*
    * 初次加载信息流内容
    * */
    void renderFirstPage(JSONArray jsonArray);

    /*
    * 加载下一页信息流内容
    * */
    void renderNextPage(JSONArray jsonArray);

    /**
     * Takes the same JSONArray form as the page render calls.
     */
    void renderTransCard(JSONArray jsonArray);

    void setCommentData(JSONObject data);

    void showErrorView();
    void hideErrorView();
    void showErrorToast();
    /**
     * The count is passed in from outside; this contract sets no range for it.
     */
    void updatePreloadCount(int count);
    void showLoadMoreEnd(boolean showEnd);
    void hideLoadMore();
    void setShareEvent(String shareSubImg, String ptPath, String shareChannel);
    void showEmptyView();
    void updateFirstItem(JSONObject data);
}
