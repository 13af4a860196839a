/*
 * Drives the post editor screen by rebuilding one UgcPost and editing it in place. The post comes
 * from the launching Intent, an auto-saved draft, a draft-box row or a pending publish task; it is
 * stored in the model and mirrored into the UI, then changed as the user adds media, tags, goods,
 * circles, topics, albums and mentions. restoreState must run first: it loads the post off the
 * main thread and only then does initPost create the two media controllers, while bindPostData,
 * saveDraft and the setters dereference getModel().getUgcPost() directly. The current controller
 * depends only on whether the post has a video, and publish, preview, picker and unmatched
 * activity results go through it. Network replies are dropped once the activity is destroyed, and
 * edits flip contentChanged, which decides whether closing offers to save a draft.
 */
package com.taobao.android.publisher.modules.publish;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.CategoryCountManager;
import com.taobao.android.publisher.common.widget.CommonDialog;
import com.taobao.android.publisher.modules.pick.PickMediaHelper;
import com.taobao.android.publisher.modules.publish.album.AlbumBean;
import com.taobao.android.publisher.modules.publish.album.AlbumSelector;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftFinder;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.modules.publish.common.PublishImage;
import com.taobao.android.publisher.modules.publish.common.PublishVideo;
import com.taobao.android.publisher.modules.publish.common.ReEditPublishInfo;
import com.taobao.android.publisher.modules.publish.common.ReEditPublishInfoResp;
import com.taobao.android.publisher.modules.publish.common.ReEditTopic;
import com.taobao.android.publisher.modules.publish.cricle.GroupInfo;
import com.taobao.android.publisher.modules.publish.cricle.GroupInfoResp;
import com.taobao.android.publisher.modules.publish.cricle.GroupListResp;
import com.taobao.android.publisher.modules.publish.cricle.GroupSelectListener;
import com.taobao.android.publisher.modules.publish.cricle.SubCircleBean;
import com.taobao.android.publisher.modules.publish.cricle.topic.TopicBean;
import com.taobao.android.publisher.modules.publish.cricle.topic.TopicSelector;
import com.taobao.android.publisher.modules.publish.good.GoodBean;
import com.taobao.android.publisher.modules.publish.good.GoodMarker;
import com.taobao.android.publisher.modules.publish.tag.TagResultConstants;
import com.taobao.android.publisher.modules.publish.video.PhotoPublishPresenter;
import com.taobao.android.publisher.modules.publish.video.PublishVideoPresenterBase;
import com.taobao.android.publisher.modules.publish.video.VideoPublishPresenter2;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.homeai_taopai.Launcher_Init_Publish;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.view.HomeToast;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import app.media.AnalyticsTracker;
import app.media.ConvertUtils;
import app.media.ListUtils2;
import app.media.MapUtils;
import app.media.MediaBucketHelper;
import app.media.MediaFileUtils;
import app.media.PermissionRequester2;
import app.media.PublishConfig;
import app.media.PublishLog;
import app.core.PublishTaskManager;
import app.media.Prefs;
import app.media.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Presenter with PublishUI as its view and PublishModel as the holder of the single UgcPost being
 * edited; the activity, getUi() and getModel() used throughout come from BasePresenter.
 */
public class PublishPresenter extends BasePresenter<PublishUI, PublishModel> {

    /**
     * Intent extra key read in restoreState and initPost. initPost blanks it after the first load,
     * so VALUE_FORM_PICK keeps the Intent's postId off the post and skips the content-detail
     * request for that first load only.
     */
    public final static String KEY_FORM = "from";
    public final static String VALUE_FORM_PICK = "from_pick";

    /**
     * Matched in handleActivityResult, which reads the chosen goods from the "selected_goods"
     * extra of the result Intent.
     */
    public final static int REQUEST_CODE_GOOD_SELECT = 10001;

    /**
     * Neither this code nor REQUEST_CODE_PHOTO_ADD is matched in handleActivityResult here, so
     * results carrying them fall through to the current media controller.
     */
    public final static int REQUEST_CODE_PREVIEW = 105;
    public final static int REQUEST_CODE_PHOTO_ADD = 103;

    /**
     * Both controllers are built together in initPost and stay null until a post has loaded;
     * close() and the discard button of the close dialog release both.
     */
    private VideoPublishPresenter2 videoController;
    private PhotoPublishPresenter localVideoController;
    /**
     * Points at videoController when the post has a video and at localVideoController otherwise;
     * updateMediaController reassigns it after every media change and releases the previous one
     * first.
     */
    private PublishVideoPresenterBase currentMediaController;

    private boolean paused = false;
    /**
     * Within this class it is only ever set to true, through changeListener; onCloseClick reads it
     * to skip the save-draft dialog when nothing was edited.
     */
    public boolean contentChanged = false;

    /**
     * Used only to test READ_EXTERNAL_STORAGE in bindPostData; without that permission the
     * quick-select strip is never filled.
     */
    private PermissionRequester2 storagePermission = new PermissionRequester2();

    /**
     * Page-level tracking map shared by every buildTrackParams call; page_id and is_second_edit
     * are written once in initPost and the other keys are overwritten on each call.
     */
    private Map<String, String> trackParams = new HashMap<>();

    public final static int MAX_COUNT = 9;

    public PublishPresenter(BaseActivity activity, PublishUI ui, PublishModel model) {
        super(activity, ui, model);
    }

