/*
 * Event with no payload: getParam returns null unless the static $ipChange field holds an
 * IpChange, which then answers instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class UploadPhotoEvent extends BaseEvent {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return null;
    }

    public UploadPhotoEvent() {
    }
}
