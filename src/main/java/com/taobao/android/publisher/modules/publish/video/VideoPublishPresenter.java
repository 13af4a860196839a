/*
 * Video publish presenter that forwards its activity, UI and model to PublishPresenter and adds no
 * behavior of its own; the activity uses it as its presenter type.
 */
package com.taobao.android.publisher.modules.publish.video;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.modules.publish.PublishPresenter;

public class VideoPublishPresenter extends PublishPresenter {
    public static transient volatile IpChange $ipChange;

    public VideoPublishPresenter(BaseActivity activity, VideoPublishUI ui, VideoPublishModel model) {
        super(activity, ui, model);
    }

    /**
     * Every key throws InstantReloadException with the key, its hash and this class, since no
     * superclass method is exposed here.
     */
    public static Object ipc$super(VideoPublishPresenter presenter, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/android/publisher/modules/publish/video/VideoPublishPresenter"));
    }
}
