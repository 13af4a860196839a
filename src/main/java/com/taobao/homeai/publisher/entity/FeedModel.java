/*
 * Builds the model of one feed card for a post being published, filled from a UgcPost and a
 * PublishHandler and then turned into a fastjson object by toFeedJSON. The Builder calls init and
 * then assigns progress, phase and status. init fills, in order: ids and click URL, text, subject
 * entries, pictures, the author, video data, the more-menu and rich-text elements. The content
 * type is set by each matching check in turn (pictures, then text template, then video), so a
 * later match wins, and the menu's edit URL reads the result.
 */
package com.taobao.homeai.publisher.entity;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.homeai.R;
import com.taobao.homeai.publisher.enums.FeedContentType;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.taobao.homeai.publisher.enums.PublishStatus;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.media.AspectRatioUtils;
import app.media.LogUtil2;
import app.media.PublishHandler;

/**
 * 首页流卡片实体
 */

public class FeedModel extends BaseFeedModel {
    private static final String TAG = "FeedModel";
    /**
     * 卡片组件名
     */
    public String componentName = "";
    /**
     * 卡片类型
     */
    public String contentTypeName = "post";
    /**
     * 卡片类型
     */
    public int contentType = 1;
    /**
     * Always set to the same value as contentType by setContentType; the more-menu code reads this
     * field to choose the edit URL.
     */
    public int postType = 1;

    /**
     * 本地发布时的ID
     */
    public String localId = "";

    /**
     * 上传之后才有值
     */
    public String postId = "";

    /**
     * 卡片图片
     */
    public List<PicModel> pics = new ArrayList<>();

    public List<PostTag> contentTagList = new ArrayList<>();

    /**
     * Null until injectRichTextElements finds content meta; then it holds the at entries followed
     * by the location entries.
     */
    public JSONArray richTextElements;

    /**
     * 卡片标签
     */
    public List<SubjectModel> subjects = new ArrayList<>();

    /**
     * 是否展示圈子、合辑等所属信息
     */
    public String showGroupScroll = Boolean.FALSE.toString();

    /**
     * Set only when the post's content meta has an ait_info list, and then it is that same array
     * object.
     */
    public JSONArray atUsers;

    /**
     * 更多面板信息：menuItems为面板项，editUrl为编辑链接
     */
    public JSONObject moreMenu = new JSONObject();

    /**
     * Gets moreMenu's top-level entries at the end of init.
     */
    public JSONObject contentFeedMenu = new JSONObject();

    /**
     * 作者信息
     */
    public AuthorModel author;

    /**
     * 卡片创建时间
     */
    public Long gmtCreate;
    public String clickUrl;
    public String content;
    public String postTitle;
    public StyleTemplateModel textStyle;

    /**
     * 首图的宽高比
     */
    public float firstImageRatio = 1f;
    /**
     * Set in init before any setContentType call, because setContentType asks this handler for the
     * component name.
     */
    @NonNull
    private PublishHandler mSceneAction;
    //支持视频编辑
    public String showEdit;

    /**
     * 视频地址
     */
    public String videoUrl;
    public String image;

    /**
     * The Builder always overwrites this default, with 0 when setStatus was never called.
     */
    public int status = PublishStatus.PROCESS.getStatus();
    /**
     * 上传进度
     */
    public Double process;
    /**
     * 上传阶段
     */
    public String phase;
    public String videoId;
    public String duration;
    public String isLocalVideo;

    public String asyncToast;
    /**
     * Formatted by AspectRatioUtils, or "1" when the chosen height is zero.
     */
    public String aspectRatio;
    public String width;
    public String height;


    /**
     * Collects the init arguments plus upload progress, phase and status; build runs init first
     * and then assigns these three fields.
     */
    public static class Builder {
        private PublishScene scene;
        private String localId;
        private UgcPost post;
        private PublishHandler sceneAction;
        private Double process;
        private String phase;
        private int status;

        public Builder(PublishScene scene, PublishHandler sceneAction, String localId, UgcPost post) {
            this.scene = scene;
            this.localId = localId;
            this.post = post;
            this.sceneAction = sceneAction;
        }

        /**
         * Stored widened to Double; process stays null on the model if this is never called.
         */
        public Builder setProcess(float process) {
            this.process = (double) process;
            return this;
        }

