/*
 * Holds the activity and the post being published for the transcoding screen. The presenter reads
 * the post's video from it.
 */
package com.taobao.android.publisher.modules.videotranscoding;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;

/**
 * @Description 发布器视频转码业务
 */
public class VideoTransCodingModel extends BaseModel {

    public VideoTransCodingModel(BaseActivity activity, UgcPost ugcPost) {
        super(activity, ugcPost);
    }
}
