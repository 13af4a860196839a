/*
 * Base class for photo-taking screens. It holds the camera activity and an empty onPhotoTaken hook
 * that subclasses override.
 */
package com.taobao.android.publisher.modules.camera.uiplugin;

import com.taobao.android.publisher.modules.camera.shoot.UGCPhotoTakeActivity2;

public abstract class TakePhotoPlugin extends CameraPlugin {
    public UGCPhotoTakeActivity2 activity;

    public void onPhotoTaken(String photoPath) {

    }
}
