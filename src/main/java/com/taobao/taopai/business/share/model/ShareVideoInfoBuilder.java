/*
 * Assembles a ShareVideoInfo step by step. The constructor gives it an empty tag list and a fresh
 * random session id. fromParams copies the launch parameters, fromSession copies the project's
 * size and music, fromPublishInfo and setDeliverAddress copy what the publish page holds, and the
 * setters change single fields. Later calls overwrite earlier ones on the same field, so the call
 * order decides which itemIds, title or cover path survives. build returns the very object being
 * filled, not a copy.
 */
package com.taobao.taopai.business.share.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.request.location.LocationInfo;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.util.MediaUtils;

import app.core.PublishViewModel;

import java.util.ArrayList;
import java.util.UUID;

public class ShareVideoInfoBuilder {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo info = new ShareVideoInfo();

    public ShareVideoInfoBuilder() {
        info.mTags = new ArrayList<String>();
        // A random UUID string, so each builder, and so each shared video, gets its own session
        // id.
        info.session = UUID.randomUUID().toString();
    }

    public ShareVideoInfo build() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShareVideoInfo) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{this});
        }
        // Setters called after build still change the object the caller already holds.
        return info;
    }

    public ShareVideoInfoBuilder fromParams(TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShareVideoInfoBuilder) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/taobao/taopai/business/share/model/a;", new Object[]{this, params});
        }
        info.srcScene = params.srcScene;
        info.bizScene = params.bizScene;
        info.templateId = params.templateId;
        info.mUploadVideoBizCode = params.bizCode;
        info.mBizType = params.bizType;
        info.contentBitCode = params.contentBizCode;
        info.mLocalVideoPath = params.videoPath;
        info.mLocalVideoCoverPath = params.coverImagePath;
        // The number parseStringAsInt gives for the video path is divided by 1000 and cut toward
        // zero by the int cast, so 15800 becomes 15.
        info.mDuration = (int) (MediaUtils.parseStringAsInt(params.videoPath) * 1.0 / 1000);
        info.topicBizId = params.topicBizId;
        info.topicBizType = params.topicBizType;
        info.topicId = params.topicId;
        info.activityId = params.activityId;

        info.urlParams = params.getParameters();

        // Goods ids are joined with commas, so {"11","22"} gives "11,22". Without topicGoodsID,
        // itemIds keeps its old value, which a later fromPublishInfo call may still replace.
        if (params != null && params.topicGoodsID != null) {
            info.itemIds = TextUtils.join(",", params.topicGoodsID);
        }

        return this;
    }

    /** The video's size and its music track, from the session's project. */
    public ShareVideoInfoBuilder fromSession(Session session) {
        Project project = session.getProject();
        info.width = project.getWidth();
        info.height = project.getHeight();
        info.audioTrack = ProjectDocumentHelper.getMusicTrack(project);
        return this;
    }

    /** Whether the video is pushed to Weitao too, as the publish page's toggle stands, and its goods. */
    public ShareVideoInfoBuilder fromPublishInfo(PublishViewModel model) {
        info.publishWeitao = model.isPushToWeitao();
        // The goods the page holds, joined with commas; without any, the params' goods stay.
        String[] goodsIds = model.getGoodsIds();
        if (goodsIds != null) {
            info.itemIds = TextUtils.join(",", goodsIds);
        }
        return this;
    }

    /** The title typed on the page, or the link's publish title when none is typed. */
    public ShareVideoInfoBuilder fillTitle(TaopaiParams params, @Nullable CharSequence title) {
        // TextUtils.isEmpty treats an empty string like null, so "" also falls back to
        // publishTitle.
        info.mTitle = TextUtils.isEmpty(title) ? params.publishTitle : title.toString();
        return this;
    }

    public ShareVideoInfoBuilder setCoverPath(String coverPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShareVideoInfoBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/share/model/a;", new Object[]{this, coverPath});
        }
        // Replaces the cover path that fromParams set. Because ShareVideoInfo's equals and
        // hashCode use only this field, this also changes how the built info compares.
        info.mLocalVideoCoverPath = coverPath;
        return this;
    }

    public ShareVideoInfoBuilder setTitle(@Nullable String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShareVideoInfoBuilder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/taopai/business/share/model/a;", new Object[]{this, title});
        }
        // Sets the title as given, null included, with none of the fallback to publishTitle that
        // fillTitle applies.
        info.mTitle = title;
        return this;
    }

    public ShareVideoInfoBuilder setContent(@Nullable CharSequence content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShareVideoInfoBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;)Lcom/taobao/taopai/business/share/model/a;", new Object[]{this, content});
        }
        // Stores a String made from the text, so later edits to a mutable CharSequence do not
        // reach the info. A null content stays null.
        info.mContent = (null != content) ? content.toString() : null;
        return this;
    }

    /** The place picked on the share page, published as the video's location (none if null). */
    public ShareVideoInfoBuilder setDeliverAddress(@Nullable DeliverAddrProvider.ArriveAddressInfo address) {
        // A null address leaves any location already set in place.
        if (address != null) {
            LocationInfo location = new LocationInfo();
            location.id = address.id;
            location.name = address.name;
            location.address = address.address;
            location.cityCode = address.cityCode;
            location.cityName = address.city;
            location.latitude = address.lat;
            location.longitude = address.lon;
            info.locationInfo = location;
        }
        return this;
    }

}
