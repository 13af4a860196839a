/*
 * Converts a JSON string describing a list of posts into a MediaViewerModel for an image viewer,
 * and reports success or failure through AlarmUtil. parse reads the top-level fields and builds
 * one MediaPostModel per post that has a non-empty postId. It hands tags to parseTags and pictures
 * to parseMediaList, which uses parseFloatSafe for anchor positions; counts and indices go through
 * parseIntSafe. parse, parseTags and parseMediaList set the shared hasError field on failure, and
 * parse sends its success report only while that field is false. On the local path failures are
 * caught rather than thrown, so the caller gets a non-null model, possibly only partly filled.
 * Each method first checks $ipChange and, when it is set, forwards the call to its ipc$dispatch
 * instead.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerContentModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.biz.imageviewer.view.Tag;
import com.taobao.android.community.imageviewer.data.ImageTag;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.homeai.foundation.alarm.AlarmUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaViewerParserImpl implements MediaViewerParser {
    public static transient volatile IpChange $ipChange;
    /**
     * Set on failure by parse, parseTags and parseMediaList; parse reads it at the end to decide
     * whether to report success.
     */
    private boolean hasError = false;

    /**
     * Works in two guarded phases: the first builds ext and the post list, the second attaches
     * them and the top-level flags. A failure in the first phase still lets the second run, so
     * posts parsed before the exception are kept.
     */
    @Override
    public MediaViewerModel parse(String json) {
        MediaViewerContentModel mediaViewerContentModel = null;
        List<MediaPostModel> posts = null;
        JSONObject root = null;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Created before the first try so that there is always a model to return, even when
            // parsing fails at once.
            MediaViewerModel mediaViewerModel = new MediaViewerModel();
            try {
                root = JSONObject.parseObject(json);
                JSONArray postArray = root.getJSONArray("postModel");
                mediaViewerContentModel = new MediaViewerContentModel();
                posts = new ArrayList<>();
                // Top-level ext entries are copied key by key into a HashMap for the content
                // model; without the key no ext is set.
                if (root.containsKey("ext")) {
                    JSONObject extObject = root.getJSONObject("ext");
                    HashMap<String, Object> ext = new HashMap<>();
                    for (String key : extObject.keySet()) {
                        ext.put(key, extObject.get(key));
                    }
                    mediaViewerContentModel.setExt(ext);
                }
                // The current post is found by id rather than by position because posts without an
                // id are dropped below and shift the indices. Example: posts [A, no id, B] with
                // postIndex "2" give currentPostId B; B is kept at postCount 1, so
                // currentPostIndex becomes 1. A missing or non-numeric postIndex selects the first
                // post, and if several kept posts share the id, the last one wins.
                String currentPostId = postArray.getJSONObject(parseIntSafe(root.getString("postIndex"))).getString("postId");
                // counts only posts that carry a non-empty id
                int postCount = 0;
                for (int i = 0; i < postArray.size(); i++) {
                    MediaPostModel mediaPostModel = new MediaPostModel();
                    HashMap<String, Object> postExt = new HashMap<>();
                    JSONObject post = postArray.getJSONObject(i);
                    if (post.containsKey("postId") && !TextUtils.isEmpty(post.getString("postId"))) {
                        if (post.getString("postId").equals(currentPostId)) {
                            mediaViewerModel.setCurrentPostIndex(postCount);
                        }
                        postCount++;
                        // Post ext entries go in first, so the author, shareUrl and collect keys
                        // put afterwards replace ext entries of the same name.
                        if (post.containsKey("ext")) {
                            JSONObject extObject = post.getJSONObject("ext");
                            for (String key : extObject.keySet()) {
                                postExt.put(key, extObject.get(key));
                            }
                        }
                        if (post.containsKey("author")) {
                            JSONObject author = post.getJSONObject("author");
                            postExt.put("postAuthorName", author.getString("displayName"));
                            postExt.put("postAuthorAvatar", author.getString("avatar"));
                        }
                        mediaPostModel.setPostId(post.getString("postId"));
                        // clickUrl is kept only in ext, under the key shareUrl.
                        postExt.put("shareUrl", post.getString("clickUrl"));
                        mediaPostModel.setPostContent(post.getString("content"));
                        // A missing or malformed commentNum or praiseNum becomes 0; "1.5" also
                        // gives 0 because parseIntSafe accepts only whole numbers.
                        mediaPostModel.setCommentNum(parseIntSafe(post.getString("commentNum")));
                        mediaPostModel.setPostDate(post.getString("postTime"));
                        mediaPostModel.setVoteNum(parseIntSafe(post.getString("praiseNum")));
                        // The postTime fallback applies only when the key is absent; a present but
                        // null postTitle stays null.
                        if (post.containsKey("postTitle")) {
                            mediaPostModel.setPostTitle(post.getString("postTitle"));
                        } else {
                            mediaPostModel.setPostTitle(post.getString("postTime"));
                        }
                        post.getJSONObject("postEmotion");
                        mediaPostModel.setPostTags(parseTags(post.getJSONArray("postTags")));
                        // A missing pics array makes parseMediaList fail at once, which returns an
                        // empty list, sets hasError and sends a failure alarm.
                        List<MediaModel> parseMediaList = parseMediaList(post.getJSONArray("pics"));
                        postExt.put("collect", post.getString("collect"));
                        postExt.put("collectNum", post.getString("collectNum"));
                        mediaPostModel.setMediaList(parseMediaList);
                        mediaPostModel.setExt(postExt);
                        // getBooleanValue gives false when like is missing.
                        mediaPostModel.setLike(post.getBooleanValue("like"));
                        posts.add(mediaPostModel);
                    }
                }
            } catch (Throwable e) {
                // Any failure ends the loop with the posts added so far kept; the alarm carries
                // only the exception message.
                this.hasError = true;
                AlarmUtil.commitFailWithModule("photobrowser", "tacTemplateData", "", e.getMessage());
            }
            try {
                // root is null here when parsing the text itself failed.
                if (root != null) {
                    if (root.containsKey("isCurrentUser")) {
                        mediaViewerModel.setCurrentLoginUser(Boolean.parseBoolean(root.getString("isCurrentUser")));
                    }
                }
                mediaViewerModel.setNamespace("iHome");
                // If the first phase failed before the content model existed, this call throws and
                // the model is returned without content.
                mediaViewerContentModel.setPosts(posts);
                mediaViewerModel.setContent(mediaViewerContentModel);
                // imageIndex becomes 0 when it is missing or not a whole number.
                mediaViewerModel.setCurrentImageIndex(parseIntSafe(root.getString("imageIndex")));
            } catch (Throwable e) {
                e.printStackTrace();
                this.hasError = true;
                AlarmUtil.commitFailWithModule("photobrowser", "tacTemplateData", "", e.getMessage());
            }
            // A failure in either phase or in a helper has already set hasError, which suppresses
            // this report.
            if (!this.hasError) {
                AlarmUtil.commitSuccessWithModule("photobrowser", "tacTemplateData");
            }
            return mediaViewerModel;
        }
        return (MediaViewerModel) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel;", new Object[]{this, json});
    }

    /**
     * A null array yields an empty list, so the remaining posts still parse.
     */
    private List<Tag> parseTags(JSONArray tagArray) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<Tag> tags = new ArrayList<>();
            for (int i = 0; tagArray != null && i < tagArray.size(); i++) {
                // Each tag has its own try, so a bad entry is skipped and flagged while the rest
                // are kept.
                try {
                    Tag tag = new Tag();
                    JSONObject tagObject = tagArray.getJSONObject(i);
                    tag.setId(tagObject.getString("id"));
                    // tagName and tagIcon are stored as the display name and the left image URL.
                    tag.setDisplayName(tagObject.getString("tagName"));
                    tag.setLeftImageUrl(tagObject.getString("tagIcon"));
                    tag.setActionUrl(tagObject.getString("actionUrl"));
                    tags.add(tag);
                } catch (Exception e) {
                    this.hasError = true;
                    e.printStackTrace();
                }
            }
            return tags;
        }
        return (List) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/List;", new Object[]{this, tagArray});
    }

    /**
     * Returns 0 for null, empty or non-numeric text and logs the NumberFormatException; "42" gives
     * 42, while "4.2" or " 42" give 0.
     */
    private int parseIntSafe(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int i = 0;
            try {
                if (!TextUtils.isEmpty(value)) {
                    i = Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return i;
        }
        return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{this, value})).intValue();
    }

    /**
     * Follows the parseIntSafe rules for floats: "0.35" gives 0.35f, while "" or "abc" give 0.
     */
    private float parseFloatSafe(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            float f = 0.0f;
            try {
                if (!TextUtils.isEmpty(value)) {
                    f = Float.parseFloat(value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return f;
        }
        return ((Number) ipChange.ipc$dispatch("c.(Ljava/lang/String;)F", new Object[]{this, value})).floatValue();
    }

    /**
     * Builds one MediaModel per pics entry. A single try wraps the whole loop, so the first
     * failing entry ends it and keeps the entries already added, and a null array yields an empty
     * list; both cases set hasError and send a failure alarm.
     */
    private List<MediaModel> parseMediaList(JSONArray picArray) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<MediaModel> mediaList = new ArrayList<>();
            try {
                for (int i = 0; i < picArray.size(); i++) {
                    MediaModel mediaModel = new MediaModel();
                    JSONObject pic = picArray.getJSONObject(i);
                    // The type is fixed to image whatever the entry holds.
                    mediaModel.setType("image");
                    mediaModel.setUrl(pic.getString("image"));
                    List<ImageTag> imageTags = new ArrayList<>();
                    JSONArray anchors = pic.getJSONArray("anchors");
                    // Missing or empty anchors leave an empty tag list, which is still set on the
                    // model.
                    if (anchors != null && !anchors.isEmpty()) {
                        for (int j = 0; j < anchors.size(); j++) {
                            JSONObject anchor = anchors.getJSONObject(j);
                            // Positions are left out of the conversion, and fields are assigned
                            // again after it so that positions go through parseFloatSafe.
                            // Missing or malformed coordinates become 0.
                            JSONObject beanSource = (JSONObject) anchor.clone();
                            beanSource.remove("posX");
                            beanSource.remove("posY");
                            // Keys other than the seven read below reach the ImageTag only through
                            // this conversion, into whatever properties match them.
                            ImageTag imageTag = JSON.toJavaObject(beanSource, ImageTag.class);
                            imageTag.id = anchor.getString("id");
                            imageTag.name = anchor.getString("name");
                            // Example: posX "0.25" gives 0.25f, while "left" or a missing posX
                            // gives 0.
                            imageTag.posX = parseFloatSafe(anchor.getString("posX"));
                            imageTag.posY = parseFloatSafe(anchor.getString("posY"));
                            imageTag.orientation = anchor.getString("orientation");
                            imageTag.icon = anchor.getString("icon");
                            imageTag.actionUrl = anchor.getString("actionUrl");
                            imageTags.add(imageTag);
                        }
                    }
                    // Each picture's ext is copied into its own HashMap; without the key the model
                    // gets no ext.
                    if (pic.containsKey("ext")) {
                        JSONObject extObject = pic.getJSONObject("ext");
                        HashMap<String, Object> ext = new HashMap<>();
                        for (String key : extObject.keySet()) {
                            ext.put(key, extObject.get(key));
                        }
                        mediaModel.setExt(ext);
                    }
                    mediaModel.setTags(imageTags);
                    mediaList.add(mediaModel);
                }
            } catch (Throwable e) {
                this.hasError = true;
                AlarmUtil.commitFailWithModule("photobrowser", "tacTemplateData", "", e.getMessage());
            }
            return mediaList;
        }
        return (List) ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/List;", new Object[]{this, picArray});
    }
}
