/*
 * Holds only the Action enum, which names five user actions on the photo screen: going back,
 * flash, shooting, picking a picture and switching camera. The enum's ipc$super has no cases, so
 * every name dispatched to it throws InstantReloadException.
 */
package com.taobao.android.publisher.modules.camera.shoot;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class UGCPhotoTakeEventHandler {
    public static transient volatile IpChange $ipChange;

    public enum Action {
        GoBack,
        ToggleFlash,
        Shot,
        SelectPic,
        SwitchCamera;
        
        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(Action action, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeEventHandler$Action"));
        }
    }
}
