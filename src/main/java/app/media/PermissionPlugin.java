/*
 * Requests runtime permissions for the chosen record mode and sets whether the record model
 * captures audio. The command object is the mode string. "record_mode_video" requests recording
 * permissions and enables audio; any other value requests picture permissions and disables audio.
 * It relies on the context and record model set by AbstractPlugin.init, and it never calls the
 * result callback.
 */
package app.media;

import android.app.Activity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.util.PermissionHelper;

public class PermissionPlugin extends AbstractPlugin {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handle(Object o, ResultCallback resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/fnw$a;)V", new Object[]{this, o, resultCallback});
            return;
        }
        // A non-String argument throws ClassCastException here. A null string throws
        // NullPointerException at equals in handleRecordMode.
        String recordMode = (String) o;
        handleRecordMode(recordMode);
    }

    /**
     * Always throws InstantReloadException naming the requested method.
     */
    public static Object ipc$super(PermissionPlugin plugin, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/fob"));
    }

    @Override
    public String getPluginName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return PLUGIN_CHECKPERMISION;
    }

    private void handleRecordMode(String model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, model});
            return;
        }
        // Audio is switched right after the request call, without waiting for the permission
        // result.
        if (model.equals("record_mode_video")) {
            PermissionHelper.requestRecordPermissions((Activity) contextRef.get());
            recordSession.setAudioEnabled(true);
        } else {//全部都认为是拍照照片
            PermissionHelper.requestPicturePermissions((Activity) contextRef.get());
            recordSession.setAudioEnabled(false);
        }
    }
}
