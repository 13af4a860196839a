/*
 * Model for the video preview screen. It passes the activity and the UgcPost to BaseModel, and the
 * presenter later reads the post's video paths through it. Like its siblings, it carries the
 * static $ipChange hook.
 */
package com.taobao.android.publisher.modules.videopreview;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;

public class VideoPreviewModel extends BaseModel {

    public static transient volatile IpChange $ipChange;
    public VideoPreviewModel(BaseActivity activity, UgcPost ugcPost) {
        super(activity, ugcPost);
    }

    /**
     * No parent method is routed here, so every signature ends in InstantReloadException, which
     * names the signature, its hash and this class.
     */
    public static Object ipc$super(VideoPreviewModel model, String methodSignature, Object... args)
            throws InstantReloadException {
        // The hash is computed and discarded. Only the exception that follows matters.
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodSignature, Integer.valueOf(methodSignature.hashCode()),
                "com/taobao/android/publisher/modules/videopreview/VideoPreviewModel"));
    }

}
