/*
 * Persistence model of the photo screen, built on BaseModel, that reads and writes two values in
 * Prefs: the last-facing flag and a count of shot toasts. The facing flag uses the same key and
 * default as CameraPreferences, so both classes read and write one shared stored value. Each
 * accessor first forwards to $ipChange when one is installed.
 */
package com.taobao.android.publisher.modules.camera.shoot;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;

import app.media.Prefs;

public class UGCPhotoTakeModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    public UGCPhotoTakeModel(BaseActivity baseActivity, UgcPost ugcPost) {
        super(baseActivity, ugcPost);
    }

    public boolean isLastFrontCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return Prefs.getBoolean3("key_last_is_front_camera", false);
    }

    public void setLastFrontCamera(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(z)});
        } else {
            Prefs.setBoolean("key_last_is_front_camera", z);
        }
    }

    public int getShotToastShowCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        // Returns 0 until a count has been stored.
        return Prefs.getInt2("key_shot_toast_show_count", 0);
    }

    public void setShotToastShowCount(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(i)});
        } else {
            // Overwrites the stored count with the given value without any range check. Nothing in
            // this class increments it.
            Prefs.setInt("key_shot_toast_show_count", i);
        }
    }

    /**
     * Has no cases, so every name dispatched here throws InstantReloadException.
     */
    public static Object ipc$super(UGCPhotoTakeModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeModel"));
    }
}
