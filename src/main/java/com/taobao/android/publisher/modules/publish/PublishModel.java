/*
 * Builds the UgcPost to be edited from the data URI of the launching intent. When both draftId and
 * biz are present, resolvePost fills the post from the matching local draft. Otherwise, when a
 * postId is present, requestPostById fetches the post from the server and copies its fields,
 * pictures, albums and video onto it. If the request fails or its data cannot be mapped, the
 * shared ugcPost field is cleared and an alarm is committed, so the caller receives null. The
 * server call is made with syncRequest and its response is read right away, so resolvePost returns
 * only after that response arrives.
 */
package com.taobao.android.publisher.modules.publish;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.android.publisher.sdk.editor.data.RichLabel;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.ListUtils2;
import app.core.MapUtils;
import app.media.RichLabelConverter;
import app.media.UriUtils;

public class PublishModel extends BaseModel {

    public PublishModel(BaseActivity activity, UgcPost post) {
        super(activity, post);
    }

    public UgcPost resolvePost() {
        Intent intent = getActivity().getIntent();
        String draftId = UriUtils.getDecodedQueryValue(intent == null ? null : intent.getData(), "draftId");
        String draftBizId = UriUtils.getDecodedQueryValue(intent == null ? null : intent.getData(), "biz");
        String postId = UriUtils.getDecodedQueryValue(intent == null ? null : intent.getData(), "postId");
        // A draft takes precedence over a postId, and a draft is used only when both draftId and
        // biz are non-empty. If neither case applies, the post given to the constructor is
        // returned unchanged.
        if (!TextUtils.isEmpty(draftId) && !TextUtils.isEmpty(draftBizId)) {
            getUgcPost().setDraftId(draftId);
            getUgcPost().setDraftBizId(draftBizId);
            FlippedDraftDao flippedDraftDao = FlippedDraftDao.getInstance();
            // Every draft stored under the biz code is scanned, and a draft's _id is compared as a
            // string with draftId. The first match is copied and the loop stops. When nothing
            // matches, the post keeps its original fields apart from the draft id and biz id set
            // above.
            List<TMFlippedDraftBean> dbList = flippedDraftDao.findByBizCode(draftBizId);
            for (TMFlippedDraftBean bean : dbList) {
                if (bean != null && draftId.equals(String.valueOf(bean._id))) {
                    getUgcPost().setContent(bean.mEncodeText);
                    getUgcPost().setTitle(bean.mTitleText);
                    // Both content and contentWithEncode receive the draft's encoded text.
                    getUgcPost().setContentWithEncode(bean.mEncodeText);
                    getUgcPost().setContentMeta(bean.mContentMeta);
                    getUgcPost().setPicList(bean.mPicList);
                    getUgcPost().setVideo(bean.mVideo);
                    getUgcPost().setPostId(bean.mPostId);
                    getUgcPost().setPostType(bean.mPostType);
                    getUgcPost().setDraftType(bean.mSaveType);
                    getUgcPost().setStyleTemplateModel(bean.styleTemplateModel);
                    getUgcPost().setCircleName(bean.mTopicName);
                    getUgcPost().setCircleId(bean.mTopicLabelId);
                    getUgcPost().setCircleBean(bean.groupInfo);
                    getUgcPost().setPostTagList(bean.tagList);
                    getUgcPost().setGoodList(bean.goodList);
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(postId)) {
            requestPostById(postId);
        }


        // This covers the remote path, where requestPostById set ugcPost to null after a failed or
        // unmappable response.
        if (getUgcPost() == null) {
            return null;
        }
        return getUgcPost();
    }

    private void requestPostById(String postId) {
        // The request payload holds the msCodes value and a paramMap. The paramMap is itself a
        // JSON string, so the id is encoded twice inside the request data.
        HashMap map = new HashMap<>();
        MapUtils.putValue(map, "id", postId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msCodes", "2019072303");
        jsonObject.put("paramMap", JSON.toJSONString(map));

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.taobao.aihome.tac.execute");
        request.setVersion("1.0");
        // The call needs a user session and is sent without ecode.
        request.setNeedSession(true);
        request.setNeedEcode(false);
        request.setData(JSON.toJSONString(jsonObject));
        RemoteBusiness business = RemoteBusiness.build(request);
        MtopResponse response = business.syncRequest();
        // A null response, missing data or an API failure all clear the post and report the return
        // code and message. Both values are null when no response came back at all.
        if (response == null || response.getDataJsonObject() == null || !response.isApiSuccess()) {
            this.ugcPost = null;
            HashMap<String, String> errorParamMap = new HashMap<String, String>();
            MapUtils.putValue(errorParamMap, "errorCode", response == null ? null : response.getRetCode());
            MapUtils.putValue(errorParamMap, "errorMsg", response == null ? null : response.getRetMsg());
            AlarmUtil.commitXflushAlarm(String.valueOf(10109), "UpdateDateRequestError", errorParamMap);
            return;
        }
        try {
            JSONObject result = JSON.parseObject(response.getDataJsonObject().toString());
            // The response data sits under the same key that was sent as msCodes, then under
            // "data". If either level is missing, an exception is thrown and handled by the outer
            // catch, which clears the post.
            JSONObject dataObj = result.getJSONObject("2019072303").getJSONObject("data");
            getUgcPost().setPostId(dataObj.getString("postId"));
            getUgcPost().setCircleName(dataObj.getString("groupName"));
            getUgcPost().setCircleId(dataObj.getString("groupId"));
            getUgcPost().setRunningTopicNum(dataObj.getString("runningTopicNum"));
            getUgcPost().setTopicName(dataObj.getString("topicName"));
            getUgcPost().setTopicId(dataObj.getString("topicId"));
            getUgcPost().setContent(dataObj.getString("content"));
            getUgcPost().setTitle(dataObj.getString("title"));
            getUgcPost().setContentWithEncode(dataObj.getString("content"));
            if (dataObj.containsKey("textStyle")) {
                StyleTemplateModel model = JSON.parseObject(dataObj.getJSONObject("textStyle").toJSONString(), StyleTemplateModel.class);
                getUgcPost().setStyleTemplateModel(model);
            }
            // The extra map is created only when absent, so entries already in it are kept.
            // extra_group repeats the group id.
            if(getUgcPost().getExtra()==null){
                getUgcPost().setExtra(new HashMap<String, String>());
            }
            getUgcPost().getExtra().put("extra_group",dataObj.getString("groupId"));

            JSONArray contentTagList = dataObj.getJSONArray("contentTagList");
            // A failure while parsing the tag list is caught here on its own, so the rest of the
            // mapping continues without post tags.
            try {
                if(!ListUtils2.isNullOrEmpty(contentTagList)) {
                    ArrayList<PostTag> postTag = (ArrayList<PostTag>)JSONObject.parseArray(contentTagList.toJSONString(), PostTag.class);
                    getUgcPost().setPostTagList(postTag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Example: for an atList of [{type:"at"}, {type:"poi"}, {}], ait_info receives the
            // first entry and lbs_info the other two. Entries without a type also go to lbs_info.
            JSONArray atList = dataObj.getJSONArray("atList");
            if (atList != null) {
                // Split mentions ("at") from the remaining entries, which go to the location info
                JSONObject contentMeta = new JSONObject();
                JSONArray at = new JSONArray();
                JSONArray lbs = new JSONArray();
                for (int i = 0; i < atList.size(); i++) {
                    JSONObject e = atList.getJSONObject(i);
                    if (e.containsKey("type") && "at".equals(e.getString("type"))) {
                        at.add(e);
                    } else {
                        lbs.add(e);
                    }
                }
                contentMeta.put("ait_info", at);
                contentMeta.put("lbs_info", lbs);
                getUgcPost().setContentMeta(contentMeta);
            }
            JSONArray picList = dataObj.getJSONArray("picList");
            // Without a picture list the pictures are skipped, but the album and video fields
            // below are still read.
            ArrayList<UgcPic> picLists = new ArrayList<>();
            for (int i = 0; picList != null && i < picList.size(); i++) {
                JSONObject jsonObject1 = picList.getJSONObject(i);
                JSONArray tagList = jsonObject1.getJSONArray("tagList");
                if (tagList != null) {
                    // Remote tags carry the direction as text; stored as 0 for "left", 1 otherwise
                    for (int j = 0; j < tagList.size(); j++) {
                        // The direction is rewritten in place before toJavaObject runs, so the
                        // parsed tag models receive an integer. Example: "left" becomes 0, while
                        // "right" or a missing direction becomes 1.
                        tagList.getJSONObject(j).put("direction", Integer.valueOf("left".equals(tagList.getJSONObject(j).getString("direction")) ? 0 : 1));
                    }
                }
                // The remote path comes from the "path" key. The remote width and height copy the
                // values just parsed, and "Remote" marks the picture as coming from the server.
                UgcPic pic = jsonObject1.toJavaObject(UgcPic.class);
                pic.setRemotePath(jsonObject1.getString("path"));
                pic.setRemoteWidth(pic.getWidth());
                pic.setRemoteHeight(pic.getHeight());
                pic.setFrom("Remote");
                List<TagModel> tagLabels = pic.getTagList();
                // Picture tags are converted to RichLabels and stored on the picture as serialized
                // ImageEditInfo JSON.
                if (tagLabels != null && tagLabels.size() > 0) {
                    ImageEditInfo imageEditInfo = new ImageEditInfo();
                    List<RichLabel> labels = new ArrayList<RichLabel>();
                    for (TagModel tagLabel : tagLabels) {
                        labels.add(RichLabelConverter.toRichLabel(tagLabel));
                    }
                    imageEditInfo.labels = labels;
                    pic.setEditInfo(imageEditInfo.toJSONString());
                }
                picLists.add(pic);
            }
            // The picture list is replaced only when the response contains one. An empty array
            // clears the pictures, while an absent key keeps the existing ones.
            if (picList != null) {
                getUgcPost().setPicList(picLists);
            }
            String firstAlbumTitle = dataObj.getString("firstAlbumTitle");
            JSONArray selectedAlbumIds = dataObj.getJSONArray("selectedAlbumIds");
            // Only the first album's title is available. Example: ids ["a","b"] with
            // firstAlbumTitle "T" produce names ["T",""]. An id that is not a string fails the
            // cast, and the outer catch then handles it.
            if (selectedAlbumIds != null && selectedAlbumIds.size() > 0) {
                ArrayList<String> albumIds = new ArrayList<String>();
                ArrayList<String> albumNames = new ArrayList<String>();
                for (int i = 0; i < selectedAlbumIds.size(); i++) {
                    albumIds.add((String) selectedAlbumIds.get(i));
                    if (i == 0) {
                        albumNames.add(firstAlbumTitle);
                    } else {
                        albumNames.add("");
                    }
                }
                getUgcPost().setAlbumIds(albumIds);
                getUgcPost().setAlbumNames(albumNames);
            }

            JSONObject videoInfo = dataObj.getJSONObject("videoInfo");
            // An empty videoInfo object is skipped. Duration, width and height are parsed from
            // strings, so a missing or non-numeric value throws, and the outer catch then discards
            // the whole post.
            if (videoInfo != null && videoInfo.size() > 0) {
                UgcVideo video = new UgcVideo();
                video.remotePath = videoInfo.getString("remoteVideoUrl");
                video.remoteCoverPath = videoInfo.getString("coverUrl");
                video.remoteFileId = videoInfo.getString("videoId");
                video.contentVideoId = videoInfo.getString("contentVideoId");
                video.duration = Long.parseLong(videoInfo.getString("duration"));
                video.compressWidth = Integer.parseInt(videoInfo.getString("width"));
                video.compressHeight = Integer.parseInt(videoInfo.getString("height"));
                getUgcPost().setVideo(video);
            }

        } catch (Throwable e) {
            // Any Throwable in the mapping clears the post, including fields that were already
            // copied before the failure, and reports it with the same alarm as a failed request.
            this.ugcPost = null;
            HashMap<String, String> errorParamMap = new HashMap<String, String>();
            MapUtils.putValue(errorParamMap, "errorCode", response.getRetCode());
            MapUtils.putValue(errorParamMap, "errorMsg", response.getRetMsg());
            AlarmUtil.commitXflushAlarm(String.valueOf(10109), "UpdateDateRequestError", errorParamMap);
        }

    }

}
