/*
 * Model for the tag screen that adds nothing to BaseModel: it only passes the activity and the
 * UgcPost to the parent constructor.
 */
package com.taobao.android.publisher.modules.publish.tag;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;

public class TagModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    public TagModel(BaseActivity activity, UgcPost post) {
        super(activity, post);
    }

    /**
     * No parent method is routed through here, so every signature string ends in an
     * InstantReloadException that names the string and its hash.
     */
    public static Object ipc$super(TagModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/modules/publish/tag/TagModel"));
    }
}