        public Builder setPhase(String phase) {
            this.phase = phase;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public FeedModel build() {
            FeedModel model = new FeedModel();
            model.init(scene, sceneAction, localId, post);
            model.process = this.process;
            model.phase = this.phase;
            model.status = this.status;
            return model;
        }

    }

    /**
     * post must be non-null. gmtCreate is stamped only when localId is non-empty; otherwise
     * gmtCreate stays null and the localId field keeps its empty default.
     */
    public void init(PublishScene scene, PublishHandler mSceneAction, String localId, UgcPost post) {

        if (!TextUtils.isEmpty(localId)) {
            this.localId = localId;
            gmtCreate = System.currentTimeMillis();
        }
        // Must come before the setContentType calls below, which call into this handler.
        this.mSceneAction = mSceneAction;
        postId = post.getPostId() == null ? "" : post.getPostId();
        clickUrl = getFeedClickUrl(mSceneAction, post, localId);


        content = post.getContent();
        postTitle = post.getContent();
        textStyle = post.getStyleTemplateModel();

        //设置圈子项
        injectGroup2Topic(post);
        //设置内容标签组件
        injectContentTag(post);

        //图文:首图，生成图
        if (post.getPicList() != null && !post.getPicList().isEmpty()) {
            // For picture posts every picture becomes a PicModel. Only the first picture sets
            // firstImageRatio, which otherwise stays 1.
            setContentType(FeedContentType.POST);
            for (UgcPic pic : post.getPicList()) {
                this.pics.add(new PicModel().build(pic, post.getPostId()));
            }
            UgcPic firstImage = post.getPicList().get(0);
            // Arguments go height first. For example, width 1080 and height 1920 give 0.5625,
            // which is clamped to 0.75.
            firstImageRatio = getAspectRatio(firstImage.getHeight(), firstImage.getWidth());
        }

        // A text template replaces the picture type set above.
        if (post.getStyleTemplateModel() != null) {
            //文本
            setContentType(FeedContentType.TEXT);
        }

        //作者信息
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The author time is the current moment formatted as yyyy-MM-dd HH:mm:ss; it does not come
        // from gmtCreate.
        this.author = new AuthorModel().build(true, sdf.format(new Date(System.currentTimeMillis())));

        UgcVideo video = post.getVideo();
        // Checked last, so a video makes this a video card even when pictures or a text template
        // are present; asyncToast is set only in this case.
        if (video != null) {
            setContentType(FeedContentType.VIDEO);
            injectVideoInfo(video);
            asyncToast = gainResources().getString(R.string.ihome_publish_video_async_toast);
        }

        //更多面板的内容
        if (!TextUtils.isEmpty(postId)) {
            // A post with a server id gets collect, edit and delete. The edit URL format takes a
            // number chosen from postType, so this block has to stay after the type checks above.
            JSONArray menuArray = new JSONArray();
            menuArray.add("collect");
            menuArray.add("edit");
            menuArray.add("delete");
            moreMenu.put("menuItems", menuArray);
            if (FeedContentType.getFeedContentType(postType) == FeedContentType.VIDEO) {
                moreMenu.put("editUrl", gainResources().getString(R.string.url_publish_edit, 2, postId));
            } else if (FeedContentType.getFeedContentType(postType) == FeedContentType.TEXT) {
                moreMenu.put("editUrl", gainResources().getString(R.string.url_publish_edit, 10, postId));
            } else {
                moreMenu.put("editUrl", gainResources().getString(R.string.url_publish_edit, 1, postId));
            }
        } else if (!TextUtils.isEmpty(localId) && TextUtils.isEmpty(postId)) {
            // Only a local post without a server id offers cancelPublish; with neither id the menu
            // stays empty.
            JSONArray menuArray = new JSONArray();
            menuArray.add("cancelPublish");
            moreMenu.put("menuItems", menuArray);
        }
        // Copies the entries as they are now; keys added to moreMenu later do not appear in
        // contentFeedMenu.
        contentFeedMenu.putAll(moreMenu.getInnerMap());
        // Takes the post's own list reference, which may be null, after injectContentTag has
        // already read it.
        contentTagList = post.getPostTagList();
        injectRichTextElements(post);
    }

    /**
     * 流卡片的唯一ID
     */
    public String getId() {
        // Before upload postId is empty, so the local id identifies the card; for example, postId
        // "" and localId "L1" give "L1".
        if (TextUtils.isEmpty(this.postId)) {
            return this.localId;
        }
        return this.postId;
    }

