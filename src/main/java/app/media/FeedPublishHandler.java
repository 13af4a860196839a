/*
 * Connects an async publishing plugin for the group scene to a feed list. Its data handler
 * reshapes each post's JSON before display. Its lifecycle listener inserts the local feed when the
 * post is created, removes it when publishing fails, and on success waits 400 ms before requesting
 * the published feed by post id. updateFeed then swaps the returned feed into the cell whose
 * localId matches the task id. The callbacks read listener, layoutContainer, requestKey and
 * baseParams, so setListener and setRequestParams should be called before any publish events
 * arrive.
 */
package app.media;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.util.l;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.publisher.AsyncPublishPlugin;
import com.taobao.homeai.publisher.PublishProcessModel;
import com.taobao.homeai.publisher.SimpleIHomePublishListener;
import com.taobao.homeai.publisher.enums.FeedContentType;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.taobao.tao.Globals;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;

/**
 * 处理发布任务
 */
public class FeedPublishHandler {

    private AsyncPublishPlugin publisher;
    private FeedUpdateListener listener;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the delayed fetch
     * after a successful publish runs on that thread.
     */
    private Handler handler = new Handler();
    private FeedsContainer layoutContainer;
    private String groupId;

    public FeedPublishHandler(String groupId, FeedsContainer layoutContainer) {
        this.layoutContainer = layoutContainer;
        this.groupId = groupId;
        initPublisher();
    }

