/*
 * Stores which camera faced the user last as one boolean in Prefs under key_last_is_front_camera.
 * Each method first forwards to $ipChange when one is installed.
 */
package com.taobao.android.publisher.modules.camera.shoot;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.Prefs;

public class CameraPreferences {
    public static transient volatile IpChange $ipChange;

    public boolean getLastFrontCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // Returns false until a value has been stored.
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
}
