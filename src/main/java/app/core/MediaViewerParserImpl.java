/*
 * Turns a JSON string into a MediaViewerModel for the image viewer. parse reads the top-level ext
 * map, the post list, the current post and the image index, and hands each post's tag array to
 * parseTags and its picture array to parseMediaList. Numeric strings go through lenient parseInt
 * and parseFloat, which fall back to zero. Failures are caught inside these methods rather than
 * thrown, and each catch sets the shared hasError field. At the end, parse reports success to
 * AlarmReporter only if no catch fired, and it returns whatever model it managed to fill.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerContentModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.biz.imageviewer.view.Tag;
import com.taobao.android.community.imageviewer.data.ImageTag;
import com.taobao.android.community.imageviewer.data.MediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaViewerParserImpl implements MediaViewerParser {

    /**
     * Shared by all three parsing methods and read once at the end of parse. The factory creates a
     * new instance per call, so each parser from it starts with this false.
     */
    private boolean hasError = false;

    @Override
    public MediaViewerModel parse(String json) {
        MediaViewerModel viewModel = new MediaViewerModel();
        JSONObject jsonObject = null;
        MediaViewerContentModel model = null;
        List<MediaPostModel> posts = null;
        // Stage one builds the content; a throwable anywhere in it stops the loop, but the posts
        // added so far and any top-level ext already set are kept.
        try {
            jsonObject = JSONObject.parseObject(json);
            String postIndex;
            JSONArray postModelArray = jsonObject.getJSONArray("postModel");
            // model and posts are created before postIndex is used, so a failure in the next steps
            // still leaves empty, non-null values for stage two.
            model = new MediaViewerContentModel();
            posts = new ArrayList<>();
            if (jsonObject.containsKey("ext")) {
                JSONObject extJsonObject = jsonObject.getJSONObject("ext");
                HashMap<String, Object> ext = new HashMap<>();
                for (String key : extJsonObject.keySet()) {
                    ext.put(key, extJsonObject.get(key));
                }
                model.setExt(ext);
            }
            postIndex = jsonObject.getString("postIndex");
            // A missing or non-numeric postIndex reads as 0, the first entry; an index past the
            // end of the array throws and ends stage one with no posts.
            String currentPostId = postModelArray.getJSONObject(parseInt(postIndex)).getString("postId");
            // Counts only posts that will be kept, so the current index matches positions in
            // posts: for entries [no id, B, C] with postIndex "2", B becomes 0 and C becomes 1,
            // giving 1.
            int currentIndex = 0;
            for (int i = 0; i < postModelArray.size(); i++) {
                MediaPostModel postModel = new MediaPostModel();
                HashMap<String, Object> ext = new HashMap<>();
                JSONObject object = postModelArray.getJSONObject(i);
                if (object.containsKey("postId") && !TextUtils.isEmpty(object.getString("postId"))) {
                    // If several posts share the current id, the last match sets the index.
                    if (object.getString("postId").equals(currentPostId)) {
                        viewModel.setCurrentPostIndex(currentIndex);
                    }
                    currentIndex++;
                    if (object.containsKey("ext")) {
                        JSONObject extJsonObject = object.getJSONObject("ext");
                        for (String key : extJsonObject.keySet()) {
                            ext.put(key, extJsonObject.get(key));
                        }
                    }
                    // These puts come after the post's own ext is copied, so author fields,
                    // shareUrl, collect and collectNum overwrite same-named keys from it.
                    if (object.containsKey("author")) {
                        JSONObject postAuthorJsonObject = object.getJSONObject("author");
                        ext.put("postAuthorName", postAuthorJsonObject.getString("displayName"));
                        ext.put("postAuthorAvatar", postAuthorJsonObject.getString("avatar"));
                    }
                    postModel.setPostId(object.getString("postId"));
                    ext.put("shareUrl", object.getString("clickUrl"));
                    postModel.setPostContent(object.getString("content"));
                    // Absent or non-numeric counts become 0 through parseInt; the same holds for
                    // praiseNum below.
                    postModel.setCommentNum(parseInt(object.getString("commentNum")));
                    postModel.setPostDate(object.getString("postTime"));
                    postModel.setVoteNum(parseInt(object.getString("praiseNum")));
                    if (object.containsKey("postTitle")) {
                        postModel.setPostTitle(object.getString("postTitle"));
                    } else {
                        postModel.setPostTitle(object.getString("postTime"));
                    }
                    object.getJSONObject("postEmotion");
                    // A missing postTags array gives no tags, and the remaining posts still parse.
                    postModel.setPostTags(parseTags(object.getJSONArray("postTags")));
                    // A missing pics array fails inside parseMediaList, which sets hasError and
                    // returns an empty list; the post itself is still added.
                    List<MediaModel> mediaList = parseMediaList(object.getJSONArray("pics"));
                    ext.put("collect", object.getString("collect"));
                    ext.put("collectNum", object.getString("collectNum"));
                    postModel.setMediaList(mediaList);
                    postModel.setExt(ext);
                    // getBooleanValue yields false when like is absent.
                    postModel.setLike(object.getBooleanValue("like"));
                    posts.add(postModel);
                }
            }
        } catch (Throwable e) {
            hasError = true;
            AlarmReporter.commitFailure("photobrowser", "tacTemplateData", "", e.getMessage());
        }
        // Stage two runs even after stage one failed, so the namespace and any parsed posts still
        // reach the model.
        try {
            if (jsonObject != null && jsonObject.containsKey("isCurrentUser")) {
                viewModel.setCurrentLoginUser(Boolean.parseBoolean(jsonObject.getString("isCurrentUser")));
            }
            viewModel.setNamespace("iHome");
            // If model is null because stage one failed before creating it, this throws, leaving
            // content and the image index unset.
            model.setPosts(posts);
            viewModel.setContent(model);
            // A missing or non-numeric imageIndex gives 0.
            viewModel.setCurrentImageIndex(parseInt(jsonObject.getString("imageIndex")));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            hasError = true;
            AlarmReporter.commitFailure("photobrowser", "tacTemplateData", "", throwable.getMessage());
        }

        // Tag errors count here as well, even though parseTags reports no failure of its own.
        if (!hasError) {
            AlarmReporter.commitSuccess("photobrowser", "tacTemplateData");
        }
        return viewModel;
    }

    /**
     * Builds one Tag per array element; a null array yields an empty list.
     */
    private List<Tag> parseTags(JSONArray postEmotion) {
        List<Tag> tags = new ArrayList<>();
        for (int i = 0; postEmotion != null && i < postEmotion.size(); i++) {
            Tag tag = null;
            // Each element has its own try, so a bad entry is skipped and the following tags still
            // parse.
            try {
                tag = new Tag();
                JSONObject tagObject = postEmotion.getJSONObject(i);
                tag.setId(tagObject.getString("id"));
                tag.setDisplayName(tagObject.getString("tagName"));
                tag.setLeftImageUrl(tagObject.getString("tagIcon"));
                tag.setActionUrl(tagObject.getString("actionUrl"));
                // Adding comes last, so a tag whose fields failed is never added.
                tags.add(tag);
            } catch (Exception e) {
                hasError = true;
                e.printStackTrace();
            }
        }
        return tags;
    }

    /**
     * Builds the image list for one post; a single try wraps the whole loop, so the first bad item
     * ends it and only the items before it are kept.
     */
    private List<MediaModel> parseMediaList(JSONArray mediaJSONArray) {
        List<MediaModel> mediaList = new ArrayList<>();
        try {
            for (int i = 0; i < mediaJSONArray.size(); i++) {
                MediaModel mediaModel = new MediaModel();
                JSONObject mediaObject = mediaJSONArray.getJSONObject(i);
                // Every entry is typed as an image whatever the JSON holds.
                mediaModel.setType("image");
                mediaModel.setUrl(mediaObject.getString("image"));
                List<ImageTag> imageTags = new ArrayList<>();
                JSONArray mediaTagArray = mediaObject.getJSONArray("anchors");
                if (mediaTagArray != null && !mediaTagArray.isEmpty()) {
                    for (int j = 0; j < mediaTagArray.size(); j++) {
                        JSONObject mediaTagObject = mediaTagArray.getJSONObject(j);
                        // Positions are left out of the conversion, and the fields are set again
                        // explicitly so that positions given as strings go through parseFloat.
                        JSONObject beanSource = (JSONObject) mediaTagObject.clone();
                        beanSource.remove("posX");
                        beanSource.remove("posY");
                        // Other anchor keys are bound by this conversion; the seven assignments
                        // below then overwrite whatever it set for those fields.
                        ImageTag mediaTag = JSON.toJavaObject(beanSource, ImageTag.class);
                        mediaTag.id = mediaTagObject.getString("id");
                        mediaTag.name = mediaTagObject.getString("name");
                        // A string such as "0.25" becomes 0.25f; a missing or unparsable value
                        // becomes 0.
                        mediaTag.posX = parseFloat(mediaTagObject.getString("posX"));
                        mediaTag.posY = parseFloat(mediaTagObject.getString("posY"));
                        mediaTag.orientation = mediaTagObject.getString("orientation");
                        mediaTag.icon = mediaTagObject.getString("icon");
                        mediaTag.actionUrl = mediaTagObject.getString("actionUrl");
                        imageTags.add(mediaTag);
                    }
                }
                // ext is set only when the item has one; otherwise the model's own default stays.
                if (mediaObject.containsKey("ext")) {
                    JSONObject extJsonObject = mediaObject.getJSONObject("ext");
                    HashMap<String, Object> ext = new HashMap<>();
                    for (String key : extJsonObject.keySet()) {
                        ext.put(key, extJsonObject.get(key));
                    }
                    mediaModel.setExt(ext);
                }
                mediaModel.setTags(imageTags);
                mediaList.add(mediaModel);
            }
        } catch (Throwable throwable) {
            hasError = true;
            AlarmReporter.commitFailure("photobrowser", "tacTemplateData", "", throwable.getMessage());
        }
        return mediaList;
    }

    /**
     * Returns 0 for null, empty or unparsable text, so "12" gives 12, while "1.5" and "3000000000"
     * give 0.
     */
    private int parseInt(String text) {
        int result = 0;
        try {
            if (!TextUtils.isEmpty(text)) {
                result = Integer.parseInt(text);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0f for null, empty or unparsable text; "abc" gives 0f.
     */
    private float parseFloat(String text) {
        float result = 0f;
        try {
            if (!TextUtils.isEmpty(text)) {
                result = Float.parseFloat(text);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