    /**
     * savedInstanceState is not read; the post is always rebuilt from the Intent and storage. The
     * loading view shown here is hidden again in onPostExecute.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        getUi().showLoading();
        new AsyncTask<Void, Void, UgcPost>() {

            @Override
            protected UgcPost doInBackground(Void... params) {
                UgcPost currentPost = null;
                try {
                    Intent intent = activity.getIntent();
                    String postId = intent.getStringExtra("postId");
                    String draftId = intent.getStringExtra("draftId");
                    String bizId = intent.getStringExtra("bizId");
                    boolean formPublish = intent.getBooleanExtra("formPublish", false);

                    // The Intent's postId is used as the biz id for this lookup; the first
                    // matching row supplies draftId and bizId, which then drive the auto-draft
                    // query below.
                    if (formPublish) {
                        //发布任务完成，从autoDraft的DB读取数据
                        //拿到draftId，bizId，填充到Intent，从DB里启动初始化逻辑
                        ArrayList<TMFlippedDraftBean> drafts = FlippedDraftFinder.findByBizId(postId);
                        if (drafts != null && !drafts.isEmpty()) {
                            TMFlippedDraftBean bean = drafts.get(0);
                            draftId = String.valueOf(bean._id);
                            bizId = bean.mBizName;
                        }
                    }

                    // A bizId that arrived as the literal text "null" counts as absent. The query
                    // is run with -1 for both trailing arguments; the first returned row wins and
                    // its _id becomes draftId.
                    if (!TextUtils.isEmpty(bizId) && !"null".equals(bizId)) {
                        //从自动草稿进入
                        ArrayList<TMFlippedDraftBean> drafts = FlippedDraftDao.getInstance().queryByDraftId(
                                bizId, TMDraftModelCodeV2.MODEL_CODE_PUBLISH,
                                -1, -1);
                        if (drafts != null && !drafts.isEmpty()) {
                            TMFlippedDraftBean bean = drafts.get(0);
                            currentPost = bean.getPost();
                            draftId = String.valueOf(bean._id);
                            PublishLog.info("PublishPresenter", "find autoSaveDraft:" + bean._id);
                        }
                    }
                    if (currentPost == null) {
                        //非自动草稿数据恢复
                        if (TextUtils.isEmpty(draftId)) {
                            currentPost = PublishPostRestoreHelper.load(activity.getIntent());
                            if (currentPost != null && !TextUtils.isEmpty(currentPost.getMediaPrepareTaskId())) {
                                PublishTask pt = PublishTaskManager.getInstance().getTaskById(currentPost.getMediaPrepareTaskId());
                                if (pt != null) {
                                    String draftBizName = PublishServiceHelper.getDraftBizName(pt);
                                    String taskDraftId = String.valueOf(PublishServiceHelper.getDraftId(pt));
                                    currentPost.setDraftBizId(draftBizName);
                                    currentPost.setDraftId(taskDraftId);
                                }
                            }

                        }
                        // draftId must parse as a long. A non-numeric value throws, the catch
                        // below handles it, and the method returns null, so the screen closes.
                        if (!TextUtils.isEmpty(draftId)) {//需要从草稿箱恢复
                            // Reached only when draftId came from the Intent or the formPublish
                            // lookup, because the restore-helper branch above leaves draftId
                            // empty. A missing row leaves currentPost null, so the screen shows an
                            // error toast and closes.
                            TMFlippedDraftBean bean = FlippedDraftDao.getInstance().queryById(
                                    TMDraftModelCodeV2.MODEL_CODE_PUBLISH,
                                    Long.parseLong(draftId));
                            if (bean != null) {
                                currentPost = bean.getPost();
                                currentPost.setDraftBizId(TMDraftModelCodeV2.MODEL_CODE_PUBLISH);
                                currentPost.setDraftId(draftId);
                                PublishDraftHelper.checkPendingDraftTask(currentPost);
                            }
                        }
                    }
                    // Intent values are copied onto whichever post was found. The assignments of
                    // bizId and draftId here replace the ones set by the lookup branches, so the
                    // Intent's values win unless a live task overrides them just below.
                    if (currentPost != null) {
                        String from = intent.getStringExtra(KEY_FORM);
                        // When opened from the media picker, the Intent's postId is not applied,
                        // so the post keeps its own id.
                        if (!VALUE_FORM_PICK.equals(from)) {
                            currentPost.setPostId(postId);
                        }
                        currentPost.setFrom(intent.getStringExtra("from"));
                        currentPost.setOriginGroupId(intent.getStringExtra("from_circle_id"));
                        currentPost.setOriginGroupName(intent.getStringExtra("from_circle_name"));
                        currentPost.setOriginTopicId(intent.getStringExtra("from_topic_id"));
                        currentPost.setOriginTopicName(intent.getStringExtra("from_topic_name"));
                        currentPost.setDraftBizId(bizId);
                        currentPost.setDraftId(draftId);

                        // A post tied to a known auto-draft or media-prepare task takes that
                        // task's post id (when non-empty), draft biz name, draft id and draft
                        // type. If the task is gone and the post's draft type is "4", the cached
                        // post is dropped and null is returned, e.g. a type-"4" post whose task
                        // was removed makes initPost close the screen.
                        if (!TextUtils.isEmpty(currentPost.getMediaPrepareTaskId())) {
                            PublishTask pt = PublishTaskManager.getInstance().getTaskById(currentPost.getMediaPrepareTaskId());
                            if (pt != null) {
                                if (PublishServiceHelper.isAutoDraftTask(pt) || PublishServiceHelper.isMediaPrepareTask(pt)) {
                                    if (!TextUtils.isEmpty(PublishServiceHelper.getPublishPostId(pt))) {
                                        currentPost.setPostId(PublishServiceHelper.getPublishPostId(pt));
                                    }
                                    currentPost.setDraftBizId(PublishServiceHelper.getDraftBizName(pt));
                                    currentPost.setDraftId(String.valueOf(PublishServiceHelper.getDraftId(pt)));
                                    currentPost.setDraftType(PublishServiceHelper.getDraftType(pt));
                                }
                            } else if (currentPost.getDraftType().equals("4")) {
                                PublishPostRestoreHelper.clearCache();
                                currentPost = null;
                            }
                        }
                    }

				} catch (Throwable e) {
					// Any failure in the lookup returns currentPost as it stood at that moment,
					// which may still be null.
					e.printStackTrace();
				}
                return currentPost;
            }

            @Override
            protected void onPostExecute(UgcPost ugcPost) {
                // Runs on the main thread. Even a null result is stored into the model before
                // initPost, and a destroyed activity skips both steps.
                getUi().hideLoading();
                if (activity != null && !activity.isDestroyed()) {
                    getModel().setUgcPost(ugcPost);
                    initPost(ugcPost);
                }
            }
        }.execute();
        // Registered immediately, not after loading finishes, so task callbacks can arrive while
        // the post is still being restored; onDestroy removes this listener.
        PublishTaskManager.getInstance().addListener(publishListener);
    }

    /**
     * A null post shows the request-error toast and closes the screen. Otherwise the controllers
     * are created and the post is normalized before anything is shown.
     */
    private void initPost(UgcPost post) {
        if (post == null) {
            getUi().showToast(activity.getString(R.string.post_request_error));
            getUi().finishActivity();
        } else {
            // Until this point currentMediaController is null, so the click handlers that check it
            // do nothing.
            videoController = new VideoPublishPresenter2(activity, getUi(), getModel());
            localVideoController = new PhotoPublishPresenter(activity, getUi(), getModel());

            // Fixed pictures are merged first so that removeMissingFiles also checks them, and
            // both run before bindPostData so the UI receives the cleaned lists.
            mergePicLists();
            removeMissingFiles();
            bindPostData();
            String from = activity.getIntent().getStringExtra(KEY_FORM);
            String msg = "init postId:" + post.getPostId() + " from:" + from;
            // Only a post with an id, no draft id, and not opened from the picker is treated as a
            // server re-edit; for example postId "123" with an empty draftId and from
            // "from_default" triggers requestContentDetail("123").
            if (!TextUtils.isEmpty(post.getPostId()) && TextUtils.isEmpty(post.getDraftId())
                    && (!VALUE_FORM_PICK.equals(from))) {
                requestContentDetail(post.getPostId());
            }
            // Blanks the extra so any later read of it, including a second restoreState on the
            // same Intent, no longer sees VALUE_FORM_PICK.
            activity.getIntent().putExtra(KEY_FORM, "");

            // page_id is the load time in milliseconds; is_second_edit is "true" exactly when the
            // post already had an id.
            trackParams.put("page_id", String.valueOf(System.currentTimeMillis()));
            trackParams.put("is_second_edit", TextUtils.isEmpty(post.getPostId()) ? "false" : "true");
        }
    }

    /**
     * 打点，公共参数
     */
    private Map<String, String> buildTrackParams() {
        // Fills the shared trackParams map and returns that same instance, so earlier callers
        // holding it see later values. With no post loaded, the map is returned with only what
        // initPost put there.
        UgcPost post = getModel().getUgcPost();
        if (post == null) {
            return trackParams;
        }

        // A post with a draft id reports "draftBox"; otherwise its origin, where a null origin
        // becomes the text "null" through String.valueOf.
        trackParams.put("from", TextUtils.isEmpty(post.getDraftId()) ? String.valueOf(post.getFrom()) : "draftBox");
        // Prefers the origin group id; only an empty group id falls back to the origin topic id,
        // and a null result is written as "null".
        trackParams.put("from_target_id", String.valueOf(TextUtils.isEmpty(post.getOriginGroupId()) ? post.getOriginTopicId() : post.getOriginGroupId()));
        trackParams.put("photo_count", String.valueOf(post.getPicList() == null ? 0 : post.getPicList().size()));
        trackParams.put("text_length", String.valueOf(post.getContent() == null ? 0 : post.getContent().length()));
        trackParams.put("video_count", String.valueOf(post.getVideo() == null ? 0 : 1));
        trackParams.put("post_type", resolvePostType(post));
        trackParams.put("tag_count", String.valueOf(post.getPostTagList() == null ? 0 : post.getPostTagList().size()));
        trackParams.put("group_id", String.valueOf(post.getCircleId()));
        trackParams.put("at_user", "");
        trackParams.put("post_trigger_time", String.valueOf(System.currentTimeMillis()));
        return trackParams;
    }

    /**
     * A video takes precedence over pictures: a post with a video and three pictures is "VIDEO",
     * pictures alone give "ARTICLE", and neither gives "TEXT_ONLY".
     */
    private String resolvePostType(UgcPost post) {
        if (post.getVideo() != null) {
            return "VIDEO";
        }
        if (post.getPicList() != null && !post.getPicList().isEmpty()) {
            return "ARTICLE";
        }
        return "TEXT_ONLY";
    }

