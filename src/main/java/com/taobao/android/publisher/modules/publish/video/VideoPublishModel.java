/*
 * Video publish model that passes the activity and post unchanged to PublishModel and adds no
 * behavior of its own.
 */
package com.taobao.android.publisher.modules.publish.video;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.PublishModel;

public class VideoPublishModel extends PublishModel {
    public static transient volatile IpChange $ipChange;

    public VideoPublishModel(BaseActivity activity, final UgcPost ugcPost) {
        super(activity, ugcPost);
    }

    /**
     * No superclass call can be reached through this method: any key, whatever its hash, ends in
     * an InstantReloadException naming the key, its hash and this class.
     */
    public static Object ipc$super(VideoPublishModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/modules/publish/video/VideoPublishModel"));
    }
}