    /**
     * The handler's component name is used first; the enum's default is used only when the handler
     * returns an empty one.
     */
    private void setContentType(FeedContentType feedContentType) {
        this.contentTypeName = feedContentType.typeName;
        this.contentType = feedContentType.type;
        this.postType = feedContentType.type;
        this.componentName = mSceneAction.getComponentName(feedContentType);
        if (TextUtils.isEmpty(componentName)) {
            componentName = feedContentType.componentName;
        }
    }

    private void injectVideoInfo(UgcVideo video) {
        // The video path prefers the compressed file and falls back to the remote path; the cover
        // prefers the local path.
        this.videoUrl = TextUtils.isEmpty(video.compressPath) ? video.remotePath : video.compressPath;
        TextUtils.isEmpty(videoUrl);
        this.image = TextUtils.isEmpty(video.localCoverPath) ? video.remoteCoverPath : video.localCoverPath;
        // showEdit and isLocalVideo are always opposites, and both depend on whether a remote path
        // exists.
        this.showEdit = TextUtils.isEmpty(video.remotePath) ? "false" : "true";
        // Integer division truncates, so a duration of 15500 becomes "15".
        this.duration = String.valueOf(video.duration / 1000L);
        this.videoId = String.valueOf(video.videoId);
        this.isLocalVideo = TextUtils.isEmpty(video.remotePath) ? "true" : "false";
        // Compressed dimensions are used only when both are non-zero; otherwise the local ones are
        // used.
        if (video.compressWidth != 0 && video.compressHeight != 0) {
            this.width = String.valueOf(video.compressWidth);
            this.height = String.valueOf(video.compressHeight);
            this.aspectRatio = video.compressHeight == 0 ? "1" : AspectRatioUtils.formatRatio(video.compressWidth, video.compressHeight);
        } else {
            this.width = String.valueOf(video.localWidth);
            this.height = String.valueOf(video.localHeight);
            this.aspectRatio = video.localHeight == 0 ? "1" : AspectRatioUtils.formatRatio(video.localWidth, video.localHeight);
        }
        LogUtil2.logInfo(TAG, "=====aspectRatio:" + aspectRatio);
    }