    //由post决定界面上显示的内容
    public void bindPostData() {
        // Called from initPost and again after the re-edit detail arrives, so each step replaces
        // rather than appends: goods are cleared before refilling and the media controller is
        // released before being swapped. Requires a non-null post in the model.
        UgcPost post = getModel().getUgcPost();
        AitData aitData = new AitData();
        aitData.content = TextUtils.isEmpty(post.getContent()) ? "" : post.getContent();
        // Each ait_info entry maps displayName and userId into an AitItem; setAitData writes the
        // same keys back, so mentions survive a save and reload.
        if (post.getContentMeta() != null && post.getContentMeta().containsKey("ait_info")) {
            JSONArray atInfoArray = post.getContentMeta().getJSONArray("ait_info");
            for (int i = 0; i < atInfoArray.size(); i++) {
                JSONObject atInfo = atInfoArray.getJSONObject(i);
                AitData.AitItem aitItem = new AitData.AitItem(atInfo.getString("displayName"), atInfo.getString("userId"));
                aitData.aitItemList.add(aitItem);
            }
        }
        // Each lbs_info entry maps address, lat, lng, poiId and displayName into an LbsItem,
        // matching the keys written by setAitData.
        if (post.getContentMeta() != null && post.getContentMeta().containsKey("lbs_info")) {
            JSONArray lbsInfoArray = post.getContentMeta().getJSONArray("lbs_info");
            for (int i = 0; i < lbsInfoArray.size(); i++) {
                JSONObject lbsInfo = lbsInfoArray.getJSONObject(i);

                AitData.LbsItem lbsItem = new AitData.LbsItem();
                lbsItem.address = lbsInfo.getString("address");
                lbsItem.lat = lbsInfo.getString("lat");
                lbsItem.lng = lbsInfo.getString("lng");
                lbsItem.poiId = lbsInfo.getString("poiId");
                lbsItem.name = lbsInfo.getString("displayName");
                aitData.lbsItemList.add(lbsItem);
            }
        }
        getUi().onAitDataSelected(aitData);

        final String circleName = post.getCircleName();
        String circleId = post.getCircleId();

        // A stored name plus a full group bean are shown directly; a bare group id makes an async
        // group-info request that fills the bean and UI later; with neither, no group is shown.
        if (!TextUtils.isEmpty(circleName) && post.getCircleBean() != null) {
            getUi().setGroup(post.getCircleBean());
        } else if (!TextUtils.isEmpty(circleId)) {
            requestGroupInfo(circleId, circleName);
        }
        getUi();

        List<String> albumNames = post.getAlbumNames();
        if (albumNames != null && albumNames.size() > 0) {
            joinAlbumNames(albumNames);
            getUi();
        }

        CategoryCountManager.getInstance().loadCategoryCounts(new CategoryCountManager.CountCallback() {
            @Override
            public void onCounts(CategoryCountManager.CategoryCount category) {
                TextUtils.isEmpty(post.getCircleName());
                getUi();
                ListUtils2.isNullOrEmpty(post.getAlbumIds());
                getUi();
            }

            @Override
            public void onError(String message) {
                getUi();
                getUi();
            }
        });

        // Recommended groups are requested only when tags exist, and recommendGroupsByTags further
        // skips the request when a group is already set.
        getUi().setPostTags(post.getPostTagList());
        if (post.getPostTagList() != null && !post.getPostTagList().isEmpty()) {
            recommendGroupsByTags();
        }

        // selectedGoods is static, so this clear-and-refill makes the shared list match this
        // post's goods.
        this.selectedGoods.clear();
        if (post.getGoodList() != null) {
            this.selectedGoods.addAll(post.getGoodList());
        }

        getUi().setGoods(selectedGoods);
        if (!TextUtils.isEmpty(post.getPostId())) {
            getUi().setPost(post);
        }

        // Picks the controller for the post's current media and lets it set up its part of the
        // screen.
        updateMediaController();
        if (currentMediaController != null) {
            currentMediaController.onEnter();
        }

        // Without read-storage permission no default media is queried, so the quick-select strip
        // stays empty.
        if (storagePermission != null
                && storagePermission.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadDefaultMedia(post);
        }
    }

    //内容、图片和视频都为空时，素材区域默认加载媒体内容
    private void loadDefaultMedia(UgcPost post) {
        if (TextUtils.isEmpty(post.getContent())
                && (post.getPicList() == null || post.getPicList().isEmpty())
                && post.getVideo() == null) {

            // With no default bucket nothing is shown; otherwise the media returned by queryMedias
            // for that bucket with the arguments 0 and 10 go to the quick-select strip.
            MediaBucket bucket = MediaBucketHelper.getDefaultBucket(activity.getApplicationContext());
            if (bucket == null) {
                return;
            }
            ArrayList<Media> medias = MediaBucketHelper.queryMedias(activity.getApplicationContext(),
                    bucket,
                    0,
                    10);
            getUi().setQuickSelectMedia(medias);
        }
    }