    private void initPublisher() {
        publisher = new AsyncPublishPlugin(PublishScene.GROUP);
        publisher.setDataHandler(new PublishHandler(){
            @Override
            public void fillPostJson(UgcPost ugcPost, JSONObject postObject) {
                // The inherited JSON is built first, and the steps below only adjust or add keys
                // on it.
                super.fillPostJson(ugcPost, postObject);
                //更新视频数据
                if (postObject.containsKey("componentName") &&
                        "grid_video_feed".equals(postObject.getString("componentName"))) {
                    // This parse sits outside the try below, so a missing or non-numeric width or
                    // height propagates out of fillPostJson.
                    String ratio = AspectRatioUtils.formatRatio(Integer.parseInt(postObject.getString("width")), Integer.parseInt(postObject.getString("height")));
                    double videoRatioValue = Double.parseDouble(ratio);
                    //更新
                    postObject.put("videoIsWide", String.valueOf(videoRatioValue >= 1));
                    postObject.put("aspectRatio", videoRatioValue);
                }
                //删除标签数据
                postObject.remove("groupName");
                postObject.put("hidePlayIcon", "true");
                // showGroupScroll is true when any one of groupName, topicName or albumName is
                // non-empty.
                postObject.put("showGroupScroll", !TextUtils.isEmpty(postObject.getString("groupName"))
                        || !TextUtils.isEmpty(postObject.getString("topicName")) || !TextUtils.isEmpty(postObject.getString("albumName")));
                //更新图片数据
                JSONArray uploadImages = postObject.getJSONArray("pics");
                JSONArray localImages = postObject.getJSONArray("pics");
                try {
                    // An empty pics array returns early and skips the first-image fields. A
                    // missing pics array makes size() throw, and the catch below swallows that.
                    if (uploadImages.size() == 0) {
                        return;
                    }
                    // originImageUrl is filled pairwise only when both arrays have the same count;
                    // otherwise the copy is skipped and the ratio fields are still set.
                    if (uploadImages.size() == localImages.size()) {
                        for (int i = 0; i < localImages.size(); i++) {
                            JSONObject localImage = (JSONObject) localImages.get(i);
                            JSONObject uploadImage = (JSONObject) uploadImages.get(i);
                            localImage.put("originImageUrl", uploadImage.getString("image"));
                        }
                    }
                    JSONObject firstImage = uploadImages.getJSONObject(0);
                    double imageRatioValue = Double.parseDouble(AspectRatioUtils.formatRatio(Integer.parseInt(firstImage.getString("width")), Integer.parseInt(firstImage.getString("height"))));
                    postObject.put("firstImageRatio", String.valueOf(imageRatioValue));
                    postObject.put("firstImageIsWide", String.valueOf(imageRatioValue > 1));
                    postObject.put("imageColumnCount", "3");
                    // Math.ceil returns a double, so the stored text has a decimal part. For
                    // example, 4 pics give 4/3 = 1.33, which becomes "2.0".
                    postObject.put("imageRowCount", String.valueOf(Math.ceil(uploadImages.size() / 3f)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public String buildDescription(UgcPost post, String action) {
                // The post id is appended to a fixed route, so each description points at its own
                // feed.
                return "app://m.app.example/videoUGCFeeds?msCode=2020041301&source=Page_iHomeAPP_GroupTopic&contentType=2&liquidName=type_topic_4_video_feeds&feedId=" + post.getPostId();
            }

            @Override
            public String getComponentName(FeedContentType type) {
                // POST, IMAGE_TEXT and VIDEO get grid component names, and any other type falls
                // back to the parent. The VIDEO name is the one fillPostJson checks for before
                // adding the video ratio fields.
                if(type == FeedContentType.POST){
                    return "grid_image_feed";
                } else if(type == FeedContentType.IMAGE_TEXT){
                    return "grid_article_feed";
                } else if(type == FeedContentType.VIDEO){
                    return "grid_video_feed";
                }
                return super.getComponentName(type);
            }
        });
        publisher.setListener(new SimpleIHomePublishListener(){

            @Override
            public void onCreate(PublishProcessModel model) {
                // The locally built feed is added at once, before the server knows its id.
                // listener must already be set at this point.
                FeedPublishHandler.this.listener.onFeedAdded(true, model.feedModel.toFeedJSON());

                //刷新，去除“标签骨架屏”
                if (FeedPublishHandler.this.layoutContainer.getCells().size() == 1) {
                    BaseCell cell = FeedPublishHandler.this.layoutContainer.getCells().get(0);
                    if ("group_admin_blank".equals(cell.b)) {
                        FeedPublishHandler.this.layoutContainer.removeCell(cell);
                    }
                }

                Intent intent = new Intent("action_new_publish");
                // The local id is broadcast under the "postId" extra to receivers of
                // action_new_publish.
                intent.putExtra("postId", model.feedModel.getLocalId());
                LocalBroadcastManager.getInstance(Globals.getApplication()).sendBroadcast(intent);
            }

            @Override
            public void onPublishSuccess(PublishProcessModel model) {
                super.onPublishSuccess(model);
                try {
                    final PublishTask publishTask = model.publishTask;
                    // The task content is cast to UgcPost. A failed cast or a null task lands in
                    // the catch, and nothing is fetched.
                    final String postId = ((UgcPost) publishTask.getContent()).getPostId();
                    if (TextUtils.isEmpty(postId)) {
                        l.c("NewFeedPublishHandler", "publish fail: the postid is null");
                        return;
                    }
                    //更新
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchFeedByPostId(publishTask.getTaskId(), postId);
                        }
                    },400);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPublishFailed(PublishProcessModel model, PublishError error) {
                super.onPublishFailed(model, error);
                // Failure removes the locally inserted feed, keyed by the same task id.
                FeedPublishHandler.this.listener.removeFeed(model.publishTask.getTaskId());
            }

            @Override
            public void onPublishProgress(PublishProcessModel model, float p) {
                // The list is refreshed only when the container already holds cells; the parent
                // callback runs either way.
                if(layoutContainer != null && layoutContainer.getCells()!= null && layoutContainer.getCells().size()>0){
                    listener.refresh();
                }
                super.onPublishProgress(model, p);
            }
        });
    }

    public AsyncPublishPlugin getPublisher(){
        return publisher;
    }

    private String requestKey = null;
    private HashMap<String, String> baseParams = null;
    /**
     * The same map is stored, not copied. fetchFeedByPostId copies it per request, and until this
     * setter runs, a non-null map is missing, so putAll throws.
     */
    public void setRequestParams(String requestKey, HashMap<String, String> params) {
        this.requestKey = requestKey;
        this.baseParams = params;
    }

    /**
     * 根据postId获取feed
     * @param localId
     * @param postId
     */
    private void fetchFeedByPostId(final String localId, final String postId){
        MtopRequester sender = new MtopRequester(requestKey,new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String response, boolean isCache) {
                try {
                    JSONObject object = JSONObject.parseObject(response);
                    // The response is expected as data[0].items. An empty data array or missing or
                    // empty items ends the callback silently, and the local feed stays as it is.
                    JSONArray dataItems = object.getJSONArray("data");
                    if (dataItems.size() == 0) {
                        return;
                    }
                    if (dataItems.getJSONObject(0).getJSONArray("items") == null
                            || dataItems.getJSONObject(0).getJSONArray("items").size() == 0) {
                        return;
                    }
                    JSONArray items = dataItems.getJSONObject(0).getJSONArray("items");
                    if (items.size() > 0) {
                        JSONObject item = (JSONObject) items.get(0);
                        //判断返回的feed中 是否有最新的feed
                        if (postId.equalsIgnoreCase(item.getString("postId"))) {
                            //刷新当前feed
                            updateFeed(localId,item);
                        } else { //刷新整个列表
                            if(listener != null){
                                listener.onFeedsLoaded(dataItems);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Request failures are ignored, which leaves the locally built feed in place.
            @Override
            public void onRequestFailure(BaseMtopRequest request, String response, boolean isCache) {

            }
        },"feedPublish");
        // A fresh map is built so that baseParams is not changed. It asks for a single item
        // filtered by the published post id.
        HashMap<String,String> params = new HashMap<>();
        params.putAll(baseParams);
        params.put("pageSize", "1");
        params.put("feedIds", postId);
        sender.sendWithFlag(params,false);

    }

    /**
     * 设置回调
     * @param listener
     */
    public void setListener(FeedUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the first cell whose l holds a localId equal to the given id, replaces its l with the
     * server feed and refreshes only that cell. Before the swap, each local image's image value is
     * copied into the matching server pic's originImageUrl, and only when the counts agree. When
     * no cell matches or the container or its cells are null, nothing changes.
     */
    public void updateFeed(String localId, JSONObject newFeed){
        if(layoutContainer == null) {
            l.c("NewFeedPublishHandler", "====updataFeed mLayoutContainer is null");
            return ;
        }
        List<BaseCell> cellList = layoutContainer.getCells();
        if(cellList == null){
            return ;
        }
        for (BaseCell cell : cellList) {
            // Matching uses TextUtils.equals, so a null localId matches a cell that has no localId
            // key.
            if(TextUtils.equals(localId, cell.l.getString("localId"))){
                //更新新feed中的图片的origin地址为本地地址
                JSONArray localImages = cell.l.getJSONArray("pics");
                JSONArray uploadImages = newFeed.getJSONArray("pics");
                try {
                    if (localImages.size() == uploadImages.size()) {
                        for (int i = 0; i < uploadImages.size(); i++) {
                            JSONObject uploadImage = (JSONObject) uploadImages.get(i);
                            JSONObject localImage = (JSONObject) localImages.get(i);
                            uploadImage.put("originImageUrl", localImage.getString("image"));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                //替换数据
                cell.l = newFeed;
                layoutContainer.refreshCell(cell);
                // Only the first matching cell is updated, because the method returns right after
                // it.
                return;
            }
        }
    }

    /**
     * Callbacks the handler makes into the feed list. onFeedAdded receives the local feed on
     * creation, removeFeed receives the task id on failure, onFeedsLoaded receives a full data
     * array when the fetched item is not the published one, and refresh is called during progress.
     */
    public interface FeedUpdateListener {

        void onFeedsLoaded(JSONArray newFeedItems);
        boolean onFeedAdded(final boolean hidePublishLatestTips, final JSONObject newPostContainer);
        boolean removeFeed(String localId);

        void refresh();
    }
}
