/*
 * Declares the Action values an edit event can carry: going back, toggling the effect off, saving
 * and publishing.
 */
package com.taobao.android.publisher.modules.camera.edit;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class UGCPictureEditEventHandler {
    public static transient volatile IpChange $ipChange;

    public enum Action {
        GoBack,
        ToggleOffEffect,
        Save,              // 保存效果
        Publish;           // 进行发布

        public static transient volatile IpChange $ipChange;

        /**
         * Has no strings to match, so every call throws InstantReloadException naming the
         * requested string and its hash code.
         */
        public static Object ipc$super(Action action, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/publisher/modules/camera/edit/UGCPictureEditEventHandler$Action"));
        }
    }
}
