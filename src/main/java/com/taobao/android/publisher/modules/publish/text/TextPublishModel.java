/*
 * Model for the text publishing screen; it adds no state or behaviour and passes the activity and
 * post straight to PublishModel. Its ipc$super exposes no superclass methods, so every signature
 * passed to it raises InstantReloadException.
 */
package com.taobao.android.publisher.modules.publish.text;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.PublishModel;

public class TextPublishModel extends PublishModel {
    public static transient volatile IpChange $ipChange;

    public TextPublishModel(BaseActivity activity, UgcPost ugcPost) {
        super(activity, ugcPost);
    }

    public static Object ipc$super(TextPublishModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/modules/publish/text/TextPublishModel"));
    }
}
