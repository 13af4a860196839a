/*
 * Full-screen image viewer that builds its MediaViewerModel from one of several launch sources,
 * then adds a bottom interaction bar and a head navigation bar. Sources are tried in order: a
 * "mediaParam" JSON in the launch URI, the same JSON as an extra or from ImageTempCache, a
 * serialized "data" extra, and finally the parent's parser. When an msCode is present, more images
 * are paged in through MtopRequester. A URI launch replaces the first post's media with the first
 * response, while other launches prefetch the next page into pendingResponse and append it when
 * page 0 or 1 is selected. networkRequest acts as the single in-flight guard, and pageInfo is
 * replaced by each parsed response's "page" object. finish() returns deleted post ids, vote and
 * comment records and the current position to the caller.
 */
package com.alibaba.android.immersion.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alibaba.android.immersion.common.BizeTemplateEnum;
import com.alibaba.android.immersion.common.PhotoBrowserStrings;
import com.alibaba.android.immersion.request.MtopImageViewerTemplateRequest;
import com.alibaba.android.immersion.widget.BottomInteractView;
import com.alibaba.android.immersion.widget.HeadInteractNavView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.event.Event2;
import com.taobao.android.bifrost.event.EventBusRegistry;
import com.taobao.android.cmykit.event.HomeEventIds;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.community.biz.imageviewer.activity.CommunityImageViewerActivity;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerContentModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.imageviewer.data.ImageTag;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.fenrinex.homeai.interaction.ResTypeEnum;
import com.taobao.homeai.R;
import com.taobao.homeai.common.ImageTempCache;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitFactory;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.util.DensityUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.Callback;
import app.media.EventSubscriber2;
import app.media.MediaViewerParserFactory;
import app.media.NumberParser;
import app.media.PhotoBrowserRegistrar;
import app.media.Services2;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class IHomeImageViewerActivity extends CommunityImageViewerActivity implements Callback {

    public Map<String, String> extraParams = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the actions are registered before any of the parent's
        // setup runs.
        PhotoBrowserRegistrar.registerActions();
        super.onCreate(savedInstanceState);
        // With no model there is nothing to show, so the activity closes before any view is built.
        if (getViewerModel() == null) {
            finish();
            return;
        }

        // hideControlsAndLabels returns false only when reading or parsing the mediaParam JSON
        // throws, and that also closes the activity.
        if (!hideControlsAndLabels()) {
            finish();
            return;
        }

        // showExtraLayer starts true and is changed only by a "showExtraLayer" key in the
        // mediaParam config. setupPager then fetches the styling template.
        if (showExtraLayer) {
            setupPager();
        }

        // bottomViewModel is set only on the extra/temp-cache path of parseViewerModel. The
        // container grows to 180dp, and the bar is pinned to its bottom with a 25dp margin.
        if (bottomViewModel != null) {
            bottomContainer.getLayoutParams().height = DensityUtil.dip2px(getBaseContext(), 180);
            BottomInteractView bottomInteractView = new BottomInteractView(getBaseContext());
            bottomInteractView.setPageName("Page_iHomeAPP_Image_FullScreen");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = DensityUtil.dip2px(getBaseContext(), 25);
            bottomContainer.addView(bottomInteractView, params);
            bottomInteractView.setData(bottomViewModel);
        }

        // The head bar is always added. shareText and shareUrl stay null unless the model came
        // from the extra/temp-cache path.
        HeadInteractNavView headInteractNavView = new HeadInteractNavView(getBaseContext());
        headInteractNavView.initShareEvent(shareText, shareUrl, "image");
        topContainer.addView(headInteractNavView);

        // Registers one collection listener per post. onStop removes them, but only when the model
        // has an instanceId.
        refreshControlsState();
    }

    /**
     * Reads the same mediaParam source that parseViewerModel's second branch uses and parses it,
     * keeping only whether the parse succeeded. An empty or missing value counts as success; only
     * an exception gives false.
     */
    private boolean hideControlsAndLabels() {
        try {
            String jsonStr;
            Intent intent = getIntent();
            jsonStr = intent.getStringExtra("mediaParam");
            if (TextUtils.isEmpty(jsonStr)) {
                // When the extra is empty, getMediaParamFromIntent looks the JSON up in
                // ImageTempCache by the "tempKey" extra, or yields "" when there is no key.
                jsonStr = getMediaParamFromIntent(getIntent());
            }
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject object = JSONObject.parseObject(jsonStr);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any delayed what==1 retry still queued, so a deferred response is never applied
        // after destroy. It then empties the whole temp cache that getMediaParamFromIntent reads
        // from.
        handler.removeCallbacksAndMessages(null);
        ImageTempCache.getInstance().clear();
    }


    /**
     * One collection listener per post, keyed by the post collection type and postId. syncCheckBox removes
     * them with the same key in onStop.
     */
    private void refreshControlsState() {
        // getViewerModel is non-null here because onCreate has already returned early on null. The
        // key built here must match the one syncCheckBox removes.
        for (MediaPostModel model : getViewerModel().getContent().getPosts()) {
            StateHub.getInstance().registerListener("collection", BizKeyUtils.joinKey(collectionType(), model.getPostId()), collectionListener);
        }
    }

    /**
     * Expects a JSONObject payload carrying postNumber, postSelected and postId. Any cast or
     * lookup failure is swallowed by the catch, and that update is dropped. On a match it writes
     * "collect" and "collectNum" as strings into the post's ext, tracks a "save" click and reposts
     * the same payload on the application bus.
     */
    public StateUpdateListener collectionListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String statename, Object obj) {
            try {
                JSONObject data = (JSONObject) obj;
                String count = data.getString("postNumber");
                String selected = data.getString("postSelected");
                String postId = data.getString("postId");
                // A postId that matches no post gives null, and the update then changes nothing
                // and tracks nothing.
                MediaPostModel model = findPostById(postId);
                if (model != null && model.getExt() != null) {
                    model.getExt().remove("collect");
                    model.getExt().remove("collectNum");
                    model.getExt().put("collect", selected);
                    model.getExt().put("collectNum", count);
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("ID", postId);
                    // parseBoolean ignores case, so "true" or "TRUE" gives mode "1", while "yes",
                    // "1" or null give "0".
                    params.put("mode", Boolean.parseBoolean(selected) ? "1" : "0");
                    Services2.getTracker().trackClick(getPageName(), "save", params);
                    // Uses the application context's bus, so subscribers outside this activity
                    // receive the collection change.
                    EventBusRegistry.getBusFor(getApplicationContext()).post(new Event2() {
                        @Override
                        public int getEventId() {
                            return HomeEventIds.EVENT_ID_UPDATA_COLLECTION;
                        }

                        @Override
                        public Object getPayload() {
                            return data;
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Resolves the collection type string used as the prefix of every StateHub listener key.
     * Registration and removal both call it, so their keys match as long as the config returns the
     * same value both times.
     */
    private static String collectionType() {
        return InteractionTypeConfig.getInstance().getTypeValue(ResTypeEnum.POST.getValue(), InteractType.COLLECTION, ResTypeEnum.POST.getValue());
    }

    /**
     * Linear scan that returns the first post whose id equals postId, ignoring case. A null postId
     * matches nothing and returns null.
     */
    private MediaPostModel findPostById(String postId) {
        for (MediaPostModel post : getViewerModel().getContent().getPosts()) {
            if (post.getPostId().equalsIgnoreCase(postId)) {
                return post;
            }
        }
        return null;
    }

    /**
     * Non-null while a paging request is in flight, which blocks new ones. It is cleared on
     * request failure or when parseMediaList consumes a non-empty response.
     */
    private MtopRequester networkRequest;
    /**
     * Paging cursor. It starts from mediaParam's "page", is replaced by each parsed response's
     * "page" (null if absent), is merged into bindViews requests and is read by hasMoreData.
     */
    private JSONObject pageInfo;
    /**
     * Base request parameters from mediaParam's "param". Both request methods call toString on it,
     * so it must be set whenever msCode is.
     */
    private JSONObject requestParam;
    /**
     * Code of the paging request. When it is empty, toggleControlsState and bindViews do nothing.
     */
    private String msCode;

    private BottomInteractView.ViewModel bottomViewModel;
    private String shareText;
    private String shareUrl;
    /**
     * The model this class returns from parseViewerModel, whichever source produced it. Paging
     * reads and mutates this instance.
     */
    private MediaViewerModel viewerModel2;
    /**
     * Ids of posts removed by onComplete, reported to the caller in finish.
     */
    private Set<String> deletedPostIds = new HashSet<>();
    private boolean showExtraLayer = true;
    /**
     * True only for a URI launch with an msCode. The first applied response clears it, after which
     * checkLoadMore switches to prefetching through bindViews.
     */
    private boolean isRemoteSource;

    @Override
    public MediaViewerModel parseViewerModel() {
        String jsonStr;
        // The launch URI's "mediaParam" query parameter has priority over every other source.
        jsonStr = getIntent().getData() != null ? getIntent().getData().getQueryParameter("mediaParam") : null;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject object = JSONObject.parseObject(jsonStr);
            if (object != null) {
                viewerModel2 = parseViewerModel(object);
                msCode = object.getString("msCode");
                requestParam = object.getJSONObject("param");
                // This branch needs both a parsed model and an msCode. A model without msCode
                // stays in viewerModel2, so every later branch is skipped and it is returned with
                // no paging and no bottom bar.
                if (viewerModel2 != null && !TextUtils.isEmpty(msCode)) {
                    isRemoteSource = true;
                    // Starts the first request while the model is still being parsed. Its response
                    // later replaces the first post's media through applyMediaResponse.
                    toggleControlsState();
                    return viewerModel2;
                }
            }
        }

        if (viewerModel2 == null) {
            jsonStr = getIntent().getStringExtra("mediaParam");
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = getMediaParamFromIntent(getIntent());
            }
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject object = JSONObject.parseObject(jsonStr);
                if (object != null) {
                    viewerModel2 = parseViewerModel(object);
                    msCode = object.getString("msCode");
                    pageInfo = object.getJSONObject("page");
                    requestParam = object.getJSONObject("param");
                    shareText = object.getString("shareText");
                    shareUrl = object.getString("shareUrl");
                }
                try {
                    bottomViewModel = JSONObject.parseObject(jsonStr, BottomInteractView.ViewModel.class);
                    // A userFollow of "HIDE", in any case, marks the user as already followed.
                    if ("HIDE".equalsIgnoreCase(object.getJSONObject("userInfo").getString("userFollow"))) {
                        bottomViewModel.userInfo.isFollowed = true;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        if (viewerModel2 == null) {
            // The "data" extra may be a JSON string, which the parser factory reads, or a
            // MediaViewerModel itself. Any other type gives null.
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("data")) {
                    viewerModel2 = getModelFromData(bundle.getSerializable("data"));
                }
            }
        }

        if (viewerModel2 == null) {
            // The parent's parser is the last resort, and its result is stored in viewerModel2 as
            // well.
            viewerModel2 = super.parseViewerModel();
        }
        return viewerModel2;
    }

    /**
     * Returns "" when there are no extras or no "tempKey". Otherwise it returns whatever
     * ImageTempCache holds under that key.
     */
    private String getMediaParamFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        String key = bundle != null ? bundle.getString("tempKey") : null;
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return ImageTempCache.getInstance().getCached(key);
    }

    private MediaViewerModel getModelFromData(Serializable data) {
        if (data instanceof String) {
            return MediaViewerParserFactory.create().parse((String) data);
        } else if (data instanceof MediaViewerModel) {
            return (MediaViewerModel) data;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Paired with onPause to mark the page as entered or left. A tracking failure is
            // printed so the lifecycle call still completes.
            TrackingUtils.trackPageEvent(this, getPageName(), true, "12508244");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            TrackingUtils.trackPageEvent(this, getPageName(), false, "12508244");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only models with an instanceId report back. The current image index is posted on the channel
     * before the collection listeners are removed.
     */
    @Override
    public void onStop() {
        super.onStop();
        MediaViewerModel viewerModel = getViewerModel();
        if (viewerModel != null && !TextUtils.isEmpty(viewerModel.getInstanceId())) {
            openOriginalPost(viewerModel);
            syncCheckBox();
        }
    }

    /**
     * Removes listeners with the same "collection" name and joinKey(collectionType(), postId) key
     * that refreshControlsState registered.
     */
    private void syncCheckBox() {
        for (MediaPostModel model : getViewerModel().getContent().getPosts()) {
            StateHub.getInstance().removeListenerByName("collection", BizKeyUtils.joinKey(collectionType(), model.getPostId()));
        }
    }

    /**
     * Posts {instanceId, channelName:"photo_browser_tagpics", message:{photoIndex}} on the
     * "photo_browser_tagpics" channel, so whoever opened the viewer can learn which image was last
     * shown.
     */
    private void openOriginalPost(MediaViewerModel viewerModel) {
        JSONObject currentPostInfo = new JSONObject();
        currentPostInfo.put("photoIndex", viewerModel.getCurrentImageIndex());

        JSONObject obj = new JSONObject();
        obj.put("instanceId", viewerModel.getInstanceId());
        obj.put("channelName", "photo_browser_tagpics");
        obj.put("message", currentPostInfo);

        EventSubscriber2 channel = new EventSubscriber2(this, "photo_browser_tagpics", null);
        channel.post(obj);
    }

    /**
     * Removes the current post and records its id for finish. The image index is reset to 0
     * because the old index belonged to the removed post. For example, with three posts at index
     * 1, the second post goes, two remain and the pager is rebuilt; if the last post goes, the
     * activity closes. The "Delete" click is tracked in both cases.
     */
    @Override
    public void onComplete() {
        if (getViewerModel() != null) {
            if (getViewerModel().getContent() != null) {
                if (getViewerModel().getContent().getPosts() != null) {
                    MediaPostModel post = getViewerModel().getContent().getPosts().remove(getViewerModel().getCurrentPostIndex());
                    deletedPostIds.add(post.getPostId());
                    getViewerModel().setCurrentImageIndex(0);
                    if (getViewerModel().getContent().getPosts().isEmpty()) {
                        finish();
                    } else {
                        refreshPager();
                    }
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("id", post.getPostId());
                    Services2.getTracker().trackClick(getPageName(), "Delete", params);
                }
            }
        }

    }

    @Override
    public void finish() {
        Intent result = new Intent();
        try {
            String[] postIds = deletedPostIds.toArray(new String[0]);
            if (postIds.length > 0) {
                result.putExtra("deletePostIds", postIds);
            }
            if (!voteResults.isEmpty()) {
                // voteResults and commentCounts belong to the parent and are sent as JSON strings
                // under "voteRecords" and "commentRecords".
                result.putExtra("voteRecords", JSONObject.toJSONString(voteResults));
            }
            if (!commentCounts.isEmpty()) {
                result.putExtra("commentRecords", JSONObject.toJSONString(commentCounts));
            }
            if (getViewerModel().getCurrentPost() != null) {
                result.putExtra("currentPostId", getViewerModel().getCurrentPost().getPostId());
                result.putExtra("currentImageIndex", getViewerModel().getCurrentImageIndex());
            } else {
                // Without a current post only an index of 0 is returned, with no "currentPostId".
                result.putExtra("currentImageIndex", 0);
            }
            Intent oo = result;
            String oostr = "setResult:" + oo.getExtras();
            setResult(Activity.RESULT_OK, result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onTrackExtended(String type, String module, String data, String reason) {
        AlarmUtil.commitFailWithModule(type, module, data, reason);
        {
            String log = "commitFailWithModule:" + module;
        }
    }

    @Override
    public void onTrack(String type, String module, String data) {
        // Forwards success reports to AlarmUtil's success call.
        AlarmUtil.commitSuccessWithModule(type, module, data);
        {
            String log = "commitSuccessWithModule:" + module;
        }
    }

    /**
     * Builds a one-post model from mediaParam JSON, with one MediaModel per "mediaList" entry. Any
     * exception returns null, so a missing "mediaList" (a null array, which throws at size())
     * makes this source yield no model.
     */
    private MediaViewerModel parseViewerModel(JSONObject data) {
        try {
            JSONArray mediaList = data.getJSONArray("mediaList");
            MediaViewerModel viewerModel = new MediaViewerModel();
            viewerModel.setCurrentPostIndex(0);
            MediaPostModel post = new MediaPostModel();
            if (data.containsKey("config")) {
                JSONObject config = data.getJSONObject("config");
                // getIntValue gives 0 when "currentIndex" is missing, so the viewer opens on the
                // first image.
                viewerModel.setCurrentImageIndex(config.getIntValue("currentIndex"));
                viewerModel.setInstanceId(config.getString("instanceId"));
                {
                    if (config.containsKey("title")) {
                        post.setNaviTitle(config.getString("title"));
                    }
                }
                viewerModel.setBizType(config.getString("bizType"));
                // The flag arrives as a string: "true" gives true, while a missing key or any
                // other text gives false.
                viewerModel.setCurrentLoginUser(Boolean.parseBoolean(config.getString("isCurrentUser")));
                if (config.containsKey("showExtraLayer")) {
                    // A present but null "showExtraLayer" turns the template fetch off. An absent
                    // key leaves the field at its current value, true by default.
                    Boolean v = config.getBoolean("showExtraLayer");
                    if (v == null) {
                        showExtraLayer = false;
                    } else {
                        showExtraLayer = v;
                    }
                }
            }
            // Set after config.title, so a top-level "naviTitle" wins when both are given.
            if (data.containsKey("naviTitle")) {
                post.setNaviTitle(data.getString("naviTitle"));
            }
            post.setPostContent(data.getString("postContent"));
            HashMap<String, Object> postExt = new HashMap<>();
            if (data.containsKey("ext")) {
                JSONObject ext = data.getJSONObject("ext");
                for (String key : ext.keySet()) {
                    postExt.put(key, ext.get(key));
                }
            }
            // The post's "postUrl" is stored as "shareUrl" and overrides any "shareUrl" copied
            // from "ext" just above.
            if (data.containsKey("postUrl")) {
                postExt.put("shareUrl", data.getString("postUrl"));
            }
            // Both author keys are always put, with null values when the JSON lacks them.
            postExt.put("postAuthorName", data.getString("postAuthorName"));
            postExt.put("postAuthorAvatar", data.getString("postAuthorAvatar"));
            post.setExt(postExt);
            post.setPostDate(data.getString("postTime"));
            MediaViewerContentModel content = new MediaViewerContentModel();
            List<MediaPostModel> posts = new ArrayList<>();
            List<MediaModel> modelList = new ArrayList<>();
            for (int i = 0; i < mediaList.size(); ++i) {
                JSONObject mediaJson = mediaList.getJSONObject(i);
                MediaModel media = new MediaModel();
                media.setUrl(mediaJson.getString("url"));
                media.setType(mediaJson.getString("type"));
                media.setPostUrl(mediaJson.getString("postUrl"));
                List<ImageTag> tags = new ArrayList<>();
                // "anchors" is preferred. "tags" is used only when "anchors" is missing or empty.
                JSONArray tagsJson = mediaJson.getJSONArray("anchors");
                if (tagsJson == null || tagsJson.isEmpty()) {
                    tagsJson = mediaJson.getJSONArray("tags");
                }
                if (tagsJson != null && !tagsJson.isEmpty()) {
                    for (int j = 0; j < tagsJson.size(); ++j) {
                        JSONObject tagJson = tagsJson.getJSONObject(j);
                        // After the bean conversion, each field is set explicitly from the JSON.
                        // posX and posY are read as strings and parsed through NumberParser.
                        ImageTag tag = JSON.toJavaObject(tagJson, ImageTag.class);
                        tag.id = tagJson.getString("id");
                        tag.name = tagJson.getString("name");
                        tag.posX = NumberParser.parseFloat(tagJson.getString("posX"));
                        tag.posY = NumberParser.parseFloat(tagJson.getString("posY"));
                        tag.orientation = tagJson.getString("orientation");
                        tag.actionUrl = tagJson.getString("actionUrl");
                        tag.icon = tagJson.getString("icon");
                        tags.add(tag);
                    }
                }
                media.setTags(tags);
                // Missing sizes become 0 through getIntValue.
                media.setHeight(mediaJson.getIntValue("height"));
                media.setWidth(mediaJson.getIntValue("width"));

                // A missing or empty "ext" gives a new empty map, so every media ext is non-null.
                HashMap<String, Object> ext = applyTemplateContent(mediaJson.getJSONObject("ext"));
                media.setExt(ext);
                modelList.add(media);
            }
            post.setMediaList(modelList);
            // "page" takes priority: total comes from page.total and hasMore from its flags.
            // Otherwise config.totalNum decides hasMore: currentIndex 3 with totalNum 5 gives 3 <
            // 4, true, while currentIndex 4 gives false. With neither, hasMore is not set.
            if (data.containsKey("page")) {
                JSONObject pageInfo = data.getJSONObject("page");
                post.setTotalNum(pageInfo.getIntValue("total"));
                viewerModel.setHasMore(hasMoreData(pageInfo));
            } else if (data.containsKey("config") && data.getJSONObject("config").containsKey("totalNum")) {
                post.setTotalNum(data.getJSONObject("config").getIntValue("totalNum"));
                viewerModel.setHasMore(viewerModel.getCurrentImageIndex() < (post.getTotalNum() - 1));
            }
            posts.add(post);
            content.setPosts(posts);
            // 一些默认样式
            content.setLeftIconUrl("https://img.alicdn.com/tfs/TB1dD9aNhTpK1RjSZR0XXbEwXXa-38-66.png");

            // The default left icon above stays only until applyTemplateData replaces it with the
            // string resource.
            viewerModel.setContent(content);
            return viewerModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shallow copy of a JSON object into a HashMap, so nested values are shared with the source.
     * Null or empty input gives an empty map, and an exception mid-copy returns the entries copied
     * so far.
     */
    public static HashMap<String, Object> applyTemplateContent(final JSONObject content) {
        HashMap<String, Object> result = new HashMap<>();
        if (content == null || content.size() == 0) {
            return result;
        }
        try {
            for (String key : content.keySet()) {
                result.put(key, content.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the styling template for the viewer's bizType. An empty bizType becomes "tagpics"
     * when there is no string "data" extra. It becomes "myhome" when there is one, and a
     * MediaViewerModel "data" extra reads as null here, so it gives "tagpics". The "avatar" type
     * hides the controller before the request starts.
     */
    public void setupPager() {
        HashMap map = new HashMap<>();
        String bizType = getViewerModel().getBizType();
        if (TextUtils.isEmpty(bizType)) {
            if (TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
                bizType = "tagpics";
            } else {
                bizType = "myhome";
            }
        }
        map.put("type", bizType);

        if ("avatar".equalsIgnoreCase(bizType)) {
            hideController();
        }

        MtopImageViewerTemplateRequest request = new MtopImageViewerTemplateRequest();
        request.msCodes = "2019031902";
        request.paramMap = map;

        // Final copy so the anonymous listener can use the resolved bizType for the asset
        // fallback.
        final String bizTypeTemp = bizType;

        MtopFitFactory.create(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                {
                    String log = "onSuccess" + mtopResponse;
                }
                // A response that is not an API success, or that has no data, falls back to the
                // bundled asset template for the same bizType.
                org.json.JSONObject data = mtopResponse.getDataJsonObject();
                if (mtopResponse.isApiSuccess() && data != null) {
                    applyTemplateData(data);
                } else {
                    applyTemplateData(loadTemplateFromAssets(bizTypeTemp));
                }
            }

            // This path applies no template, so the defaults set by parseViewerModel stay in
            // place.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                {
                    String log = "onError" + mtopResponse;
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // System errors also fall back to the asset template and report a failure with the
                // return code. Any throwable there is caught so the callback cannot crash the
                // activity.
                try {
                    applyTemplateData(loadTemplateFromAssets(bizTypeTemp));
                    AlarmUtil.commitFailWithModule("photobrowser",
                            "tacTemplateFetch",
                            String.valueOf(mtopResponse.getRetCode()),
                            String.valueOf(o));
                } catch (Throwable t) {
                    {
                        String log = "onSystemError:" + mtopResponse;
                    }
                }
            }
        }).startRequest();
    }

    /**
     * True when either "hasMore" or "hasNextPage" is true. A null page or missing flags give
     * false.
     */
    private boolean hasMoreData(JSONObject page) {
        if (page == null) {
            return false;
        }
        return page.getBooleanValue("hasMore") || page.getBooleanValue("hasNextPage");
    }

    /**
     * Expects clientData[template code].data.content. org.json's getJSONObject throws on a missing
     * key, and a null clientData from a failed asset load throws too. Both are caught, and then no
     * styling and no success alarm are applied.
     */
    private void applyTemplateData(org.json.JSONObject clientData) {
        org.json.JSONObject config;
        try {
            config = clientData.getJSONObject("2019031902").getJSONObject("data");
            if (config != null) {
                org.json.JSONObject contentJson = config.optJSONObject("content");
                if (contentJson != null) {
                    // Converts the org.json content through its string form into fastjson, then
                    // copies only the listed icon, placeholder and colour fields onto the current
                    // model.
                    MediaViewerContentModel content = JSON.toJavaObject(JSON.parseObject(contentJson.toString()), MediaViewerContentModel.class);
                    content.setLeftIconUrl(PhotoBrowserStrings.getBrowserString(R.string.image_left_icon_url));

                    getViewerModel().getContent().setLeftIconUrl(content.getLeftIconUrl());
                    getViewerModel().getContent().setRightIconUrl(content.getRightIconUrl());
                    getViewerModel().getContent().setCommentIconUrl(content.getCommentIconUrl());
                    getViewerModel().getContent().setVoteNormalIconUrl(content.getVoteNormalIconUrl());
                    getViewerModel().getContent().setVoteSelectedIconUrl(content.getVoteSelectedIconUrl());
                    getViewerModel().getContent().setCommentPlaceholder(content.getCommentPlaceholder());
                    getViewerModel().getContent().setVoteNormalTextColor(content.getVoteNormalTextColor());
                    getViewerModel().getContent().setVoteSelectedTextColor(content.getVoteSelectedTextColor());
                    // Merge order matters: the existing ext first, then the template's ext, then
                    // the resource "leftIconUrl", which therefore always wins.
                    HashMap<String, Object> ext = new HashMap<String, Object>();
                    if (getViewerModel().getContent().getExt() != null) {
                        ext.putAll(getViewerModel().getContent().getExt());
                    }
                    if (content.getExt() != null) {
                        ext.putAll(content.getExt());
                    }
                    ext.put("leftIconUrl", PhotoBrowserStrings.getBrowserString(R.string.image_left_icon_url));
                    getViewerModel().getContent().setExt(ext);
                }
            }
            // Reached only when both lookups succeed, and reported whether or not a "content"
            // object existed.
            AlarmUtil.commitSuccessWithModule("photobrowser", "tacTemplateFetch");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reads the bundled template whose path BizeTemplateEnum gives for the biz name. Lines are
     * joined without separators, which leaves the JSON unchanged. The text is parsed with fastjson
     * and rebuilt as an org.json object, and any failure returns null. Both streams are closed in
     * finally, each in its own try.
     */
    private org.json.JSONObject loadTemplateFromAssets(String biz) {
        AssetManager am = getAssets();
        InputStream is = null;
        BufferedReader br = null;
        org.json.JSONObject result;
        try {
            is = am.open(BizeTemplateEnum.getPathByBizName(biz));
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(sb.toString());
            result = new org.json.JSONObject(jsonObject.toJSONString());
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Message 1 carries a paging response string. While the image is zoomed, it is re-queued every
     * 500 ms with the same payload until it can be applied.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Retry later with the same response while the image is zoomed
                if (isZoomedUp()) {
                    sendMessageDelayed(handler.obtainMessage(1, msg.obj), 500);
                } else {
                    applyMediaResponse((String) msg.obj);
                }
            }
        }
    };

    /**
     * Response prefetched by bindViews. It waits here until onPageSelected consumes it, and
     * networkRequest stays set until then.
     */
    private String pendingResponse;

    @Override
    public void onPostChanged(int oldPost, int newPost) {
        super.onPostChanged(oldPost, newPost);
        // Both paging events run the same near-end check, so loading can begin before the last
        // image is reached.
        checkLoadMore(oldPost, newPost);
    }

    @Override
    public void onPageScrollOffset(int position, int pageIndex, float offset) {
        super.onPageScrollOffset(position, pageIndex, offset);
        checkLoadMore(position, pageIndex);
    }

    @Override
    public void onPageSelected(int pageIndex) {
        super.onPageSelected(pageIndex);
        // On page 0 or 1 the prefetched page is consumed once and cleared. parseMediaList updates
        // pageInfo first, so hasMoreData reads the new page's flags. With nothing pending,
        // parseMediaList returns null and nothing is appended.
        if (pageIndex == 0 || pageIndex == 1) {
            ArrayList<MediaModel> appendList = parseMediaList(pendingResponse);
            pendingResponse = null;
            if (appendList != null) {
                appendMedia(appendList, hasMoreData(pageInfo));
            }
        }
    }

    /**
     * With 1 here, loading starts two images before the end. For a last post of 10 media, that is
     * at position 8 or 9.
     */
    private final int defaultCount = 1;

    private void checkLoadMore(int position, int pageIndex) {
        if (viewerModel2 == null || viewerModel2.getContent() == null) {
            return;
        }
        // Applies only to the last post, and only when it has a media list.
        if (viewerModel2.getContent().getPosts().size() - 1 == pageIndex &&
                viewerModel2.getContent().getPosts().get(pageIndex).getMediaList() != null &&
                position >= viewerModel2.getContent().getPosts().get(pageIndex).getMediaList().size() - (defaultCount + 1)) {
            // A URI-sourced model still waiting for its first response replaces media. Every other
            // model prefetches the next page.
            if (isRemoteSource) {
                toggleControlsState();
            } else {
                bindViews();
            }
        }
    }

    /**
     * Does nothing without an msCode or while a request is in flight. On failure the guard is
     * cleared, so the next near-end event retries. The request sends only requestParam, without
     * the page cursor.
     */
    private void toggleControlsState() {
        if (TextUtils.isEmpty(msCode)) {
            return;
        }
        if (networkRequest != null) {
            return;
        }

        networkRequest = new MtopRequester(msCode, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String response, boolean fromStat) {
                // While zoomed, applying the response is deferred through the handler so the pager
                // is not rebuilt under the zoom.
                if (isZoomedUp()) {
                    Message message = handler.obtainMessage(1);
                    message.obj = response;
                    handler.sendMessageDelayed(message, 500);
                } else {
                    applyMediaResponse(response);
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String errorMessage, boolean fromState) {
                networkRequest = null;
            }
        }, viewerModel2.getBizType());
        HashMap<String, Object> param = JSON.parseObject(requestParam.toString(), HashMap.class);
        networkRequest.request(param, false);
    }

    /**
     * Clears isRemoteSource before parsing, so even an empty or unparsable response switches later
     * loads to bindViews. The new media replace the first post's list wholesale, and hasMore is
     * taken from the pageInfo that parseMediaList just updated.
     */
    private void applyMediaResponse(String response) {
        isRemoteSource = false;
        ArrayList<MediaModel> appendList = parseMediaList(response);
        if (appendList == null) {
            return;
        }
        if (viewerModel2 == null) {
            return;
        }
        viewerModel2.setHasMore(hasMoreData(pageInfo));
        if (viewerModel2.getContent() != null && viewerModel2.getContent().getPosts() != null && viewerModel2.getContent().getPosts().size() > 0) {
            MediaPostModel post = viewerModel2.getContent().getPosts().get(0);
            post.getMediaList().clear();
            post.getMediaList().addAll(appendList);
            refreshPager();
        }
    }

    /**
     * Prefetches the next page only when msCode is set and the current pageInfo says more data
     * exists. Keys from pageInfo overwrite same-named keys from requestParam.
     */
    private void bindViews() {
        if (TextUtils.isEmpty(msCode) || !hasMoreData(pageInfo)) {
            return;
        }
        if (networkRequest != null) {
            return;
        }

        networkRequest = new MtopRequester(msCode, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String response, boolean fromStat) {
                // Success only stores the response. networkRequest is deliberately left set, which
                // blocks another prefetch until onPageSelected consumes this one through
                // parseMediaList.
                pendingResponse = response;
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String errorMessage, boolean fromState) {
                networkRequest = null;
            }
        }, viewerModel2.getBizType());

        HashMap<String, Object> param = JSON.parseObject(requestParam.toString(), HashMap.class);
        param.putAll(JSON.parseObject(pageInfo.toString(), HashMap.class));
        networkRequest.request(param, false);
    }

    /**
     * An empty response returns null and leaves networkRequest as it is. Otherwise the guard is
     * cleared, the exchange is reported and pageInfo is replaced. The data is then read from
     * "data", or from data[0].items when that key exists.
     */
    private ArrayList<MediaModel> parseMediaList(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        networkRequest = null;
        // Called before pageInfo is replaced, so the report pairs the response with the page
        // cursor that was sent.
        reportPageData(response, pageInfo);
        JSONObject ml = JSON.parseObject(response);
        // A response without "page" sets pageInfo to null, which makes hasMoreData false and stops
        // further prefetching.
        pageInfo = ml.getJSONObject("page");
        try {
            JSONArray resultArray = ml.getJSONArray("data");
            if (resultArray == null || resultArray.size() == 0) {
                return null;
            }
            // For example, {"data":[{"items":[…]}]} reads the items array, while
            // {"data":[{"image":…},…]} reads the data array itself.
            JSONObject rr = resultArray.getJSONObject(0);
            if (rr.containsKey("items")) {
                resultArray = rr.getJSONArray("items");
            }
            ArrayList<MediaModel> appendList = new ArrayList<>();
            if (resultArray != null) {
                for (int i = 0; i < resultArray.size(); ++i) {
                    JSONObject rrr = resultArray.getJSONObject(i);
                    MediaModel r = new MediaModel();
                    // Parsing stops at the first entry without an image. If the third of five
                    // entries lacks one, only the first two are returned.
                    if (TextUtils.isEmpty(rrr.getString("image"))) {
                        return appendList;
                    }
                    r.setUrl(rrr.getString("image"));
                    r.setType("pic");
                    List<ImageTag> tags = new ArrayList<>();
                    JSONArray rrrTags = rrr.getJSONArray("anchors");
                    if (rrrTags != null && !rrrTags.isEmpty()) {
                        for (int j = 0; j < rrrTags.size(); ++j) {
                            JSONObject rrrTagJson = rrrTags.getJSONObject(j);
                            ImageTag tag = JSON.toJavaObject(rrrTagJson, ImageTag.class);
                            tag.id = rrrTagJson.getString("id");
                            tag.name = rrrTagJson.getString("name");
                            tag.posX = NumberParser.parseFloat(rrrTagJson.getString("posX"));
                            tag.posY = NumberParser.parseFloat(rrrTagJson.getString("posY"));
                            tag.orientation = rrrTagJson.getString("orientation");
                            tag.actionUrl = rrrTagJson.getString("actionUrl");
                            tag.icon = rrrTagJson.getString("icon");
                            tags.add(tag);
                        }
                    }
                    r.setTags(tags);
                    HashMap<String, Object> ext = new HashMap<>();
                    ext.put("id", rrr.getString("id"));
                    ext.put("postId", rrr.getString("postId"));
                    // The post link prefers "clickUrl", then "postUrl", and otherwise builds a
                    // feed URL from postId.
                    ext.put("postUrl", rrr.containsKey("clickUrl") ? rrr.getString("clickUrl") : rrr.containsKey("postUrl") ? rrr.getString("postUrl") : "m.shop.example/content-feeds?feedId=" + rrr.getString("postId"));
                    r.setExt(ext);
                    appendList.add(r);
                }
            }
            return appendList;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Publishes {request:{param, page}, response} to StateHub under the "ImageViewerPage" state,
     * keyed by msCode.
     */
    private void reportPageData(@NonNull String response, @NonNull JSONObject request) {
        JSONObject params = new JSONObject();
        {
            JSONObject r = new JSONObject();
            r.put("param", requestParam);
            r.put("page", request);
            params.put("request", r);
        }
        params.put("response", response);
        StateHub.getInstance().putState("ImageViewerPage", msCode, params);
    }

    /**
     * Same page name that the bottom bar receives in onCreate, so tracking from both uses one
     * page.
     */
    @Override
    public String getPageName() {
        return "Page_iHomeAPP_Image_FullScreen";
    }

}
