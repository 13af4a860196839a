/*
 * Adapts a RecordController, a Composition0 stage and a Project to the RecordProvider interface.
 * Setters and actions forward to recordModule: audio, camera switch, flashlight, record mode,
 * exposure, zoom, capture events and finishing the last clip. Getters read the controller's
 * current session on every call. rewind, mute, unmute and reset reapply the stored project to the
 * composition, each with its own integer flag. A non-null static $ipChange takes over each
 * overridden method through ipc$dispatch and skips its local body.
 */
package com.taobao.taopai.container.edit.comprovider;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.container.record.RecordController;
import com.taobao.taopai.stage.StageController;
import com.taobao.tixel.api.android.camera.CameraController;

public class ProjectEditProvider extends RecordProvider {
  public static transient volatile IpChange $ipChange;
  /**
   * The three fields are public and not final, so outside code can replace them. Every method
   * reads them again at call time.
   */
  public RecordController recordModule;
  public Composition0 composition;
  public Project project;

  /**
   * The cast throws ClassCastException unless stageController is a Composition0. A null controller
   * passes the cast and leaves composition null, which rewind, mute, unmute and reset check for.
   */
  public ProjectEditProvider(RecordController recordModule, StageController stageController, Project project) {
    this.recordModule = recordModule;
    this.composition = (Composition0) stageController;
    this.project = project;
  }


  @Override
  public void setMuted(boolean muted) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(muted)});
    } else {
      // The flag passes through unchanged as a boxed Boolean: setMuted(true) calls
      // setAudioEnabled(TRUE).
      this.recordModule.setAudioEnabled(Boolean.valueOf(muted));
    }

  }

  @Override
  public void rewind() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("v.()V", new Object[]{this});
    } else if (this.composition != null) {
      // rewind passes flag 1, and mute, unmute and reset pass 2, 4 and 8. Each action reaches
      // applyProject as one distinct bit, always with the same stored project.
      this.composition.applyProject(this.project, 1);
    }
  }

  @Override
  public void mute() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("x.()V", new Object[]{this});
    } else if (this.composition != null) {
      // Like rewind and reset, this call checks composition for null first.
      this.composition.applyProject(this.project, 2);
    }

  }

  @Override
  public void unmute() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("y.()V", new Object[]{this});
    } else if (this.composition != null) {
      // Without a composition, as when the constructor got a null controller, this call silently
      // does nothing.
      this.composition.applyProject(this.project, 4);
    }

  }

  @Override
  public void reset() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("z.()V", new Object[]{this});
    } else if (this.composition != null) {
      this.composition.applyProject(this.project, 8);
    }

  }

  @Override
  public void pause() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("g.()V", new Object[]{this});
    } else {
      // pause acts on the record controller by switching the camera; it never touches the
      // composition or the project.
      this.recordModule.switchCamera();
    }

  }

  @Override
  public int getIndex() {
    IpChange ipChange = $ipChange;
    // This getter and the session getters below call getSession() on every call instead of caching
    // it. Values reflect the controller's current session, and a null session throws
    // NullPointerException.
    return ipChange != null && ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue() : this.recordModule
        .getSession().getCameraFacing();
  }

  @Override
  public boolean isReady() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this}))
        .booleanValue() : this.recordModule.getSession().isCapturing();
  }

  @Override
  public boolean isPlaying() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("j.()Z", new Object[]{this}))
        .booleanValue() : this.recordModule.getSession().isStabilizationOn();
  }

  @Override
  public boolean isEnabled() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("k.()Z", new Object[]{this}))
        .booleanValue() : this.recordModule.getSession().isRecordingState();
  }

  @Override
  public void setLooping(boolean b) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(b)});
    } else {
      // The boolean is boxed and forwarded to setFlashlight unchanged.
      this.recordModule.setFlashlight(Boolean.valueOf(b));
    }
  }

  @Override
  public String getTitle() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("l.()Ljava/lang/String;", new Object[]{this})
        : this.recordModule.getSession().getMusicPath();
  }

  @Override
  public CameraController getCamera() {
    IpChange ipChange = $ipChange;
    // Unlike the other getters, the camera comes straight from recordModule, not from its session.
    return ipChange != null && ipChange instanceof IpChange ? (CameraController) ipChange
        .ipc$dispatch("m.()Lcom/taobao/tixel/api/android/camera/a;", new Object[]{this}) : this.recordModule.getCamera();
  }

  @Override
  public void setSource(String o) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, o});
    } else {
      // The string goes to setRecordMode as is; getLabel reads the session's record mode back.
      this.recordModule.setRecordMode(o);
    }
  }

  @Override
  public String getLabel() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("n.()Ljava/lang/String;", new Object[]{this})
        : this.recordModule.getSession().getRecordMode();
  }

  @Override
  public void setOffset(int i) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(i)});
    } else {
      // The int is boxed and passed to setExposure unchanged, with no range check here.
      this.recordModule.setExposure(Integer.valueOf(i));
    }
  }

  @Override
  public int getCount() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("o.()I", new Object[]{this})).intValue() : this.recordModule
        .getSession().getSpeedLevel();
  }

  @Override
  public int getPosition() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue() : this.recordModule
        .getSession().getAspectMode();
  }

  @Override
  public int getRotation() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue() : this.recordModule
        .getSession().getClipCount();
  }

  @Override
  public void setMode(int mode) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(mode)});
    } else {
      // mode is boxed and forwarded to setZoom unchanged.
      this.recordModule.setZoom(Integer.valueOf(mode));
    }

  }

  @Override
  public boolean isVisible() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("p.()Z", new Object[]{this}))
        .booleanValue() : this.recordModule.getSession().isClipFinalized();
  }

  @Override
  public void setName(String name) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, name});
    } else {
      // The name string is forwarded to onCaptureEvent as is.
      this.recordModule.onCaptureEvent(name);
    }
  }

  @Override
  public String getDescription() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("q.()Ljava/lang/String;", new Object[]{this})
        : this.recordModule.getSession().getCameraState();
  }

  @Override
  public boolean isAvailable() {
    IpChange ipChange = $ipChange;
    return ipChange != null && ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("r.()Z", new Object[]{this}))
        .booleanValue() : this.recordModule.getSession().isRecorderStarted();
  }

  @Override
  public void flush() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("s.()V", new Object[]{this});
    } else {
      // Asks the record controller to finish its last clip; isVisible reports the session's
      // clip-finalized state.
      this.recordModule.finishLastClip();
    }
  }

  @Override
  public Object getPayload() {
    IpChange ipChange = $ipChange;
    // Returns the record controller rather than the composition or the project.
    return ipChange != null && ipChange instanceof IpChange ? ipChange.ipc$dispatch("u.()Ljava/lang/Object;", new Object[]{this}) : this.recordModule;
  }

  /**
   * Matches no name, so any call ends in InstantReloadException carrying the name and its hash
   * code.
   */
  public static Object ipc$super(ProjectEditProvider provider, String name, Object... args) throws InstantReloadException {
    name.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
        Integer.valueOf(name.hashCode()), "com/taobao/taopai/container/edit/comprovider/e"));
  }

  @Override
  public void skip() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      // Only the dispatcher path has a body; with no $ipChange, skip returns without any effect.
      ipChange.ipc$dispatch("w.()V", new Object[]{this});
    }
  }
}
