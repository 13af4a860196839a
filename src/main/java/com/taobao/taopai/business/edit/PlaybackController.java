/*
 * Thin wrapper over a CompositingPlayer and a Project that gives the editor play, pause, seek and
 * loop controls plus position and duration queries. Every player call is skipped while no player
 * is set, and queries return 0 without the player or project they read, so callers such as
 * EffectTrackEditor may call it before setup. Position comes from the player and duration from the
 * project, so both setters are needed for consistent values.
 */
package com.taobao.taopai.business.edit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.tixel.api.media.CompositingPlayer;

public class PlaybackController
{
  /**
   * When non-null, every method forwards to ipc$dispatch and returns its result instead of running
   * its body.
   */
  public static transient volatile IpChange $ipChange;
  private CompositingPlayer player;
  private Project project;

  public void setPlayer(CompositingPlayer player)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/media/CompositingPlayer;)V", new Object[] { this, player });
      return;
    }
    this.player = player;
  }

  public void setProject(Project project)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;)V", new Object[] { this, project });
      return;
    }
    this.project = project;
  }

  public void seekToSeconds(float seconds)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(F)V", new Object[] { this, new Float(seconds) });
      return;
    }
    // Seconds become whole milliseconds by rounding, e.g. 2.3456 s gives 2346 ms;
    // Math.round(float) yields an int.
    seekTo(Math.round(seconds * 1000.0F));
  }

  public void seekTo(int millis)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(I)V", new Object[] { this, new Integer(millis) });
      return;
    }
    if (this.player == null) {
      return;
    }
    this.player.seekTo(millis);
  }

  public void setLoop(boolean loop) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Z)V", new Object[] { this, new Boolean(loop) });
      return;
    }
    if (this.player == null) {
      return;
    }
    this.player.setLoop(loop);
  }

  public void play()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.()V", new Object[] { this });
      return;
    }
    if (this.player == null) {
      return;
    }
    this.player.play();
  }

  public void pause()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.()V", new Object[] { this });
      return;
    }
    if (this.player == null) {
      return;
    }
    this.player.pause();
  }

  public float getDuration()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number)ipChange.ipc$dispatch("c.()F", new Object[] { this })).floatValue();
    }
    if (this.project == null) {
      return 0.0F;
    }
    // EffectTrackEditor uses this as the out point of a previewed effect.
    return ProjectTrackUtils.getDurationSeconds(this.project);
  }

  public int getTotalFrames()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number)ipChange.ipc$dispatch("d.()I", new Object[] { this })).intValue();
    }
    if (this.project == null) {
      return 0;
    }
    // Returns ProjectTrackUtils.getDurationMs for the project, or 0 without one.
    return ProjectTrackUtils.getDurationMs(this.project);
  }

  public float getCurrentPositionSeconds() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number)ipChange.ipc$dispatch("e.()F", new Object[] { this })).floatValue();
    }
    // Float division keeps the fraction: 2346 ms gives 2.346 s, and 0 without a player.
    return getCurrentTimeMillis() / 1000.0F;
  }

  public int getCurrentTimeMillis() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number)ipChange.ipc$dispatch("f.()I", new Object[] { this })).intValue();
    }
    if (this.player == null) {
      return 0;
    }
    return this.player.getCurrentTimeMillis();
  }
}
