/*
 * Turns recorder UI actions into calls on the RecordModel, CameraController, Session and
 * ClipSequence supplied to the constructor. Several setters only write values onto the
 * RecordModel: the aspect mode, speed level, stabilization flag and media-enabled flag.
 * setFlashlight also drives the camera, and switchCamera flips the model's facing before pushing
 * it to the camera. setRecordMode switches between picture and video modes, reports the new state
 * to RecordTracker, then calls applyRecordMode to set the camera's recording hint and the
 * session's usage. onCaptureEvent maps capture event strings to the RecordListener. Each method
 * first defers to the static $ipChange patch hook when it is set.
 */
package com.taobao.taopai.container.record;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.clip.ClipSequence;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.api.session.SessionUsage;

import app.media.RecordTracker;

public class RecordController implements RecordContainer {

    public static transient volatile IpChange $ipChange;

    private TaopaiParams params;
    /**
     * Public and null until setListener; onCaptureEvent drops events while it is null.
     */
    public RecordListener listener;
    private RecordModel session;
    private Session sessionManager;
    private ClipSequence clipManager;
    private MusicPlayerManager mediaManager;
    private RecordModuleHost recordHub;
    private CameraController camera;
    private String mode;

    /**
     * Stores references only; no setup runs here, so the camera and session take effect when the
     * setters are called.
     */
    public RecordController(TaopaiParams taopaiParams, RecordModel recordModel, CameraController cameraController, Session session2, ClipSequence clipSequence, MusicPlayerManager musicPlayerManager, RecordModuleHost recordModuleHost) {
        this.params = taopaiParams;
        this.session = recordModel;
        this.camera = cameraController;
        this.sessionManager = session2;
        this.clipManager = clipSequence;
        this.mediaManager = musicPlayerManager;
        this.recordHub = recordModuleHost;
    }

    public RecordModel getSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecordModel) ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/business/record/c;", new Object[]{this});
        }
        return this.session;
    }

    public CameraController getCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CameraController) ipChange.ipc$dispatch("c.()Lcom/taobao/tixel/api/android/camera/a;", new Object[]{this});
        }
        return this.camera;
    }

    public void setZoom(Integer num) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Integer;)V", new Object[]{this, num});
            return;
        }
        // The value goes to the session's aspect mode and the camera is not touched; a null num
        // throws on unboxing.
        this.session.setAspectMode(num.intValue());
    }

    public void setExposure(Integer num) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Integer;)V", new Object[]{this, num});
            return;
        }
        // Stored as the session's speed level; a null num throws on unboxing.
        this.session.setSpeedLevel(num.intValue());
    }

    public void setFlashlight(Boolean bool) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, bool});
        } else if (this.camera != null) {
            this.camera.setFlashlight(bool.booleanValue());
            this.session.setStabilizationOn(bool.booleanValue());
        }
    }

    public void switchCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // The model is toggled first and then read back, so the camera receives the new facing;
        // reading before toggling would reapply the old one. The camera is not null-checked here.
        this.session.toggleCameraFacing();
        this.camera.setFacing(this.session.getCameraFacing());
    }

    public void applyRecordMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (this.camera != null) {
            // XOR with true negates the match, so the recording hint is false only in
            // "record_mode_pic" and true for any other mode, including null.
            this.camera.setRecordingHint("record_mode_pic".equals(this.session.getRecordMode()) ^ true);
        }
        if (this.sessionManager != null) {
            // "record_mode_pic" maps to IMAGE_CAPTURE; every other mode maps to VIDEO_CAPTURE.
            this.sessionManager.setUsage("record_mode_pic".equals(this.session.getRecordMode()) ? SessionUsage.IMAGE_CAPTURE : SessionUsage.VIDEO_CAPTURE);
        }
    }

    public String getMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return this.mode;
    }

    public void setAudioEnabled(Boolean bool) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Boolean;)V", new Object[]{this, bool});
            return;
        }
        this.session.setMediaEnabled(bool.booleanValue());
    }

    public void finishLastClip() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (this.clipManager.getClipCount() > 0) {
            this.clipManager.removeLastClip();
        }
    }

    public void setRecordMode(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        // 65535 marks no match. The hash only preselects a candidate and equals confirms it, so a
        // different string with a colliding hash still ends with no match. A null str throws on
        // hashCode.
        char c = 65535;
        int hashCode = str.hashCode();
        if (hashCode != 1307156764) {
            if (hashCode == 2052745101 && str.equals("record_mode_video")) {
                c = 0;
            }
        } else if (str.equals("record_mode_pic")) {
            c = 1;
        }
        // Strings other than the two modes fall through and change nothing.
        if (c != 0) {
            // Picture mode is applied unconditionally and reports tracker state 1.
            if (c == 1) {
                this.session.setRecordMode("record_mode_pic");
                RecordTracker.setState(1);
                applyRecordMode();
                return;
            }
            return;
        }
        // Video mode is applied only while the recorder is idle and reports tracker state 0;
        // otherwise the request is silently dropped.
        if (this.session.isRecorderIdle()) {
            this.session.setRecordMode("record_mode_video");
            RecordTracker.setState(0);
            applyRecordMode();
        }
    }

    public void setListener(RecordListener recordListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/record/c$a;)V", new Object[]{this, recordListener});
            return;
        }
        this.listener = recordListener;
    }

    public void onCaptureEvent(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (this.listener != null) {
            char c = 65535;
            int hashCode = str.hashCode();
            if (hashCode != 175884592) {
                if (hashCode != 1740921051) {
                    if (hashCode == 1744238407 && str.equals("record_cap_start")) {
                        c = 0;
                    }
                } else if (str.equals("record_cap_pause")) {
                    c = 1;
                }
            } else if (str.equals("record_cap_complate")) {
                c = 2;
            }
            // Both "record_cap_start" and "record_cap_pause" call onCaptureStart,
            // "record_cap_complate" (spelled exactly so) calls onCaptureComplete, and any other
            // string calls nothing.
            if (c == 0 || c == 1) {
                this.listener.onCaptureStart();
            } else if (c == 2) {
                this.listener.onCaptureComplete();
            }
        }
    }

    /**
     * Callback for capture progress, called only from onCaptureEvent.
     */
    public interface RecordListener {
        void onCaptureComplete();

        void onCaptureStart();
    }
}
