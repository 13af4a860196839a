/*
 * Carries a shared video's bizCode, fileId, title and snapshotUrl. @JSONField fixes each JSON key,
 * so renaming a Java field keeps its wire name. @NonNull is only an annotation: nothing here fills
 * these fields, and a new instance starts with all four null.
 */
package com.taobao.taopai.business.request.share;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 分享视频的详细信息
 */
public class ShareMediaInfo {
    public static transient volatile IpChange $ipChange;
    /**
     * 发布透传的bizCode
     */
    @JSONField(name = "bizCode")
    @NonNull
    public String bizCode;

    @JSONField(name = "fileId")
    @NonNull
    public String fileId;

    /**
     * 发布标题
     */
    @JSONField(name = "title")
    @NonNull
    public String title;

    @JSONField(name = "snapshotUrl")
    @NonNull
    public String snapshotUrl;
}
