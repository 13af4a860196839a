/*
 * Holds the editing state for one session's project and fans player and edit events out to
 * registered listeners. The constructor wires the effect-track editor to the playback controller
 * and builds a frame decoder, and initialize() then reads the project from the session and hands
 * it to both. setPlayer() gives the player to the same two helpers and routes its state, progress
 * and completion callbacks through private handlers to every registered EditEventListener. Getters
 * and setters read and edit tracks through ProjectTrackUtils, and most setters tell the player its
 * content changed and raise a data-binding property change. Every method except the constructor
 * first checks the static $ipChange hook and, when it is set, forwards the call through
 * ipc$dispatch instead of running its own body.
 */
package com.taobao.taopai.business.edit;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.util.ArrayList;

import app.media.FrameDecoder;
import app.media.FrameSequence;
import app.media.Logger7;

public class EditorModel extends BaseObservable {
    /**
     * When this holds an IpChange, each method passes its signature string and arguments to
     * ipc$dispatch and returns that result, cast to its own return type, in place of its body; a
     * null value fails the instanceof test, so the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "EditorModel";
    /**
     * Listeners are called in the order they were added; ArrayList allows the same listener twice,
     * and removeModule drops only the first match. Adding or removing a listener while one of the
     * for-each dispatch loops below is running throws ConcurrentModificationException.
     */
    private final ArrayList<EditEventListener> modules = new ArrayList<>();
    private final PlaybackController timeline = new PlaybackController();
    private final EffectTrackEditor effectTrack = new EffectTrackEditor();
    /**
     * Stays null until setPlayer runs, which is why most setters test it before calling
     * notifyContentChanged.
     */
    private CompositingPlayer player;
    private final Session session;
    private final SessionComponents bootstrap;
    /**
     * Stays null until initialize() copies it from the session; the getters that guard against
     * null fall back to 0, true or null.
     */
    private Project project;
    /**
     * Last duration the player reported, starting at 0, so the first state callback with a nonzero
     * duration counts as a timeline change.
     */
    private int durationMillis = 0;
    /**
     * Built once here and shared by every getThumbnailer() caller, unlike
     * createTimelineThumbnailer(), which builds a new sequence on each call.
     */
    private final FrameDecoder thumbnailer;

    /**
     * Wires only the objects that need no project, so it can run before the session's project is
     * read; the frame decoder comes from the session components for this session.
     */
    public EditorModel(SessionComponents bootstrap, Session session) {
        this.session = session;
        this.bootstrap = bootstrap;
        effectTrack.setPlaybackController(timeline);
        thumbnailer = bootstrap.createCapture(session);
    }

