/*
 * Model for the cover picker that just hands the activity and post to BaseModel, where the
 * presenter reads the video.
 */
package com.taobao.android.publisher.modules.videocoverpick;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;

public class VideoCoverPickModel extends BaseModel {
    public VideoCoverPickModel(final BaseActivity activity, final UgcPost ugcPost) {
        super(activity, ugcPost);
    }
}