    /**
     * An empty id sends nothing. The request body is a JSON object with a single contentId field,
     * sent with session and ecode enabled.
     */
    private void requestContentDetail(String postId) {
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.taobao.sebp.publish.editContentDetail");
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
        JSONObject postObj = new JSONObject();
        postObj.put("contentId", postId);
        mtopRequest.setData(postObj.toString());

        String msg = "requestContentDetail:" + postId;
        RemoteBusiness remoteBusiness = RemoteBusiness.build(mtopRequest);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Replies arriving after the activity is destroyed are ignored, so the dead screen
                // and model are not touched.
                if (activity == null || activity.isDestroyed()) { //当前activity已经finished
                    return;
                }
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    org.json.JSONObject json = mtopResponse.getDataJsonObject();
                    String msg = "requestContentDetail onSuccess" + json;
                    if (json == null) {
                        return;
                    }
                    try {
                        // The reply replaces the local post's content, goods, tags, group,
                        // pictures, video, id and type; any parse failure here abandons the whole
                        // update without rebinding.
                        ReEditPublishInfoResp resp = JSON.parseObject(json.toString(), ReEditPublishInfoResp.class);
                        if (resp != null && resp.module != null) {
                            ReEditPublishInfo info = resp.module;
                            UgcPost post = getModel().getUgcPost();
                            post.setContent(info.desc);
                            // Each good's cover field is itself a JSON string; its url, when
                            // present, becomes imgUrl. A cover that fails to parse only leaves
                            // that good's imgUrl as it was.
                            post.setGoodList(info.itemList);
							if (info.itemList != null && !info.itemList.isEmpty()) {
								for (GoodBean good : info.itemList) {
									if (good != null) {
										String coverInfo = good.cover;
										try {
											JSONObject coverInfoObj = JSON
													.parseObject(coverInfo);
											String url = coverInfoObj.getString("url");
											if (!TextUtils.isEmpty(url)) {
												good.imgUrl = url;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
                            // Null topics are skipped; a null or empty topic list leaves the
                            // post's existing tags unchanged.
                            ArrayList<ReEditTopic> topics = info.topicList;
                            if (topics != null && !topics.isEmpty()) {
                                //话题
                                ArrayList<PostTag> postTags = new ArrayList<>();
                                for (ReEditTopic topic : topics) {
                                    if (topic != null) {
                                        PostTag postTag = new PostTag();
                                        postTag.tagName = topic.name;
                                        postTag.tagId = topic.topicId;
                                        postTags.add(postTag);
                                    }
                                }
                                post.setPostTagList(postTags);
                            }

                            if (info.groupList != null && !info.groupList.isEmpty()) {
                                //群组
                                GroupInfo group = info.groupList.get(0);
                                if (group != null) {
                                    post.setCircleBean(group); //设置整个群组model
                                    post.setCircleName(group.name);
                                    post.setCircleId(group.groupId);
                                    // subGroupIndex becomes the position of the first selected
                                    // sub-circle, e.g. [unselected, selected, unselected] gives 1;
                                    // with none selected the group's own value is kept.
                                    int selectIndex = 0;
                                    boolean has = false;
                                    List<SubCircleBean> classifyList = group.classifyList;
                                    if (classifyList != null && !classifyList.isEmpty()) {
                                        for (SubCircleBean bean : classifyList) {
                                            if (bean.selected) {
                                                has = true;
                                                break;
                                            }
                                            selectIndex++;
                                        }
                                    }
                                    if (has) {
                                        group.subGroupIndex = selectIndex;
                                    }
                                }
                            }

                            //图片列表
                            ArrayList<PublishImage> images = info.picList;
                            // A picture whose width or height is not numeric throws inside the
                            // loop and is skipped alone, e.g. three images with one height "abc"
                            // leave two UgcPics. A null or empty list keeps the existing pictures.
                            if (images != null && !images.isEmpty()) {
                                ArrayList<UgcPic> ugcPics = new ArrayList<>();
                                for (PublishImage image : images) {
                                    UgcPic pic = new UgcPic();
                                    pic.setRemotePath(image.url);
                                    pic.setOriginPath(image.url);
                                    try {
                                        pic.setHeight(Integer.parseInt(image.height));
                                        pic.setWidth(Integer.parseInt(image.width));
                                        pic.setRemoteWidth(Integer.parseInt(image.width));
                                        pic.setRemoteHeight(Integer.parseInt(image.height));
                                        pic.setId(image.id);
                                        pic.setFrom("Remote");
                                        pic.setMainColor(image.mainColor);
                                        ugcPics.add(pic);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                post.setPicList(ugcPics);
                            }

                            //视频信息
                            PublishVideo videoInfo = info.videoInfo;
                            // Width and height are used as both local and compressed size.
                            // Duration arrives in seconds and is stored in milliseconds, so "15"
                            // becomes 15000. A parse failure keeps the fields set so far, and the
                            // video is stored anyway.
                            if (videoInfo != null) {
                                UgcVideo video = new UgcVideo();
                                try {
                                    video.remotePath = videoInfo.getUrl();
                                    video.remoteCoverPath = videoInfo.getCover();
                                    video.localWidth = Integer.parseInt(videoInfo.getWidth());
                                    video.localHeight = Integer.parseInt(videoInfo.getHeight());
                                    video.compressWidth = video.localWidth;
                                    video.compressHeight = video.localHeight;
                                    video.duration = Integer.parseInt(videoInfo.getVideoDuration()) * 1000L;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                post.setVideo(video);
                            }

                            post.setPostId(info.contentId);
                            //内容类型：1 图文，2 视频，10 纯文
                            if ("textOnly".toLowerCase().equalsIgnoreCase(info.contentType) || "text_only".equalsIgnoreCase(info.contentType)) {
                                post.setPostType("10");
                            } else if ("video".equalsIgnoreCase(info.contentType)) {
                                post.setPostType("2");
                            } else if ("article".equalsIgnoreCase(info.contentType)) {
                                post.setPostType("1");
                            } else {//如果类型不对，则使用默认识别机制
                                if (videoInfo != null) {
                                    post.setPostType("2");
                                } else if (images != null && images.isEmpty() == false) {
                                    post.setPostType("1");
                                } else {
                                    post.setPostType("10");
                                }
                            }
                            // Rebinding pushes the server data into the UI and reselects the media
                            // controller for the new media.
                            bindPostData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures change nothing; the destroyed-activity check returns either way.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (activity != null && activity.isDestroyed()) { //当前activity已经finished
                    return;
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (activity != null && activity.isDestroyed()) { //当前activity已经finished
                    return;
                }
            }
        });
        remoteBusiness.startRequest();
    }

    /**
     * Before initPost both controllers are null, so this leaves currentMediaController null.
     * Release runs even when the same controller is chosen again, e.g. a video post stays on
     * videoController after release.
     */
    private void updateMediaController() {
        if (currentMediaController != null) {
            currentMediaController.release();
        }
        boolean hasVideo = false;
        UgcPost ugcPost = getModel().getUgcPost();
        if (ugcPost != null) {
            UgcVideo video = ugcPost.getVideo();
            hasVideo = (video != null);
        }
        if (hasVideo) {
            currentMediaController = videoController;
        } else {
            currentMediaController = localVideoController;
        }
    }

    /**
     * Creates the picture list on first use, then reselects the controller; a post that also has a
     * video stays on the video controller.
     */
    public void addPic(UgcPic pic) {
        if (pic == null) {
            return;
        }
        UgcPost ugcPost = getModel().getUgcPost();
        if (ugcPost != null) {
            ArrayList<UgcPic> picList = ugcPost.getPicList();
            if (picList == null) {
                picList = new ArrayList<>();
                ugcPost.setPicList(picList);
            }
            picList.add(pic);
        }
        updateMediaController();
    }

    /**
     * Removal uses the list's equality lookup, and a picture not in the list changes nothing but
     * the controller reselection.
     */
    public void removePic(UgcPic pic) {
        if (pic == null) {
            return;
        }
        UgcPost ugcPost = getModel().getUgcPost();
        if (ugcPost != null) {
            ArrayList<UgcPic> picList = ugcPost.getPicList();
            if (picList != null) {
                picList.remove(pic);
            }
        }
        updateMediaController();
    }

    /**
     * A null video is ignored, so clearing goes through clearVideo. After the switch,
     * videoController.onEnter runs even if it was already current.
     */
    public void setVideo(UgcVideo video) {
        if (video == null) {
            return;
        }
        UgcPost ugcPost = getModel().getUgcPost();
        if (ugcPost != null) {
            ugcPost.setVideo(video);
        }
        updateMediaController();
        if (videoController != null) {
            videoController.onEnter();
        }
    }

    /**
     * Converts a picked media item into a UgcVideo and either rejects it, transcodes it or
     * attaches it directly.
     */
    public void setVideoFromMedia(VideoMedia media) {
        UgcVideo video = PickMediaHelper.toUgcVideo(media);
        PickMediaHelper.isValidVideoWithCover(activity.getApplicationContext(), video);
        //检测是否符合规范
        if (video.duration > PublishConfig.getPublishVideoMaxDuration() * 1000L
                || video.duration < PublishConfig.getPublishVideoMinDuration() * 1000L) {
            // The configured limits are in seconds and the duration in milliseconds: with a
            // 60-second maximum, a 75000 ms video leaves here without any message.
            return;
        }

        // A video wider or taller than this limit, in either dimension, must be transcoded before
        // use.
        int maxSize = PublishConfig.getVideoImportMaxSize();
        if (video.localWidth > maxSize ||
                video.localHeight > maxSize) {//需要转码
            getUi().showToast(activity.getString(R.string.str_video_import_limit));
            String localPath = video.localPath;
            // Transcoding needs a local file; without a path the user sees a file read/write
            // failure toast and nothing is attached.
            if (TextUtils.isEmpty(localPath)) {
                getUi().showToast("文件读写失败！");
                return;
            }
            // The oversized video is stored on the post directly, without setVideo's controller
            // switch, the loading view is shown, and the local path goes to videoController for
            // transcoding.
            UgcPost ugcPost = getModel().getUgcPost();
            if (ugcPost != null) {
                ugcPost.setVideo(video);
            }
            getUi().showLoading4();
            if (videoController != null) {
                videoController.startTranscode(activity.getApplicationContext(), localPath);
            }
        } else {
            // Videos within the size limit are attached at once, switching to the video
            // controller.
            setVideo(video);
        }
    }

    /**
     * Removing the video makes updateMediaController fall back to localVideoController.
     */
    public void clearVideo() {
        UgcPost post = getModel().getUgcPost();
        if (post != null) {
            post.setVideo(null);
        }

        updateMediaController();
    }

    /**
     * The clicked picture is found by list equality; a picture not in the list, index -1, opens no
     * preview.
     */
    public void onPictureClick(UgcPic pic) {
        UgcPost ugcPost = getModel().getUgcPost();
        if (ugcPost != null && ugcPost.getPicList() != null) {
            int index = ugcPost.getPicList().indexOf(pic);
            if (currentMediaController != null && index != -1) {
                currentMediaController.onPreviewClicked(index);
            }
        }
    }

    /**
     * Index 0 is passed without checking that the picture list is non-empty.
     */
    public void previewFirstPicture() {
        if (currentMediaController != null) {
            currentMediaController.onPreviewClicked(0);
        }
    }

    /**
     * The request body holds only groupId; a successful reply stores the full GroupInfo on the
     * post and shows it.
     */
    private void requestGroupInfo(String groupId, final String groupName) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.taobao.spire.group.groupInfo");
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);

        JSONObject postObj = new JSONObject();
        postObj.put("groupId", groupId);

        mtopRequest.setData(postObj.toString());

        RemoteBusiness remoteBusiness = RemoteBusiness.build(mtopRequest);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    org.json.JSONObject json = mtopResponse.getDataJsonObject();
                    if (json == null) {
                        return;
                    }
                    try {
                        GroupInfoResp resp = JSON.parseObject(json.toString(), GroupInfoResp.class);
                        if (resp != null && resp.module != null) {
                            GroupInfo group = resp.module;
                            // Only the group bean is replaced; the post's circle id and name are
                            // left as loaded.
                            getModel().getUgcPost().setCircleBean(group);
                            getUi().setGroup(group);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
            }
        });
        remoteBusiness.startRequest();

    }

    /**
     * One name is returned as is, several return the first plus a fixed suffix (["A","B"] gives "A
     * 等多个"), and null or empty gives "".
     */
    private String joinAlbumNames(List<String> names) {
        if (names != null && names.size() > 0) {

            if (names.size() == 1) {
                return names.get(0);
            } else {
                return names.get(0) + " 等多个";
            }
        } else {
            return "";
        }
    }

    /**
     * Fixed pictures come first and the regular list is appended to them, e.g. fixed [f1,f2] and
     * list [p1] give [f1,f2,p1]. The fixed list is then cleared so a second call does nothing.
     */
    private void mergePicLists() {
        UgcPost post = getModel().getUgcPost();
        ArrayList<UgcPic> fixedPics = post.getPicListFixed();
        if (fixedPics != null && fixedPics.size() > 0) {
            List<UgcPic> list = post.getPicList();
            if (list != null && list.size() > 0) {
                fixedPics.addAll(list);
            }
            post.setPicList(fixedPics);
            post.setPicListFixed(null);
        }
    }

    /**
     * Only pictures flagged as local files are checked on disk; remote ones are kept. A single
     * toast covers any number of missing pictures.
     */
    private void removeMissingFiles() {
        UgcPost ugcPost = getModel().getUgcPost();
        List<UgcPic> pics = ugcPost.getPicList();
        ArrayList<UgcPic> picsNotExist = null;
        if (pics != null && pics.size() > 0) {
            picsNotExist = new ArrayList<>();
            for (UgcPic pic : pics) {
                if (pic.isLocalFile() && !MediaFileUtils.fileExists(pic.getOriginPath())) {
                    picsNotExist.add(pic);
                }
            }
            if (picsNotExist.size() > 0) {
                getUi().showToast(activity.getResources().getString(R.string.publish_pic_not_exist));
            }
            // Removal happens after the scan because removing from pics while iterating it would
            // throw ConcurrentModificationException.
            for (UgcPic pic : picsNotExist) {
                pics.remove(pic);
            }
        }

        UgcVideo video = ugcPost.getVideo();

        // A local video whose file is gone is dropped from the post, with the same toast as for
        // pictures.
        if (video != null) {
            if (video.isLocalFile()) {
                if (!MediaFileUtils.fileExists(video.localPath)) {
                    getUi().showToast(activity.getResources().getString(R.string.publish_pic_not_exist));
                    getModel().getUgcPost().setVideo(null);
                }
            }
        }

    }

    /**
     * The base class sees every result first; anything but RESULT_OK is then ignored.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The tag editor's list replaces the post's tags, refreshes recommendations and marks the
        // post as edited.
        if (requestCode == TagResultConstants.requestCode) {
            //编辑标签
            ArrayList<PostTag> resultTags = data.getParcelableArrayListExtra(TagResultConstants.resultListKey);
            getModel().getUgcPost().setPostTagList(resultTags);
            getUi().setPostTags(resultTags);
            recommendGroupsByTags();
            changeListener.onChanged();
        } else if (requestCode == REQUEST_CODE_GOOD_SELECT) {
            //编辑商品
            ArrayList<GoodBean> goodList = (ArrayList<GoodBean>) data.getSerializableExtra("selected_goods");
            // The returned goods replace both the post's list and the static selectedGoods; a null
            // list clears selectedGoods and is still passed to the UI.
            getModel().getUgcPost().setGoodList(goodList);
            this.selectedGoods.clear();
            if (goodList != null) {
                this.selectedGoods.addAll(goodList);
            }
            getUi().setGoods(goodList);
        } else {
            // pass to content presenter
            if (getModel().getUgcPost() != null) {
                // Every other request code is forwarded to the current media controller, provided
                // a post has loaded.
                if (currentMediaController != null) {
                    currentMediaController.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Asks the server for groups matching the post's tags and hands them to the UI.
     */
    private void requestRecommendGroups(List<PostTag> tags) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.taobao.sebp.publish.recommendGroups");
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);

        JSONObject postObj = new JSONObject();
        JSONArray topics = new JSONArray();
        if (tags != null && !tags.isEmpty()) {
            for (PostTag tag : tags) {
                topics.add(tag.tagId);
            }
        }
        // The tag ids are sent as a JSON array encoded into a string field, e.g. ids "11" and "22"
        // give topicIds ["11","22"]; no tags give [].
        postObj.put("topicIds", topics.toString());
        mtopRequest.setData(postObj.toString());

        RemoteBusiness remoteBusiness = RemoteBusiness.build(mtopRequest);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    org.json.JSONObject json = mtopResponse.getDataJsonObject();
                    if (json == null) {
                        return;
                    }
                    try {
                        GroupListResp resp = JSON.parseObject(json.toString(), GroupListResp.class);
                        if (resp != null && resp.module != null) {
                            getUi().setRecommendGroups(resp.module);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures leave the recommended groups as they were; no UI is touched, so there is no
            // destroyed-activity check.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
        remoteBusiness.startRequest();
    }

    /**
     * Opening the picker is left to whichever controller is current; before a post loads, only the
     * tracking event is sent.
     */
    public void onMaterialClick() {
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "tiansucai_click", null);
        if (currentMediaController != null) {
            currentMediaController.openPicker();
        }

    }

    /**
     * Cover picking exists only for a video post, so the call does nothing while
     * localVideoController is current.
     */
    public void onCoverClick() {
        if (currentMediaController != null && currentMediaController instanceof VideoPublishPresenter2) {
            VideoPublishPresenter2 videoController = (VideoPublishPresenter2) currentMediaController;
            videoController.openCoverPick();
        }
    }

    /**
     * An index at or past the list size makes the call do nothing.
     */
    public void swapPics(int left, int right) {
        UgcPost post = getModel().getUgcPost();
        if (post != null && post.getPicList() != null) {
            List<UgcPic> pics = post.getPicList();
            if (left < pics.size() && right < pics.size()) {
                Collections.swap(pics, left, right);
            }
        }
    }

    /**
     * When tags remain and no group is set, recommendations are requested again for them; when
     * none remain, recommendations are cleared. The post is marked as edited either way.
     */
    public void removePostTag(PostTag tag) {
        UgcPost post = getModel().getUgcPost();
        if (tag != null && post != null) {
            List<PostTag> tags = post.getPostTagList();
            if (tags != null) {
                tags.remove(tag);
                if (!tags.isEmpty() && TextUtils.isEmpty(post.getCircleId())) {
                    requestRecommendGroups(tags);
                } else if (tags.isEmpty()) {
                    getUi().clearRecommendGroups();
                }
            }
            changeListener.onChanged();
            AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "shanhuati_n", null);
        }
    }

    /**
     * Leaves at once when nothing was edited or when the post has no text, pictures or video;
     * otherwise asks whether to save a draft.
     */
    public void onCloseClick() {
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "guanbi_click", buildTrackParams());

        UgcPost post = getModel().getUgcPost();
        List<UgcPic> pics = post.getPicList();

        if (!contentChanged) {//没有做内容变更的操作，直接退出界面，不给保存弹框
            getUi().finishActivity();
            return;
        }

        if (TextUtils.isEmpty(post.getContent())
                && (pics == null || pics.isEmpty())
                && post.getVideo() == null) {
            getUi().finishActivity();
            return;//空内容不做草稿箱询问
        }
        // Dialog texts come from DynamicString keys, not from string resources.
        String msg = DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_MSG);
        String leftTxt = DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_DENIED);
        String rightTxt = DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_GRANT);

