/*
 * Serializable draft form of a UgcPost, used as a stored draft row. The UgcPost constructor copies
 * the post's fields into the bean and stamps the current time. getPost builds a new UgcPost back
 * from those fields. The row id, update time and biz name live only on the bean and are never
 * carried back onto the post.
 */
package com.taobao.android.publisher.modules.publish.business.draft;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.publish.cricle.GroupInfo;
import com.taobao.android.publisher.modules.publish.good.GoodBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TMFlippedDraftBean implements Serializable {

    /**
     * Fixed value, so Java serialization keeps reading stored drafts while the class stays
     * compatible.
     */
    private static final long serialVersionUID = -177145889678268777L;

    /**
     * Row id. It is 0 on a newly built bean until persistDraft copies it from an existing draft or
     * parses it from the post's draft id.
     */
    public long _id;

    public String mPostId;

    public String mTitleText;

    public String mText;

    public String mEncodeText;

    public JSONObject mContentMeta;

    public String mTopicLabelId;

    public String mTopicName;

    /**
     * Defaults to "1" only with the no-argument constructor; the UgcPost constructor replaces it
     * with the post's own type.
     */
    public String mPostType = "1";

    public ArrayList<UgcPic> mPicList;

    public ArrayList<GoodBean> goodList;

    public UgcVideo mVideo;

    /**
     * persistDraft sets the post's draft type to "0" before building the bean, so drafts it saves
     * carry "0" here as well.
     */
    public String mSaveType = "0";

    /**
     * Milliseconds since the epoch, kept as a decimal string.
     */
    public String mUpdateTime;

    public StyleTemplateModel styleTemplateModel;

    public ArrayList<PostTag> tagList;

    public GroupInfo groupInfo;

    /** The biz code the draft's row is stored under. */
    public String mBizName;

    /**
     * Leaves every field at its default, so the type is "1" and the save type is "0".
     */
    public TMFlippedDraftBean() {

    }

    public TMFlippedDraftBean(UgcPost post) {
        mPostId = post.getPostId();
        mPostType = post.getPostType();
        mTopicLabelId = post.getCircleId();
        mTopicName = post.getCircleName();
        mText = post.getContent();
        mTitleText = post.getTitle();
        mEncodeText = post.getContentWithEncode();
        mContentMeta = post.getContentMeta();
        mPicList = post.getPicList();
        mVideo = post.getVideo();
        mSaveType = post.getDraftType();
        // Stamped when the bean is built, so each save records a new time.
        mUpdateTime = String.valueOf(System.currentTimeMillis());
        styleTemplateModel = post.getStyleTemplateModel();
        tagList = post.getPostTagList();
        goodList = post.getGoodList();
        groupInfo = post.getCircleBean();
    }

    /** The post this draft holds, as the post page edits it. */
    public UgcPost getPost() {
        // A new post is built on each call. The post id comes back, but no draft id is set on it.
        UgcPost post = new UgcPost();
        post.setPostId(mPostId);
        post.setPostType(mPostType);
        post.setCircleId(mTopicLabelId);
        post.setCircleName(mTopicName);
        post.setContent(mText);
        post.setTitle(mTitleText);
        post.setContentWithEncode(mEncodeText);
        post.setContentMeta(mContentMeta);
        post.setPicList(mPicList);
        post.setVideo(mVideo);
        post.setDraftType(mSaveType);
        post.setStyleTemplateModel(styleTemplateModel);
        post.setPostTagList(tagList);
        post.setGoodList(goodList);
        post.setCircleBean(groupInfo);
        return post;
    }
}
