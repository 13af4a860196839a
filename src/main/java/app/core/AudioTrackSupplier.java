/*
 * Supplies the project's music track when asked, by calling AudioPreviewController.getAudioTrack
 * on each get(), so every call reads the track as it is then.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;

public final class AudioTrackSupplier implements Supplier {
    public static transient volatile IpChange $ipChange;
     private final Project project;

    public AudioTrackSupplier(final Project project) {
        this.project = project;
    }

    @Override
    public Object get() {

        if (null !=$ipChange){
            return $ipChange.ipc$dispatch("a.()Ljava/lang/Object;",new Object[]{this});
        }

        return AudioPreviewController.getAudioTrack(project);
    }
}
