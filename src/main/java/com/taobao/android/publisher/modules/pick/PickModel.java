/*
 * Holds the pick screen's configuration and any preselected image paths, both read once from the
 * hosting activity's intent when the model is built. Each getter first checks the static $ipChange
 * hook: when it is set, the call goes to its ipc$dispatch with a signature string and the receiver
 * instead of running the local body.
 */
package com.taobao.android.publisher.modules.pick;

import android.content.Intent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.MediaDataSource;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;

import java.io.Serializable;
import java.util.List;

public class PickModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    private PickConfig pickConfig;
    /**
     * Stays null when there is no intent, when the "selectImagePath" extra is absent, or when that
     * extra is not a List.
     */
    private List<String> selectedImagePaths;

    public PickModel(BaseActivity baseActivity, UgcPost ugcPost) {
        super(baseActivity, ugcPost);
        Intent intent = baseActivity.getIntent();
        this.pickConfig = PickConfig.fromIntent(intent);
        if (intent != null) {
            Serializable serializableExtra = intent.getSerializableExtra("selectImagePath");
            // Only the container type is checked here, so the list's elements are not verified to
            // be Strings before the unchecked cast.
            if (serializableExtra instanceof List) {
                this.selectedImagePaths = (List) serializableExtra;
            }
        }
    }

    public MediaDataSource getMediaList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (MediaDataSource) ipChange.ipc$dispatch("e.()Lcom/taobao/android/mediapick/d;", new Object[]{this});
    }

    public MediaDataSource getBucketMediaList(MediaBucket mediaBucket) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (MediaDataSource) ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/MediaBucket;)Lcom/taobao/android/mediapick/d;", new Object[]{this, mediaBucket});
    }

    public PickConfig getPickConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.pickConfig;
        }
        return (PickConfig) ipChange.ipc$dispatch("c.()Lcom/taobao/android/publisher/modules/pick/c;", new Object[]{this});
    }

    public List<String> getSelectedImagePaths() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.selectedImagePaths : (List) ipChange.ipc$dispatch("d.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * No super-call names are handled here, so every name ends in an InstantReloadException that
     * quotes the name, its hash code and this class's path.
     */
    public static Object ipc$super(PickModel pickModel, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/taobao/android/publisher/modules/pick/PickModel"));
    }
}