    /**
     * Must run before any method that passes project straight to ProjectTrackUtils. The same
     * project reference goes to the effect-track editor and the playback controller so all three
     * edit one document.
     */
    public void initialize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initialize.()V", new Object[]{this});
            return;
        }
        project = session.getProject();
        effectTrack.setProject(project);
        timeline.setProject(project);
    }

    /**
     * Returns 0 before initialize() instead of failing; getHeight below follows the same rule.
     */
    public int getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();
        }
        if (project == null)
            return 0;
        return project.getWidth();
    }

    public int getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();
        }
        if (project == null)
            return 0;
        return project.getHeight();
    }

    public boolean getNeedAudio() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedAudio.()Z", new Object[]{this})).booleanValue();
        }
        // With no project yet this reports true, so callers assume audio is needed until the
        // project says the video sound is off.
        return project == null || ProjectTrackUtils.isVideoSoundOn(project);
    }

    /**
     * Registered listeners receive every save, cut, time, state, timeline and completion event
     * dispatched below.
     */
    public void addModule(EditEventListener module) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addModule.(Lcom/taobao/taopai/business/edit/j;)V", new Object[]{this, module});
            return;
        }
        modules.add(module);
    }

    public void removeModule(EditEventListener module) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeModule.(Lcom/taobao/taopai/business/edit/j;)V", new Object[]{this, module});
            return;
        }
        modules.remove(module);
    }

    /**
     * Each listener saves its own part; the order of saves follows the order of addModule calls.
     */
    public void save() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("save.()V", new Object[]{this});
            return;
        }
        for (EditEventListener editEventListener : modules) {
            editEventListener.save();
        }
    }

    /**
     * Only fans the cut request out to the listeners; the model itself changes nothing here.
     */
    public void videoCut() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("videoCut.()V", new Object[]{this});
            return;
        }
        for (EditEventListener module : modules) {
            module.videoCut();
        }
    }

    /**
     * Returns null before initialize(); after it, the text group comes from the project through
     * ProjectTrackUtils.
     */
    @Nullable
    public TrackGroup getFontModels() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TrackGroup) ipChange.ipc$dispatch("getFontModels.()Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{this});
        }
        if (project == null) {
            return null;
        }

        return ProjectTrackUtils.getTextGroup(project);
    }

    /**
     * Passes project as it stands, which is null before initialize(); unlike the text setters of
     * the music and volume group, this neither notifies the player nor raises a property change.
     */
    public void addTextLine(TextTrack item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addTextLine.(Lcom/taobao/tixel/dom/v1/TextTrack;)V", new Object[]{this, item});
            return;
        }
        ProjectTrackUtils.addTextTrack(project, item);
    }

    public void removeTextLine(TextTrack item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeTextLine.(Lcom/taobao/tixel/dom/v1/TextTrack;)V", new Object[]{this, item});
            return;
        }
        ProjectTrackUtils.removeTextTrack(project, item);
    }

    public void clearTextLines() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearTextLines.()V", new Object[]{this});
            return;
        }
        ProjectTrackUtils.clearTextTracks(project);
    }

    public void deleteMusicTrack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("deleteMusicTrack.()V", new Object[]{this});
            return;
        }
        // After the audio is reset, the player is told its content changed (when one is set) and
        // the same binding property as setMusicTrack is raised, so bound views refresh.
        ProjectTrackUtils.resetAudio(project);
        if (player != null) {
            player.notifyContentChanged(16);
        }
        notifyPropertyChanged(1);
    }

    public PlaybackController getTimeline() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PlaybackController) ipChange.ipc$dispatch("getTimeline.()Lcom/taobao/taopai/business/edit/m;", new Object[]{this});
        }
        return timeline;
    }

    /**
     * Public so it can be called directly, and also reached from the player's progress callback
     * through onPlayerProgress. Listeners run first and the binding change is raised after all of
     * them.
     */
    public void onTimeChanged(MediaPlayer2 player, long position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTimeChanged.(Lcom/taobao/taopai/media/MediaPlayer2;J)V", new Object[]{this, player, new Long(position)});
            return;
        }
        for (EditEventListener editEventListener : modules) {
            editEventListener.onTimeChanged(player, position);
        }
        notifyPropertyChanged(4);
    }

    public void onPlayerStateChange(MediaPlayer2 player) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPlayerStateChange.(Lcom/taobao/taopai/media/MediaPlayer2;)V", new Object[]{this, player});
            return;
        }
        for (EditEventListener editEventListener : modules) {
            editEventListener.onPlayerStateChange(player);
        }
    }

    /**
     * Called from onPlayerStateChanged only when the player's reported duration differs from the
     * cached one.
     */
    public void onTimelineChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTimelineChanged.()V", new Object[]{this});
            return;
        }
        for (EditEventListener editEventListener : modules) {
            editEventListener.onTimelineChanged();
        }
    }

    /**
     * Expects a non-null player, since callbacks are registered on it right away. The controller
     * and effect editor get the same instance, then the three anonymous callbacks forward state,
     * progress and completion to the private handlers below.
     */
    public void setPlayer(CompositingPlayer player) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPlayer.(Lcom/taobao/tixel/api/media/CompositingPlayer;)V", new Object[]{this, player});
            return;
        }
        this.player = player;
        timeline.setPlayer(player);
        this.effectTrack.setPlayer(player);
        // Each anonymous callback carries its own $ipChange hook, separate from the outer class's
        // field.
        player.setOnStateChangedCallback(new MediaPlayer2.OnStateChangedCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStateChanged(MediaPlayer2 player, int state, int extra) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("a.(Lcom/taobao/taopai/media/MediaPlayer2;II)V", new Object[]{this, player, new Integer(state), new Integer(extra)});
                    return;
                }
                onPlayerStateChanged(player, state, extra);
            }
        });
        player.setOnProgressCallback(new MediaPlayer2.OnProgressCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onProgress(MediaPlayer2 player, int position) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("a.(Lcom/taobao/taopai/media/MediaPlayer2;I)V", new Object[]{this, player, new Integer(position)});
                    return;
                }
                onPlayerProgress(player, position);
            }
        });
        player.setOnCompletionCallback(new MediaPlayer2.OnCompletionCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCompletion(MediaPlayer2 player) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("a.(Lcom/taobao/taopai/media/MediaPlayer2;)V", new Object[]{this, player});
                    return;
                }
                onPrimaryCompletion(player);
            }
        });
    }

    public EffectTrackEditor getEffectTrack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EffectTrackEditor) ipChange.ipc$dispatch("getEffectTrack.()Lcom/taobao/taopai/business/edit/k;", new Object[]{this});
        }
        return effectTrack;
    }

    /**
     * Returns whatever ProjectTrackUtils finds for the project; getMusicTrackDisplayName and
     * getMusicTrackDurationMillis test the result for null.
     */
    public AudioTrack getMusicTrack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AudioTrack) ipChange.ipc$dispatch("getMusicTrack.()Lcom/taobao/tixel/dom/v1/AudioTrack;", new Object[]{this});
        }
        return ProjectTrackUtils.getMusicTrack(project);
    }

    @Bindable
    public float getMusicTrackStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getMusicTrackStartTime.()F", new Object[]{this})).floatValue();
        }
        // Reads the range start of the current music track in seconds, as a float, for data
        // binding.
        return ProjectTrackUtils.getAudioRangeStart(ProjectTrackUtils.getMusicTrack(project));
    }

    public int getMusicTrackStartTimeMillis() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getMusicTrackStartTimeMillis.()I", new Object[]{this})).intValue();
        }
        // Converts seconds to milliseconds by truncation: 1.2345 s becomes 1234.5, cast to 1234.
        return (int) (this.getMusicTrackStartTime() * 1000.f);
    }

    @Bindable
    public boolean isPrimaryTrackMute() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isPrimaryTrackMute.()Z", new Object[]{this})).booleanValue();
        }
        return ProjectTrackUtils.isVideoMute(project);
    }

    public void setPrimaryTrackMute(boolean muted) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrimaryTrackMute.(Z)V", new Object[]{this, new Boolean(muted)});
            return;
        }
        // Returning early when the value is unchanged skips a player refresh and a needless
        // binding notification.
        if (isPrimaryTrackMute() == muted) {
            return;
        }
        // This setter and setPrimaryTrackAudioVolume pass the same content flag to the player,
        // while the music setters pass a different one.
        ProjectTrackUtils.setVideoMute(project, muted);
        if (null != player) {
            player.notifyContentChanged(32);
        }
        notifyPropertyChanged(3);
    }

    @Bindable
    public float getPrimaryTrackAudioVolume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getPrimaryTrackAudioVolume.()F", new Object[]{this})).floatValue();
        }
        return ProjectTrackUtils.getVideoVolume(project);
    }

    public void setPrimaryTrackAudioVolume(float volume) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrimaryTrackAudioVolume.(F)V", new Object[]{this, new Float(volume)});
            return;
        }
        // Exact float equality; any difference at all, however small, goes through the update and
        // notifications.
        if (ProjectTrackUtils.getVideoVolume(project) == volume) {
            return;
        }
        ProjectTrackUtils.setVideoVolume(project, volume);
        if (null != player) {
            player.notifyContentChanged(32);
        }
        notifyPropertyChanged(6);
    }

    @Bindable
    public float getMusicTrackAudioVolume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getMusicTrackAudioVolume.()F", new Object[]{this})).floatValue();
        }
        return ProjectTrackUtils.getMusicVolume(project);
    }

    public void setMusicTrackAudioVolume(float volume) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMusicTrackAudioVolume.(F)V", new Object[]{this, new Float(volume)});
            return;
        }
        // Same early return as the primary volume setter, and both raise the same binding property
        // id.
        if (ProjectTrackUtils.getMusicVolume(project) == volume) {
            return;
        }
        ProjectTrackUtils.setMusicVolume(project, volume);
        if (null != player) {
            player.notifyContentChanged(16);
        }
        notifyPropertyChanged(6);
    }

    public boolean isMusicTrackEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isMusicTrackEmpty.()Z", new Object[]{this})).booleanValue();
        }
        // Goes through getMusicTrack(), so an empty-track check on a missing track is left to
        // ProjectTrackUtils.
        return ProjectTrackUtils.isAudioTrackEmpty(getMusicTrack());
    }

    public long getDurationMillis() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getDurationMillis.()J", new Object[]{this})).longValue();
        }
        return ProjectTrackUtils.getDurationMs(project);
    }

    public float getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getDuration.()F", new Object[]{this})).floatValue();
        }
        // Divides by a float to keep fractions: 12500 ms gives 12.5.
        return getDurationMillis() / 1000.f;
    }

    public int getMusicTrackDurationMillis() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getMusicTrackDurationMillis.()I", new Object[]{this})).intValue();
        }
        AudioTrack track = ProjectTrackUtils.getMusicTrack(project);
        // No music track means a duration of 0.
        if (null == track) return 0;

        int duration = ProjectTrackUtils.getTrackDurationMs((Track) track);

        // Compared against the timeline's total frame count as PlaybackController returns it.
        int begin = getTimeline().getTotalFrames();

        // A track shorter than that count is multiplied by ceil(count / length) + 2: length 3000
        // and count 10000 give ceil(3.33) = 4, so 3000 * 6 = 18000. Otherwise the length is
        // doubled, so 5000 with count 4000 gives 10000. A length of 0 gives a float division by
        // zero, whose cast saturates, and the product is still 0.
        if (duration < begin) {
            duration = duration * (int) (Math.ceil((float) begin / duration) + 2.f);
        } else {
            duration = duration << 1;
        }

        return duration;
    }

    public String getMusicTrackDisplayName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMusicTrackDisplayName.()Ljava/lang/String;", new Object[]{this});
        }
        AudioTrack track = ProjectTrackUtils.getMusicTrack(project);
        // Null when the project has no music track, so callers must handle a missing name.
        if (null == track) return null;

        return track.getName();
    }

    public void setMusicTrack(MusicInfo musicInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMusicTrack.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, musicInfo});
            return;
        }
        // Replacing the music raises the same binding property as deleteMusicTrack.
        ProjectTrackUtils.setMusic(project, musicInfo);
        if (null != player) {
            player.notifyContentChanged(16);
        }

        notifyPropertyChanged(1);
    }

    /**
     * All three arguments are seconds and are passed as they are to the range and start helpers.
     * Nothing happens when there is no music track.
     */
    public void setMusicTrackStartTimeMillis(float beginInSec, float endInSec, float offsetInSec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMusicTrackStartTimeMillis.(FFF)V", new Object[]{this, new Float(beginInSec), new Float(endInSec), new Float(offsetInSec)});
            return;
        }
        AudioTrack track = ProjectTrackUtils.getMusicTrack(project);
        if (null == track) return;

        ProjectTrackUtils.setTimeEditRangeMs(track, beginInSec, endInSec);
        ProjectTrackUtils.setAudioStartMs(track, offsetInSec);

        // player is used without a null check here, so setPlayer must have run before this is
        // called on a project that has a music track.
        player.notifyContentChanged(16);
        notifyPropertyChanged(2);
    }

    // callback from player
    private void onPlayerStateChanged(MediaPlayer2 player, int currentState, int isFinished) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPlayerStateChanged.(Lcom/taobao/taopai/media/MediaPlayer2;II)V", new Object[]{this, player, new Integer(currentState), new Integer(isFinished)});
            return;
        }
        // The duration is re-read on every state change so that a changed length can be turned
        // into a timeline event before listeners see the new state.
        int duration = player.getDuration();
        if (this.durationMillis != duration) {
            this.durationMillis = duration;
            onTimelineChanged();
        }

        // Listeners are told about the state only after any timeline change, and the binding
        // property is raised last.
        onPlayerStateChange(player);

        notifyPropertyChanged(5);
    }

    private void onPlayerProgress(MediaPlayer2 player, long progressMs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPlayerProgress.(Lcom/taobao/taopai/media/MediaPlayer2;J)V", new Object[]{this, player, new Long(progressMs)});
            return;
        }
        // The player reports an int position, which widens to long on its way to onTimeChanged.
        onTimeChanged(player, progressMs);
    }

    private void onPrimaryCompletion(MediaPlayer2 player) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPrimaryCompletion.(Lcom/taobao/taopai/media/MediaPlayer2;)V", new Object[]{this, player});
            return;
        }
        // Listeners get no player or position; only the fact that playback of the primary content
        // finished.
        for (EditEventListener editEventListener : modules) {
            editEventListener.onPrimaryCompletion();
        }
    }

    @NonNull
    public TrackGroup getVideoTrackGroup() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TrackGroup) ipChange.ipc$dispatch("getVideoTrackGroup.()Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{this});
        }
        // Reads the project from the session, not the cached field, so this works even before
        // initialize().
        return ProjectTrackUtils.getVideoGroup(session.getProject());
    }

    public void setVideoTrack(boolean isEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoTrack.(Z)V", new Object[]{this, new Boolean(isEnabled)});
            return;
        }
        // Sets the project's cut-delete state through ProjectTrackUtils; setVideoTimeRangeMillis
        // calls it with true.
        ProjectTrackUtils.setCutDelete(project, isEnabled);
    }

    public FrameDecoder getThumbnailer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FrameDecoder) ipChange.ipc$dispatch("getThumbnailer.()Ltb/fvi;", new Object[]{this});
        }
        return thumbnailer;
    }

    public FrameSequence createTimelineThumbnailer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FrameSequence) ipChange.ipc$dispatch("createTimelineThumbnailer.()Ltb/fvj;", new Object[]{this});
        }
        // A new frame sequence is built on every call, so each caller owns the one it gets.
        return bootstrap.createFileSource(session);
    }

    /**
     * The new text track comes from ProjectTrackUtils for this project; adding it to the project
     * is a separate call to addTextLine.
     */
    public TextTrack createTextTrack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextTrack) ipChange.ipc$dispatch("createTextTrack.()Lcom/taobao/tixel/dom/v1/TextTrack;", new Object[]{this});
        }
        return ProjectTrackUtils.createTextTrack(project);
    }

    public boolean setVideoTimeRangeMillis(long startMillis, long stopMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("setVideoTimeRangeMillis.(JJ)Z", new Object[]{this, new Long(startMillis), new Long(stopMillis)})).booleanValue();
        }
        TixelDocument document = project.getDocument();
        TrackGroup group = getVideoTrackGroup();

        // Lays out the video tracks of the group for the requested range in milliseconds, then
        // logs each resulting track.
        ProjectTrackUtils.layoutVideoTracksMs(document, group, startMillis, stopMillis);

        for (DomNode node : group.getChildNodes()) {
            // Assumes every child of the video group is a VideoTrack; any other node type throws
            // ClassCastException here.
            VideoTrack videoTrack = (VideoTrack) node;
            Logger7.logError("EditorModel"
                    , "[%.3f -> %.3f) startTime=%.2f"
                    , videoTrack.getInPoint()
                    , videoTrack.getOutPoint()
                    , videoTrack.getStartTime()
            );
        }

        // An empty group after layout returns false and leaves the cut-delete state as it was.
        boolean nonEmpty = group.hasChildNodes();

        if (nonEmpty) {
            // Only a range that leaves at least one video track enables the cut-delete state
            // through setVideoTrack.
            setVideoTrack(true);
        }

        return nonEmpty;
    }

}
