/*
 * Wraps a post for the edit screen. It hands the activity and post to BaseModel and also keeps its
 * own reference, which getPost returns unless the static $ipChange handler is set.
 */
package com.taobao.android.publisher.modules.camera.edit;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;

public class PictureEditModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    private UgcPost post;

    public PictureEditModel(BaseActivity activity, UgcPost post) {
        super(activity, post);
        // getPost returns exactly this reference, the one given to the constructor.
        this.post = post;
    }

    public UgcPost getPost() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.post;
        }
        return (UgcPost) ipChange.ipc$dispatch("c.()Lcom/taobao/android/publisher/base/data/UgcPost;", new Object[]{this});
    }

    // No super calls can be routed for this class; every request fails.
    public static Object ipc$super(PictureEditModel model, String name, Object... args) throws InstantReloadException {
        // The hash is computed but not compared, so every name falls through to the exception.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/publisher/modules/camera/edit/PictureEditModel"));
    }
}
