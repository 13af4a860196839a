/*
 * Imports media delivered as an Intent into the recording session and appends it to the clip
 * sequence. After the session handles the intent, the last child of the project's video track
 * group is taken as the new video. Its path is appended as a clip and reported to the record host
 * as a "record_state_video_extra_add" state, with the path and a copy of the clip list. Non-Intent
 * input is ignored, and the result callback is never called.
 */
package app.media;

import android.content.Intent;
import android.util.ArrayMap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.clip.ClipSequence;
import com.taobao.taopai.container.record.RecordModuleHost;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.util.Map;

public class SessionClientPlugin implements PluginHandler2 {
    public static transient volatile IpChange $ipChange;

    /**
     * This field is public, static and non-final, so assigning it changes the name every instance
     * reports.
     */
    public static String pluginName = "plugin_sessionClient";
    private Session session;
    private ClipSequence clipManager;
    private RecordModuleHost recordSink;

    public SessionClientPlugin(Session session, ClipSequence clipManager, RecordModuleHost recordSink) {
        this.session = session;
        this.clipManager = clipManager;
        this.recordSink = recordSink;
    }

    @Override
    public String getPluginName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return pluginName;
    }

    @Override
    public void handle(Object object, ResultCallback resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/fnw$a;)V", new Object[]{this, object, resultCallback});
            return;
        }

        // The two early returns leave the clip sequence and the host untouched when the project
        // has no video group or the group has no last child.
        if (object instanceof Intent) {
            session.handleIntent((Intent) object);
            TrackGroup videoTrackGroup = ProjectTrackUtils.getVideoGroup(session.getProject());
            if (videoTrackGroup == null) {
                return;
            }
            // The cast throws ClassCastException if the last child is not a VideoTrack.
            VideoTrack videoTrack = (VideoTrack) videoTrackGroup.getLastChild();
            if (videoTrack == null) {
                return;
            }
            clipManager.appendClip(videoTrack.getPath());
            Map<String, Object> map = new ArrayMap<>();
            map.put("path", videoTrack.getPath());
            // copyClips runs after appendClip, so the copy includes the clip just added.
            map.put("clip", clipManager.copyClips());
            recordSink.dispatchState("record_state_video_extra_add", map);
        }
    }

}
