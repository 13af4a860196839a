/*
 * Edits a project's effect track group, a time-ordered list of EffectTracks, each an effect id
 * with in and out points in seconds. addEffect and confirmEffectTrack do nothing until setProject,
 * setPlayer and setPlaybackController have all supplied non-null values. addEffect installs an
 * overlay with the chosen effect from the current position to the duration and plays without
 * looping; confirmEffectTrack writes that effect, ended at the current position, into the
 * committed group, removes the overlay and restores looping. The static helpers split, trim and
 * merge tracks so each rebuilt group keeps its order.
 */
package com.taobao.taopai.business.edit;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.tixel.api.media.CompositingPlayer;

import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.Iterator;

import app.media.Logger7;

public class EffectTrackEditor extends android.databinding.BaseObservable
{
  public static transient volatile IpChange $ipChange;
  private CompositingPlayer player;
  private Project project;
  /**
   * Overlay built by addEffect while an effect is being applied; null before the first addEffect
   * and after confirmEffectTrack.
   */
  private TrackGroup effectTrackGroup;
  private PlaybackController playbackController;

  private boolean isReady()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean)ipChange.ipc$dispatch("f.()Z", new Object[] { this })).booleanValue();
    }
    return (this.project != null) && (this.player != null) && (this.playbackController != null);
  }

  @Bindable
  @Nullable
  public TrackGroup getProjectTrackGroup()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (TrackGroup)ipChange.ipc$dispatch("a.()Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[] { this });
    }
    // Read from the project on every call rather than cached; null without a project.
    if (this.project != null) {
      return ProjectTrackUtils.getEffectGroup(this.project);
    }
    return null;
  }

  @Bindable
  @Nullable
  public TrackGroup getEffectTrackGroup()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (TrackGroup)ipChange.ipc$dispatch("b.()Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[] { this });
    }
    return this.effectTrackGroup;
  }

  public boolean addEffect(int effect)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((java.lang.Boolean)ipChange.ipc$dispatch("a.(I)Z", new Object[] { this, new Integer(effect) })).booleanValue();
    }

    if (!isReady()) {
      Logger7.logWarning("EffectTrackEditor", "editor not ready");
      return false;
    }
    this.player.setShardMask(-458753);
    // The overlay is a rebuild of the committed group with the new effect from the current
    // position to the duration. Example: committed [A 1–4], position 2, duration 10 gives [A 1–2,
    // new 2–10].
    this.effectTrackGroup = buildTrackGroup(this.project.getDocument(), ProjectTrackUtils.getEffectGroup(this.project), effect, this.playbackController.getCurrentPositionSeconds(), this.playbackController.getDuration());

    this.effectTrackGroup.setShardMask(524288);
    // The committed group is left untouched; the overlay is stored separately and the player is
    // told its content changed.
    ProjectTrackUtils.setEffectOverlayGroup(this.project, this.effectTrackGroup);
    this.player.notifyContentChanged(128);

    // Looping is off for the preview run; confirmEffectTrack turns it back on.
    this.playbackController.setLoop(false);
    this.playbackController.play();

    notifyChange();

    return true;
  }

  public void confirmEffectTrack()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.()V", new Object[] { this });
      return;
    }

    // The player's mask is reset before the readiness check, so it changes even when the method
    // returns early.
    this.player.setShardMask(-196609);
    if (!isReady()) {
      Logger7.logError("EffectTrackEditor", "effect track not ready");
      return;
    }

    // Looping is restored before the overlay check, so a missing overlay still leaves looping on.
    this.playbackController.setLoop(true);
    if ((this.effectTrackGroup == null) || (!this.effectTrackGroup.hasChildNodes())) {
      Logger7.logError("EffectTrackEditor", "no effect track overlay");
      return;
    }
    TixelDocument document = this.project.getDocument();

    // When no track ends past the duration, addEffect's overlay keeps nothing after the new
    // effect, so its last child is that effect, possibly merged with a touching earlier track of
    // the same id.
    EffectTrack lastTrack = (EffectTrack)this.effectTrackGroup.getLastChild();
    float clipOut = this.playbackController.getCurrentPositionSeconds();
    // Commits only if playback moved past the effect's start: in 2.0 at position 5.5 rebuilds the
    // committed group with the effect over 2.0–5.5; an equal position commits nothing and an
    // earlier one is logged.
    if (clipOut > lastTrack.getInPoint()) {
      TrackGroup group = buildTrackGroup(document, ProjectTrackUtils.getEffectGroup(this.project), lastTrack.getEffect(), lastTrack.getInPoint(), clipOut);
      ProjectTrackUtils.setEffectGroup(this.project, group);
    } else if (clipOut < lastTrack.getInPoint()) {
      Logger7.logError("EffectTrackEditor", "ui bug");
    }

    // The overlay is cleared whether or not anything was committed.
    this.effectTrackGroup = null;
    ProjectTrackUtils.setEffectOverlayGroup(this.project, null);
    this.player.notifyContentChanged(128);

    this.playbackController.play();

    notifyChange();
  }

  public void clearEffectTrack()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("d.()V", new Object[] { this });
      return;
    }

    // No readiness check here: a null player makes the notify call throw NullPointerException.
    ProjectTrackUtils.finalizeEffectGroup(this.project);
    this.player.notifyContentChanged(128);
    notifyChange();
  }

  public float getDuration()
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number)ipChange.ipc$dispatch("e.()F", new Object[] { this })).floatValue();
    }
    if (this.playbackController == null) {
      return 0.0F;
    }
    return this.playbackController.getDuration();
  }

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
    // Only this setter notifies bindings, since getProjectTrackGroup derives from the project.
    this.project = project;
    notifyChange();
  }

  public void setPlaybackController(PlaybackController controller)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/edit/m;)V", new Object[] { this, controller });
      return;
    }
    this.playbackController = controller;
  }

  /**
   * Tracks ending by inPoint are kept, a track crossing inPoint is cut there, tracks inside the
   * span are dropped, a track crossing outPoint keeps its part after it, and later tracks are
   * kept. Example: [A 1–10] with in 2 and out 6 gives [A 1–2, E 2–6, A 6–10]. The passes rely on
   * the source being sorted and non-overlapping.
   */
  public static TrackGroup buildTrackGroup(@NonNull TixelDocument document, @Nullable TrackGroup sourceGroup, int effect, float inPoint, float outPoint)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (TrackGroup)ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/b;Lcom/taobao/tixel/dom/v1/TrackGroup;IFF)Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[] { document, sourceGroup, new Integer(effect), new Float(inPoint), new Float(outPoint) });
    }
    EffectTrack[] tracks = null;
    if (sourceGroup != null) {
      tracks = ProjectTrackUtils.cloneChildrenTo(sourceGroup, new EffectTrack[0]);
    }
    TrackGroup group = document.createNode(TrackGroup.class);
    if (tracks != null) {
      int i = 0;
      while ((i < tracks.length) && (tracks[i].getOutPoint() <= inPoint)) {
        group.appendChild(tracks[i]);

        i++;
      }
      // The first track starting at or after inPoint makes trimTrackEnd return null, ending this
      // pass with i still on it.
      while (i < tracks.length) {
        EffectTrack track = trimTrackEnd(document, tracks[i], inPoint);
        if (track == null) {
          break;
        }
        group.appendChild(track);

        i++;
      }

      // appendTrack merges the new effect into the previous piece when they touch and share an
      // effect id, e.g. A 1–2 then A 2–6 becomes A 1–6.
      appendTrack(document, group, createEffectTrack(document, effect, inPoint, outPoint));

      // Stepping back revisits the last track passed, which may have been cut at inPoint yet run
      // past outPoint; in the A 1–10 example that yields A 6–10.
      if (i > 0) i--;
      while (i < tracks.length) {
        if (tracks[i].getOutPoint() > outPoint) {
          break;
        }
        i++;
      }
      // trimTrackStart keeps only the part of a track after outPoint and returns a track starting
      // at or after it unchanged.
      while (i < tracks.length) {
        EffectTrack track = trimTrackStart(document, tracks[i], outPoint);
        if (track == null) {
          break;
        }
        appendTrack(document, group, track);

        i++;
      }
      while (i < tracks.length) {
        EffectTrack track = tracks[i];
        group.appendChild(track);

        i++;
      }
    } else {
      group.appendChild(createEffectTrack(document, effect, inPoint, outPoint));
    }
    isValidTrackGroup(group);
    return group;
  }

  public static void appendTrack(TixelDocument document, TrackGroup group, EffectTrack track)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/b;Lcom/taobao/tixel/dom/v1/TrackGroup;Lcom/taobao/tixel/dom/v1/EffectTrack;)V", new Object[] { document, group, track });
      return;
    }
    if (!group.hasChildNodes()) {
      group.appendChild(track);
      return;
    }
    // A merge replaces the last child, so adjacent same-effect tracks become one.
    EffectTrack lastTrack = (EffectTrack)group.getLastChild();
    EffectTrack merged = mergeTracks(document, lastTrack, track);
    if (merged == null) {
      group.appendChild(track);
      return;
    }

    group.replaceChild(merged, lastTrack);
  }

  public static EffectTrack trimTrackStart(TixelDocument document, EffectTrack track, float time)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (EffectTrack)ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/b;Lcom/taobao/tixel/dom/v1/EffectTrack;F)Lcom/taobao/tixel/dom/v1/EffectTrack;", new Object[] { document, track, new Float(time) });
    }
    // A track already starting at or after time is returned as is, one ending by then gives null,
    // otherwise a new track from time, e.g. A 1–10 at 6 gives A 6–10.
    if (track.getInPoint() >= time)
      return track;
    if (track.getOutPoint() <= time) {
      return null;
    }
    return createEffectTrack(document, track.getEffect(), time, track.getOutPoint());
  }

  public static EffectTrack trimTrackEnd(TixelDocument document, EffectTrack track, float time)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (EffectTrack)ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/b;Lcom/taobao/tixel/dom/v1/EffectTrack;F)Lcom/taobao/tixel/dom/v1/EffectTrack;", new Object[] { document, track, new Float(time) });
    }
    // Mirror of trimTrackStart keeping the part before time, e.g. A 1–4 at 2 gives A 1–2.
    if (track.getOutPoint() <= time)
      return track;
    if (track.getInPoint() >= time) {
      return null;
    }
    return createEffectTrack(document, track.getEffect(), track.getInPoint(), time);
  }

  public static EffectTrack createEffectTrack(TixelDocument document, int effect, float inPoint, float outPoint)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (EffectTrack)ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/b;IFF)Lcom/taobao/tixel/dom/v1/EffectTrack;", new Object[] { document, new Integer(effect), new Float(inPoint), new Float(outPoint) });
    }
    EffectTrack track = document.createNode(EffectTrack.class);
    track.setEffect(effect);
    track.setInPoint(inPoint);
    track.setOutPoint(outPoint);
    return track;
  }

  public static EffectTrack mergeTracks(TixelDocument document, EffectTrack first, EffectTrack second)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (EffectTrack)ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/b;Lcom/taobao/tixel/dom/v1/EffectTrack;Lcom/taobao/tixel/dom/v1/EffectTrack;)Lcom/taobao/tixel/dom/v1/EffectTrack;", new Object[] { document, first, second });
    }
    // A gap, as in A 1–2 and A 3–4, or differing effects give null; touching or overlapping tracks
    // merge to their full span, e.g. A 1–3 and A 2–6 give A 1–6.
    if ((first.getOutPoint() < second.getInPoint()) || (first.getEffect() != second.getEffect())) {
      return null;
    }
    float inPoint = Math.min(first.getInPoint(), second.getInPoint());
    float outPoint = Math.max(first.getOutPoint(), second.getOutPoint());
    return createEffectTrack(document, first.getEffect(), inPoint, outPoint);
  }

  public static boolean isValidTrackGroup(TrackGroup group)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((java.lang.Boolean)ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TrackGroup;)Z", new Object[] { group })).booleanValue();
    }
    // Each track must have positive length and start no earlier than the previous one ends;
    // touching is allowed. Example: [1–2, 2–6] passes, [1–3, 2–6] and [4–4] fail. Non-EffectTrack
    // children throw ClassCastException.
    float lastOutPoint = Float.NEGATIVE_INFINITY;
    Iterator iterator = group.getChildNodes().iterator();
    while (iterator.hasNext()) {
      EffectTrack track = (EffectTrack)iterator.next();
      if (lastOutPoint > track.getInPoint()) {
        return false;
      }
      if (track.getOutPoint() <= track.getInPoint()) {
        return false;
      }
      lastOutPoint = track.getOutPoint();
    }
    return true;
  }

  // Instant-patch hook for super calls; this class dispatches none.
  public static Object ipc$super(EffectTrackEditor editor, String name, Object... args) throws InstantReloadException
  {
    name.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/edit/k"));
  }
}