    private void injectGroup2Topic(UgcPost post) {
        // Needs both the circle id and the circle name. init calls this before injectContentTag,
        // so the circle subject comes first in subjects.
        if (!TextUtils.isEmpty(post.getCircleId()) && !TextUtils.isEmpty(post.getCircleName())) {
            //圈子
            String circleName = post.getCircleName();
            try {
                if (!TextUtils.isEmpty(circleName)) {
                    // Only the URL gets the encoded name and the title keeps the raw one. If
                    // encoding throws, the raw name goes into the URL.
                    circleName = URLEncoder.encode(circleName, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            showGroupScroll = Boolean.TRUE.toString();
            SubjectModel model = new SubjectModel();
            model.title = post.getCircleName();
            // The format string receives the encoded name twice.
            model.clickUrl = gainResources().getString(R.string.url_group, post.getCircleId(), circleName, circleName);
            model.icon = "https://gw.alicdn.com/tfs/TB18yqx2Hr1gK0jSZFDXXb9yVXa-60-60.png";
            subjects.add(model);
        }
    }

    /**
     * Adds at most one subject: the first non-empty album id paired with the first album name,
     * with a suffix when there are several ids. Nothing is added when album names are missing.
     */
    private void injectAlbums(UgcPost post) {
        if (post.getAlbumIds() != null && post.getAlbumIds().size() > 0) {
            for (String albumId : post.getAlbumIds()) {
                if (!TextUtils.isEmpty(albumId)) {
                    if (post.getAlbumNames() != null && post.getAlbumNames().size() > 0) {
                        StringBuilder builder = new StringBuilder("来自合辑:" + post.getAlbumNames().get(0));
                        if (post.getAlbumIds().size() > 1) {
                            builder.append(" 等多个");
                        }

                        SubjectModel model = new SubjectModel();
                        model.title = builder.toString();
                        model.clickUrl = gainResources().getString(R.string.url_album, albumId);
                        subjects.add(model);
                        showGroupScroll = Boolean.TRUE.toString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds one subject per tag, in list order. Activity tags get type "2" and their own icon;
     * other tags leave type null.
     */
    private void injectContentTag(UgcPost post) {
        if (post.getPostTagList() != null && post.getPostTagList().size() > 0) {
            for (PostTag tag : post.getPostTagList()) {
                SubjectModel model = new SubjectModel();
                model.title = tag.tagName;
                model.clickUrl = gainResources().getString(R.string.url_content_tag, tag.tagId);
                if (tag.activityTag) {
                    model.type = "2";
                    model.icon = "https://gw.alicdn.com/imgextra/i2/O1CN01MvBSnS1CLM2vYvKWJ_!!6000000000064-2-tps-42-42.png";
                } else {
                    model.icon = "https://gw.alicdn.com/tfs/TB1PNuI2KL2gK0jSZFmXXc7iXXa-60-60.png";
                }
                model.id = tag.tagId;
                subjects.add(model);
            }
        }
    }

    private void injectRichTextElements(UgcPost post) {
        // Without content meta, richTextElements stays null. With it, the result is an array,
        // which is empty when neither key is present.
        if (post.getContentMeta() != null) {
            JSONArray richElements = new JSONArray();
            if (post.getContentMeta().containsKey("ait_info") && post.getContentMeta().getJSONArray("ait_info") != null &&
                    post.getContentMeta().getJSONArray("ait_info").size() >= 0) {
                JSONArray array = post.getContentMeta().getJSONArray("ait_info");
                int size = array.size();
                for (int i = 0; i < size; ++i) {
                    JSONObject item = array.getJSONObject(i);
                    item.put("type", "at");
                    // Each at entry gets its link from its own userId.
                    item.put("clickUrl", gainResources().getString(R.string.url_userhome, item.getString("userId")));
                }
                richElements.addAll(array);
                atUsers = array;
            }

            if (post.getContentMeta().containsKey("lbs_info") && post.getContentMeta().getJSONArray("lbs_info") != null &&
                    post.getContentMeta().getJSONArray("lbs_info").size() >= 0) {
                JSONArray array = post.getContentMeta().getJSONArray("lbs_info");
                int size = array.size();
                for (int i = 0; i < size; ++i) {
                    JSONObject item = array.getJSONObject(i);
                    item.put("type", "loc");
                    // The link is the Weex host plus the url_amap string, with lat, lng and poiId
                    // appended as encoded query parameters.
                    item.put("clickUrl", Uri.parse(IHomeAppEnv.getInstance().getWeexHost() + gainResources().getString(R.string.url_amap)).buildUpon()
                            .appendQueryParameter("lat", item.getString("lat"))
                            .appendQueryParameter("lng", item.getString("lng"))
                            .appendQueryParameter("poiId", item.getString("poiId")).toString());
                }
                if (richElements != null) {
                    richElements.addAll(array);
                }
            }
            richTextElements = richElements;
        }
    }

    /**
     * 生成模型的JSON
     */
    public JSONObject toFeedJSON() {
        long start = System.currentTimeMillis();
        // fastjson builds the object reflectively from the model; the logs compare process before
        // and after conversion and report the time taken.
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(this);
        LogUtil2.logInfo(TAG, "process before:" + process + "   after:" + jsonObject.getDouble("process"));
        LogUtil2.logInfo(TAG, "time cost:" + (System.currentTimeMillis() - start));
        return jsonObject;
    }

    private String getFeedClickUrl(PublishHandler sceneAction, UgcPost post, String localId) {
        // Video posts take their link from the handler. Other posts pass the post URL for their
        // post id through getPhaUrl.
        if (post.getVideo() != null) {
            return sceneAction.buildDescription(post, localId);
        } else {
            return IHomeAppEnv.getInstance().getPhaUrl(gainResources().getString(R.string.url_post, post.getPostId()));
        }
    }

    /**
     * 计算流卡片的宽高比，限制在0.75到1.33之间
     *
     * @param height
     * @param width
     */
    private float getAspectRatio(float height, float width) {
        // A zero or negative height leaves ratio at 0, which the clamp raises to 0.75. For
        // example, 800 wide by 600 high gives 1.333…, which is clamped to 1.33.
        float ratio = 0;
        if (height > 0) {
            ratio = width / height;
        }

        if (ratio < 0.75) {
            ratio = 0.75f;
        } else if (ratio > 1.33) {
            ratio = 1.33f;
        }
        return ratio;
    }
}