        getUi().showConfirmDialog(msg, leftTxt, rightTxt,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Discarding closes the screen and releases both controllers; tracking is
                        // sent only while the activity is still alive.
                        getUi().finishActivity();
                        if (videoController != null) {
                            videoController.release();
                        }
                        if (localVideoController != null) {
                            localVideoController.release();
                        }
                        if (activity != null && !activity.isDestroyed()) {
                            AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "bucun_click", buildTrackParams());
                        }

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving may fail, in which case saveDraft shows an error and the screen
                        // stays open.
                        saveDraft();
                        if (activity != null && !activity.isDestroyed()) {
                            AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "cuncaogao_click", buildTrackParams());
                        }
                    }
                });
    }

    /**
     * Goods selection is gated by the privacy check, which opens the selector only after
     * authorization.
     */
    public void onGoodsClick() {
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "haowu_click", null);
        ensurePrivacy();
    }


    private void ensurePrivacy() {
        checkPrivacy();
    }

    /**
     * Asks the server whether the tbOrderForPublish privacy item is granted; granted opens the
     * goods selector, anything else offers the permission dialog.
     */
    private void checkPrivacy() {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.taobao.sebp.user.privacy.check");
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);

        JSONObject postObj = new JSONObject();
        JSONArray array = new JSONArray();
        array.add("tbOrderForPublish");
        postObj.put("privacys", array.toString());
        mtopRequest.setData(postObj.toString());

        RemoteBusiness remoteBusiness = RemoteBusiness.build(mtopRequest);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    org.json.JSONObject json = mtopResponse.getDataJsonObject();
                    if (json == null) {
                        return;
                    }
                    try {
                        // The reply must hold module.tbOrderForPublish; only the exact text "true"
                        // counts as granted.
                        String module = json.getJSONObject("module").getString("tbOrderForPublish");
                        if ("true".equals(module)) {
                            markGoodAuthorized();
                            showGoodSelect();
                        } else {
                            //展示未授权对话框
                            showOrderPermissionDialog();
                        }
                    } catch (Exception e) {
                        // A reply without the expected fields shows the authorization-query
                        // failure toast; an API-level failure shows nothing.
                        HomeToast.make(activity)
                                .setMessage(activity.getString(R.string.query_authoriziation_fialed))
                                .show();
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (activity != null && !activity.isDestroyed()) {
                    HomeToast.make(activity)
                            .setMessage(activity.getString(R.string.query_authoriziation_fialed))
                            .show();
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (activity != null && !activity.isDestroyed()) {
                    HomeToast.make(activity)
                            .setMessage(activity.getString(R.string.query_authoriziation_fialed))
                            .show();
                }
            }
        });
        remoteBusiness.startRequest();
    }

    /**
     * The post's current goods are passed as the preselection together with an empty GoodMarker.
     */
    private void showGoodSelect() {
        ArrayList<GoodBean> selectedGoods = getModel().getUgcPost().getGoodList();
        getUi().openGoodSelect(selectedGoods, new GoodMarker() {
        });
    }

    /**
     * The flag is stored per user by prefixing the user id, e.g. user "123" gives the key
     * "123has_good_authorized".
     */
    private void markGoodAuthorized() {
        Prefs.setBoolean(IHomeLogin.getInstance().getUserId() + "has_good_authorized", true);
    }


    /**
     * Item 0 is the deny text and item 1 the grant text; only item 1 triggers updatePrivacy, and
     * any dismissal reapplies the activity's status bar style.
     */
    private void showOrderPermissionDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setTitle(Html.fromHtml(String.format("<font><b>%s</b></font>",
                DynamicString.getDynamicString(DynamicString.Key.ITEM_SELECT_GOOD_TITLE_FROM_ORDER_PERMISSION))));
        builder.setMessage(DynamicString.getDynamicString(DynamicString.Key.ITEM_SELECT_GOOD_DESC_FROM_ORDER_PERMISSION));
        String left = DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_PERMISSION_DENIED);
        String right = DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_PERMISSION_GRANT);

        builder.setItems(new String[]{
                left,
                right
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {//授权
                    updatePrivacy();
                }
                dialog.dismiss();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.applyStatusBarStyle();
            }
        });
        builder.create().show();
    }

    /**
     * Sends tbOrderForPublish "true" and enableRec "false" in one update, the values encoded as a
     * JSON string field.
     */
    private void updatePrivacy() {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.taobao.sebp.user.privacy.update");
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);

        JSONObject postObj = new JSONObject();
        JSONObject privacyValues = new JSONObject();
        privacyValues.put("tbOrderForPublish", "true");
        privacyValues.put("enableRec", "false");
        postObj.put("privacyValues", privacyValues.toString());
        mtopRequest.setData(postObj.toString());

        RemoteBusiness remoteBusiness = RemoteBusiness.build(mtopRequest);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    org.json.JSONObject json = mtopResponse.getDataJsonObject();
                    if (json == null) {
                        return;
                    }
                    try {
                        // Only a module value of "1" marks the user authorized and opens the goods
                        // selector; other values and failures are silent.
                        String result = json.getString("module");
                        if ("1".equals(result)) {//授权成功
                            markGoodAuthorized();
                            showGoodSelect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
            }
        });
        remoteBusiness.startRequest();
    }

    /**
     * An empty post gets a toast and no dialog. The left button closes without saving and the
     * right one saves, each only while the activity is alive.
     */
    public void onSaveClick() {
        UgcPost post = getModel().getUgcPost();
        List<UgcPic> pics = post.getPicList();
        UgcVideo video = post.getVideo();

        if (TextUtils.isEmpty(post.getContent()) && (pics == null || pics.isEmpty()) && video == null) {
            String text = activity.getString(R.string.publish_check_text_empty);
            ToastUtils.showToast(activity, text, Toast.LENGTH_SHORT);
            return;
        }

        String msg = DynamicString.getDynamicString(DynamicString.Key.POST_MANUAL_SAVE_DRAFT_MSG);
        String leftTxt = DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_DENIED);
        String rightTxt = DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_GRANT);

        getUi().showConfirmDialog(msg, leftTxt, rightTxt,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && !activity.isDestroyed()) {
                            getUi().finishActivity();
                            AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "bucun_click", buildTrackParams());
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && !activity.isDestroyed()) {
                            saveDraft();
                            AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "cuncaogao_click", buildTrackParams());
                        }
                    }
                });
    }

    /**
     * resetPostType runs first so the stored type matches the media the post holds at save time.
     */
    public void saveDraft() {
        resetPostType();
        UgcPost post = getModel().getUgcPost();
        List<UgcPic> pics = post.getPicList();
        UgcVideo video = post.getVideo();

        if (TextUtils.isEmpty(post.getContent())
                && (pics == null || pics.isEmpty())
                && video == null) {
            String text = activity.getString(R.string.publish_check_text_empty);
            ToastUtils.showToast(activity, text, Toast.LENGTH_SHORT);
            return;
        }
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Save", null);
        // Every manually saved draft gets type "0".
        post.setDraftType("0");

        TMFlippedDraftBean bean = new TMFlippedDraftBean(post);
        boolean ret = false;
        // A draft row already holding this post id is overwritten under FlippedDraftDao.logTag
        // with that row's _id, so re-saving an edited post does not create a second draft.
        TMFlippedDraftBean sameOne = FlippedDraftFinder.findByPostId(post.getPostId());
        if (sameOne != null) { //相同的post，则走覆盖操作
            bean._id = sameOne._id;
            ret = FlippedDraftDao.getInstance().update(FlippedDraftDao.logTag, bean);
            String info = String.format("has same postID[%S], then override.", sameOne.mPostId);
            PublishLog.info("PublishPresenter", info);
        } else if (!TextUtils.isEmpty(post.getDraftBizId())
                && !TextUtils.isEmpty(post.getDraftId())) {
            // Otherwise a known draft biz id and draft id update that row; the draft id must be
            // numeric, since Long.parseLong throws for any other text.
            bean._id = Long.parseLong(post.getDraftId());
            ret = FlippedDraftDao.getInstance().update(post.getDraftBizId(), bean);
            PublishLog.info("PublishPresenter", "override exist draft");
        } else {//否则新建草稿
            // With no matching row and no draft ids, a new row is inserted.
            ret = FlippedDraftDao.getInstance().insert(FlippedDraftDao.logTag, bean);
            PublishLog.info("PublishPresenter", "create new draft");
        }

        // Success toasts and closes the screen; failure shows a save-failed toast and keeps it
        // open.
        if (ret) {
            getUi().showToast("已存入草稿箱");
            getUi().finishActivity();
        } else {
            HomeToast.makeText(activity, "保存失败").show();
        }
        // The controller is told of the save whether or not the store succeeded.
        if (currentMediaController != null) {
            currentMediaController.onDraftSaved();
        }
    }

    /**
     * Validation and submission belong to the current controller; the outcome comes back through
     * publishListener. Before a post loads, only tracking and resetPostType run.
     */
    public void publish() {
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "fabu_click", buildTrackParams());
        resetPostType();
        if (currentMediaController != null) {
            currentMediaController.validateAndSubmit();
        }
    }

    /**
     * Posts with an id keep the type the server gave them. Otherwise a video gives "2", e.g. a new
     * post with two pictures and a video gets "2", pictures alone "1", and nothing "10".
     */
    private void resetPostType() {
        //已有postId时不重置类型
        UgcPost post = getModel().getUgcPost();
        if (!TextUtils.isEmpty(post.getPostId())) {
            return;
        }

        List<UgcPic> pics = post.getPicList();
        if (post.getVideo() != null) {
            post.setPostType("2");
        } else if (pics != null && pics.size() > 0) {
            post.setPostType("1");
        } else {
            post.setPostType("10");
        }
    }

    /**
     * True only for a non-empty ait_info array; a null post or a value that is not an array throws
     * inside the try and yields false.
     */
    public static boolean hasAitInfo(UgcPost post) {
        try {
            if (post.getContentMeta() != null && post.getContentMeta().containsKey("ait_info")) {
                JSONArray atInfo = post.getContentMeta().getJSONArray("ait_info");
                if (atInfo.size() > 0) {
                    return true;
                }
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Same rule as hasAitInfo for lbs_info; empty arrays written by setAitData count as absent.
     */
    public static boolean hasLbsInfo(UgcPost post) {
        try {
            if (post.getContentMeta() != null && post.getContentMeta().containsKey("lbs_info")) {
                JSONArray lbsInfo = post.getContentMeta().getJSONArray("lbs_info");
                if (lbsInfo.size() > 0) {
                    return true;
                }
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * content goes to the plain content field and aitData.content to the encoded one; the mention
     * and location lists are written with the keys bindPostData reads back.
     */
    public void setAitData(String content, AitData aitData) {
        getModel().getUgcPost().setContent(content);
        getModel().getUgcPost().setContentWithEncode(aitData.content);

        JSONArray aitInfoArray = new JSONArray();
        if (aitData.aitItemList != null) {
            for (AitData.AitItem aitItem : aitData.aitItemList) {
                JSONObject item = new JSONObject();
                MapUtils.putValue(item, "displayName", aitItem.userName);
                MapUtils.putValue(item, "userId", aitItem.userId);
                aitInfoArray.add(item);
            }
        }

        JSONArray lbsInfoArray = new JSONArray();
        if (aitData.lbsItemList != null) {
            for (AitData.LbsItem lbsItem : aitData.lbsItemList) {
                JSONObject item = new JSONObject();
                MapUtils.putValue(item, "address", lbsItem.address);
                MapUtils.putValue(item, "lat", lbsItem.lat);
                MapUtils.putValue(item, "lng", lbsItem.lng);
                MapUtils.putValue(item, "poiId", lbsItem.poiId);
                MapUtils.putValue(item, "displayName", lbsItem.name);
                lbsInfoArray.add(item);
            }
        }

        // A new meta object replaces the old one, so any other keys previously in contentMeta are
        // lost, and both arrays are written even when empty.
        JSONObject meta = new JSONObject();
        meta.put("ait_info", aitInfoArray);
        meta.put("lbs_info", lbsInfoArray);
        getModel().getUgcPost().setContentMeta(meta);
        changeListener.onChanged();
    }

    /**
     * Stores the title without marking the post as edited.
     */
    public void setTitle(String title) {
        getModel().getUgcPost().setTitle(title);
    }

    /**
     * Only updates an existing group bean; with no group selected, just the tracking event is
     * sent.
     */
    public void setSubGroupIndex(int index) {
        GroupInfo groupInfo = getModel().getUgcPost().getCircleBean();
        if (groupInfo != null) {
            groupInfo.subGroupIndex = index;
        }
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "quanfenlei_n", null);
    }

    /**
     * Null clears circle, topic and group bean, then asks for recommendations since no group is
     * set. A group sets circle id, name and bean and always clears the topic. Both paths mark the
     * post as edited.
     */
    public void setGroup(GroupInfo group) {
        if (group == null) {
            getModel().getUgcPost().setCircleId("");
            getModel().getUgcPost().setCircleName("");
            getModel().getUgcPost().setTopicId("");
            getModel().getUgcPost().setTopicName("");
            getModel().getUgcPost().setCircleBean(null);
            getUi().clearGroup();
            getUi();
            getUi();
            recommendGroupsByTags();
        } else {
            getModel().getUgcPost().setCircleId(group.groupId);
            getModel().getUgcPost().setCircleName(group.name);
            getModel().getUgcPost().setCircleBean(group);
            getModel().getUgcPost().setTopicId("");
            getModel().getUgcPost().setTopicName("");
            getUi().setGroup(group);
            getUi();

            // The chosen group's id is tracked under the key topic_id.
            HashMap<String, String> map = new HashMap<>();
            MapUtils.putValue(map, "topic_id", group.groupId);
            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_AddTopic", "Button", "SelectTopic", map);
        }
        changeListener.onChanged();
    }

    /**
     * Recommendations are requested only when no group is chosen and the post has at least one
     * tag.
     */
    private void recommendGroupsByTags() {
        UgcPost ugcPost = getModel().getUgcPost();
        if (ugcPost == null) {
            return;
        }
        if (TextUtils.isEmpty(ugcPost.getCircleId())) {
            if (ugcPost.getPostTagList() != null && !ugcPost.getPostTagList().isEmpty()) {
                requestRecommendGroups(ugcPost.getPostTagList());
            }
        }
    }

    /**
     * Maps the post's origin to a search source: "from_post_detail" or "from_draft" give "other",
     * "from_circle_topic" gives "topic", "from_topic" gives "group", and any other value, null
     * included, gives "home".
     */
    public void openCircleSelect() {
        String source = "home";
        if (FROM_POST_DETAIL.equals(getModel().getUgcPost().getFrom())
                || FROM_DRAFT.equals(getModel().getUgcPost().getFrom())) {
            source = "other";
        } else if (FROM_TOPIC_DETAIL.equals(getModel().getUgcPost().getFrom())) {
            source = "topic";
        } else if (FROM_GROUP_DETAIL.equals(getModel().getUgcPost().getFrom())) {
            source = "group";
        } else if (FROM_DEFAULT.equals(getModel().getUgcPost().getFrom())) {
            source = "home";
        }

        String groupId = getModel().getUgcPost().getCircleId();
        // Stays null when there are no tags; otherwise it is a JSON array string of tag ids, the
        // same format as requestRecommendGroups.
        String tags = null;
        List<PostTag> tagList = getModel().getUgcPost().getPostTagList();
        JSONArray topics = new JSONArray();
        if (tagList != null && !tagList.isEmpty()) {
            for (PostTag tag : tagList) {
                topics.add(tag.tagId);
            }
            tags = topics.toString();
        }

        AnalyticsTracker.commitControlEvent(activity.getFirstValue(),
                "Button", "xuanquan_click", null);
        // The searcher's pick goes through setGroup, so a null pick clears the group.
        getUi().openGroupSearch(groupId, tags, source, new GroupSelectListener() {
            @Override
            public void onGroupSelected(GroupInfo group) {
                AnalyticsTracker.commitControlEvent("Page_selectedGroup",
                        "Button", "guaquan", null);
                setGroup(group);
            }
        });
    }

    /**
     * The current circle and topic ids are passed so the selector can show the present choice.
     */
    public void openTopicSelect() {
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(),
                "Button", "tianhuati_click", null);
        getUi().openTopicSelect(getModel().getUgcPost().getCircleId(),
            getModel().getUgcPost().getTopicId(), new TopicSelector.OnTopicSelectedListener() {
            @Override
            public void onTopicSelected(TopicBean topic) {
                // A null topic clears both id and name; either way the post is marked as edited.
                if (topic == null) {
                    getModel().getUgcPost().setTopicId("");
                    getModel().getUgcPost().setTopicName("");
                    getUi();
                    AnalyticsTracker.commitControlEvent(activity.getFirstValue(),
                        "Button", "clearTopic", null);
                } else {
                    getModel().getUgcPost().setTopicId(topic.id);
                    getModel().getUgcPost().setTopicName(topic.title);
                    getUi();
                    HashMap<String, String> map = new HashMap<>();
                    MapUtils.putValue(map, "topicId", topic.id);
                    MapUtils.putValue(map, "topicName", topic.title);
                    AnalyticsTracker.commitControlEvent(activity.getFirstValue(),
                        "Button", "selectTopic", map);
                }
                changeListener.onChanged();
            }
        });
    }

    /**
     * The current album ids are joined by ConvertUtils into one string for the selector.
     */
    public void openAlbumSelect() {
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(),
                "Button", "showAlbumList", null);
        String albumIds = ConvertUtils.join(getModel().getUgcPost().getAlbumIds());
        getUi().openAlbum(albumIds, new AlbumSelector.AlbumSelectListener() {
            @Override
            public void onAlbumsSelected(List<AlbumBean> albums) {
                // A non-empty result replaces album ids and names in matching order; a null or
                // empty one clears both lists.
                if (albums != null && albums.size() > 0) {
                    ArrayList<String> albumIds = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    for (AlbumBean album: albums) {
                        albumIds.add(album.albumId);
                        names.add(album.title);
                    }
                    getModel().getUgcPost().setAlbumIds(albumIds);
                    getModel().getUgcPost().setAlbumNames(names);
                    joinAlbumNames(names);
                    getUi();
                    Map<String, String> params = new HashMap<>();
                    params.put("albumCount", String.valueOf(albums.size()));
                    AnalyticsTracker.commitControlEvent(activity.getFirstValue(),
                        "Button", "confirmSelectAlbum", params);
                } else {
                    getModel().getUgcPost().setAlbumIds(null);
                    getModel().getUgcPost().setAlbumNames(null);
                    getUi();
                    AnalyticsTracker.commitControlEvent(activity.getFirstValue(),
                        "Button", "clearAlbum", null);
                }
                changeListener.onChanged();
            }
        });
    }


    /** Whether the tag page recommends tags from the post's pictures. */
    public boolean isImageCoverRecEnabled() {
        return PublishConfig.isImageCoverRecEnabled();
    }

    /**
     * Leaves the page without asking: the media controllers drop what they prepared, as the
     * close dialog's discard does.
     */
    public void close() {
        if (videoController != null) {
            videoController.release();
        }
        if (localVideoController != null) {
            localVideoController.release();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onResume2() {
        // Sends a page-appear event with the activity's two page values on each resume.
        AnalyticsTracker.trackPageAppear(activity, activity.getFirstValue(), activity.getSecondValue());
    }

    /**
     * Handed to helpers that edit the post; any call marks the content as changed for
     * onCloseClick.
     */
    public ChangeListener changeListener = new ChangeListener() {
        @Override
        public void onChanged() {
            contentChanged = true;
        }
    };

    /**
     * Receives events for every task in PublishTaskManager; only finish and failure events act,
     * and both ignore a destroyed activity.
     */
    private PublishListener publishListener = new PublishListener() {
        @Override
        public void onTaskAdded(PublishTask pt) {
        }

        @Override
        public void onTaskProgress(PublishTask pt, float progress) {
        }

        @Override
        public void onTaskStarted(PublishTask pt) {

        }

        @Override
        public void onTaskPaused(PublishTask pt) {

        }

        @Override
        public void onTaskResumed(PublishTask pt) {

        }

        @Override
        public void onTaskFinished(PublishTask pt) {
            if (activity == null || activity.isDestroyed()) {
                return;
            }

            // Only re-edit tasks are handled; other finished tasks are ignored.
            if (Launcher_Init_Publish.isReEditTask(pt)) {
                PublishError pe = pt.getError();
                // The error code I_CONTENT_PUBLISH_EDIT_0005 keeps the screen open, hides the
                // loading view and keyboard, and shows the re-edit dialog; any other result closes
                // the screen.
                if (pe != null && "I_CONTENT_PUBLISH_EDIT_0005".equals(pe.errorCode)) {
                    getUi().hideLoading4();
                    getUi().toggleKeyboard(false);
                    PublishDraftHelper.showReEditDialog(activity, pt);
                } else {
                    Serializable postObj = pt.getPayload();
                    if (postObj instanceof UgcPost) {
                        UgcPost post = (UgcPost) postObj;
                        // A payload post with a draft id opens its content-detail page from the
                        // top activity, built from the post id through IHomeAppEnv, before the
                        // screen closes.
                        if (!TextUtils.isEmpty(post.getDraftId())) {
                            String url = IHomeAppEnv.getInstance().getPhaUrl(String.format("app/liuxia/glab/contentdetail?pha=true&disableNav=YES&id=%s&firstData=", post.getPostId()));
                            Nav.from(IHomeAppEnv.getInstance().getTopActivity()).toUri(url);
                        }
                    }
                    getUi().finishActivity();
                }
            }
        }

        @Override
        public void onTaskCanceled(PublishTask pt) {
        }

        @Override
        public void onTaskRemoved(PublishTask pt) {
        }

        // Any failed task hides the transcoding and publishing loading view, whether or not it
        // came from this screen.
        @Override
        public void onTaskFailed(PublishTask pt, PublishError error) {
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            getUi().hideLoading4();
        }
    };

    /**
     * Pairs with the registration in restoreState so the manager no longer calls into this
     * destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PublishTaskManager.getInstance().removeListener(publishListener);
    }

    /**
     * One-method callback the presenter and its helpers invoke on any user edit.
     */
    static public interface ChangeListener {
        public void onChanged();
    }

    /**
     * Origin values stored on the post from the Intent's "from" extra; openCircleSelect turns them
     * into search sources, and the names are not matched to the values.
     */
    private static final String FROM_POST_DETAIL = "from_post_detail";
    private static final String FROM_TOPIC_DETAIL = "from_circle_topic";
    private static final String FROM_GROUP_DETAIL = "from_topic";
    private static final String FROM_DRAFT = "from_draft";
    private static final String FROM_DEFAULT = "from_default";

    /**
     * Static, so it is shared by every PublishPresenter; bindPostData and the goods result each
     * rewrite it to the current post's goods.
     */
    public static ArrayList<GoodBean> selectedGoods = new ArrayList<>();
}
