/*
 * Stores two camera-screen preferences through Prefs under fixed keys: whether the front camera
 * was last used, and how many times the shot toast has been shown.
 */
package com.taobao.android.publisher.modules.camera;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;

import app.media.Prefs;

public class UGCPhotoTakeModel extends BaseModel {

    public UGCPhotoTakeModel(BaseActivity rootActivity, UgcPost ugcPost) {
        super(rootActivity, ugcPost);
    }

    /**
     * @return 获取上次拍摄摄像头状态
     */
    public boolean isLastFrontCamera() {
        // Returns false, meaning the rear camera, until a value has been stored.
        return Prefs.getBoolean3("key_last_is_front_camera", false);
    }

    /**
     * 记录拍摄时摄像头状态
     * @param isFront
     */
    public void setLastFrontCamera(boolean isFront) {
        Prefs.setBoolean("key_last_is_front_camera", isFront);
    }

    /**
     * @return 获取toast提示的次数
     */
    public int getShotToastShowCount() {
        // Returns 0 until a count is first stored; nothing here increments it, so callers read,
        // change and write the value back.
        return Prefs.getInt2("key_shot_toast_show_count", 0);
    }

    /**
     * 记录toast提示的次数
     * @param count
     */
    public void setShotToastShowCount(int count) {
        Prefs.setInt("key_shot_toast_show_count", count);
    }

}
