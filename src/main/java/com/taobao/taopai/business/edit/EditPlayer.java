/*
 * Previews a project by driving two looping state-machine players: the primary plays the video
 * track onto the preview stage's surface, and the secondary plays the project's audio track.
 * Adapter classes route the primary's progress, state and completion events back here, where
 * positions become timestamps on the preview stage clock and the audio is re-seeked to follow the
 * video. Project content arrives through attachProject, which sizes and applies the stage, loads
 * the audio track at once, and loads the video track on a thread pool, delivering it on the main
 * thread. Page lifecycle calls realize, pause, resume and release both players and the stage
 * together.
 */
package com.taobao.taopai.business.edit;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.taopai.media.StateMachineMediaPlayer;
import com.taobao.taopai.mediafw.impl.TimeSource;
import com.taobao.taopai.mediafw.AudioNodes;
import com.taobao.taopai.stage.PreviewStage;
import com.taobao.taopai.stage.RenderSurfaceManager;
import com.taobao.taopai.stage.StageBase;
import com.taobao.taopai.stage.StageListenerBase;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.TrackerFactory;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TimeRangeEdit;
import com.taobao.tixel.dom.v1.TimeEdit;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.ProjectUtils;

import app.media.Extension;
import app.media.LogFacade;
import app.core.MainThreadScheduler2;
import app.media.AsyncTaskSchedulers;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class EditPlayer
        extends CompositingPlayer
        implements SurfaceHolder.Callback {

    /**
     * Supplies the PreviewStage and RenderSurfaceManager features; it is started and stopped with
     * the page and closed in close().
     */
    private final StageBase stageContainer;

    /**
     * Plays the video track and needs a surface; its position is the clock that the audio and the
     * stage follow.
     */
    private final StateMachineMediaPlayer primaryPlayer;

    /**
     * Plays the audio track; its playing state follows the primary's, and it is re-seeked from the
     * primary's position.
     */
    private final StateMachineMediaPlayer secondaryPlayer;

    private DefaultProject project;

    /**
     * Pending video track load; it is disposed before a new load starts and cleared once a track
     * arrives.
     */
    private Disposable subscription;

    /**
     * Receives the primary's position as a nanosecond timestamp on every progress report, and zero
     * on completion.
     */
    private PreviewStage renderClock;

    private final AbstractTracker tracker = TrackerFactory.createTracker();

    /**
     * Stays -1 until setShardMask is called; it selects the audio track through
     * ProjectUtils.findAudioTrack.
     */
    private int shardMask = -1;

    /**
     * Integer.MAX_VALUE means no video track has loaded yet, so seekAudioTo falls back to the
     * audio track's own range start; after a load it holds the video in-point in milliseconds.
     */
    private int audioInPointMillis = Integer.MAX_VALUE;

    public EditPlayer(Context context, Handler eventHandler, StageBase stage) {
        this.stageContainer = stage;

        this.renderClock = stage.getFeature(PreviewStage.class);
        // Registering here lets the primary player's surface follow the preview surface as it is
        // created and destroyed.
        renderClock.getSurfaceHolder().addCallback(this);

        primaryPlayer = new StateMachineMediaPlayer();
        primaryPlayer.setSurfaceRequired(true);
        primaryPlayer.setLooping(true);

        secondaryPlayer = new StateMachineMediaPlayer();
        secondaryPlayer.setLooping(true);

        // Only the primary reports progress and completion; the secondary reports state changes
        // alone.
        primaryPlayer.setOnCompletionCallback(new CompletionListener(this));
        primaryPlayer.setOnProgressCallback(new ProgressListener(this));
        primaryPlayer.setOnStateChangedCallback(new StateListener(this));

        secondaryPlayer.setOnStateChangedCallback(new SecondaryStateListener(this));
    }

    /**
     * After republishing the event, the secondary's target playing state is set to match whether
     * the primary is now playing, so audio starts and stops with the video.
     */
    private void handleStateChanged(MediaPlayer2 player, int state, int error) {
        dispatchStateChanged(state, error);
        if (player.isPlaying()) {
            secondaryPlayer.setTargetPlaying(true);
        } else {
            secondaryPlayer.setTargetPlaying(false);
        }
    }

    private void handleProgress(MediaPlayer2 player, int position) {
        dispatchProgress(position);
        // Converts milliseconds to nanoseconds for the stage clock, e.g. 1500 ms becomes
        // 1,500,000,000 ns.
        renderClock.postTimestamp(TimeUnit.MILLISECONDS.toNanos(position));
    }

    private void handleCompletion(MediaPlayer2 player) {
        dispatchCompletion();
        // Rewinds the audio to the start of its offset and the stage clock to zero so the next
        // loop starts aligned.
        seekAudioTo(0);
        renderClock.postTimestamp(0L);
    }

    private void handleSecondaryStateChanged(MediaPlayer2 player, int state, int error) {
        // Whenever the audio is not playing after a state change, it is moved to the primary's
        // current position so it resumes in step with the video.
        if (!secondaryPlayer.isPlaying()) {
            seekAudioTo(primaryPlayer.getCurrentPosition());
        }
    }

    /*
     * Lifecycle
     */

    @Override
    public void onPageStart() {
        setTargetRealized(true);
    }

    @Override
    public void onPagePause() {
        // Players are paused before the stage stops; resume starts the stage first, then plays.
        pause();
        stageContainer.stop();
    }

    @Override
    public void onPageResume() {
        stageContainer.start();
        play();
    }

    @Override
    public void onPageStop() {
        setTargetRealized(false);
    }

    @Override
    public void setProject(@NonNull Project project) {
        // Only DefaultProject is accepted here; the video track comes from its snapshot source.
        DefaultProject defaultProject = (DefaultProject)project;
        attachProject(defaultProject, defaultProject.getSnapshotVideoTrack());
    }

    @Override
    public void setProject(@NonNull Project project, @NonNull VideoTrack videoTrack) {
        // A null track leaves the current project and players unchanged.
        if (null == videoTrack) {
            return;
        }
        attachProject(project, Single.just(videoTrack));
    }

    private void attachProject(Project project, Single<VideoTrack> videoTrackSource) {
        this.project = (DefaultProject) project;
        // The stage is sized and applied (property -1) before the audio is configured, and the
        // video load starts last because it completes later on the main thread.
        stageContainer.setSize(project.getWidth(), project.getHeight());
        if (null != project) {
            stageContainer.applyProject(project, -1);
        }

        updateAudioTrack();

        subscribeVideoTrack(videoTrackSource);
    }

    @Override
    public void setShardMask(int mask) {
        // The mask also selects the audio track, but the secondary's data source changes only on
        // the next updateAudioTrack call.
        this.shardMask = mask;
        stageContainer.setMode(mask);
    }

    @Override
    public int getShardMask() {
        return shardMask;
    }

    @Override
    public void pause() {
        setTargetPlaying(false);
    }

    @Override
    public void play() {
        setTargetPlaying(true);
    }

    @Override
    public boolean seekTo(int msec) {
        // Audio follows only when the primary accepts the seek.
        if (primaryPlayer.seekTo(msec)) {
            seekAudioTo(msec);
            return true;
        }

        return false;
    }

    /**
     * Maps a video position to an audio position: (msec + offset) modulo the audio duration, so
     * looping audio wraps. Example: msec 7000, offset 2500, duration 4000 gives 9500 % 4000 =
     * 1500. It returns early with no project, no audio track, or a duration of zero or less, which
     * also rules out a modulo by zero.
     */
    private void seekAudioTo(int msec) {
        DefaultProject project = this.project;
        if (null == project) {
            return;
        }
        AudioTrack audioTrack = ProjectUtils.findAudioTrack(project, shardMask);
        if (null == audioTrack) {
            return;
        }
        int audioDuration = secondaryPlayer.getDuration();
        if (audioDuration <= 0) {
            LogFacade.warn("CompositingPlayer", "audio player not ready");
            return;
        }
        int audioOffset = Integer.MAX_VALUE == audioInPointMillis
                ? computeAudioOffset(audioTrack)
                : audioInPointMillis;
        int audioMillis = (msec + audioOffset) % audioDuration;
        secondaryPlayer.seekTo(audioMillis);
    }

    @Override
    public void close() {
        // The pending load is disposed first so no track is delivered to a released player.
        if (null != subscription) {
            subscription.dispose();
            subscription = null;
        }
        primaryPlayer.release3();

        secondaryPlayer.release3();

        stageContainer.close();
    }

    @Override
    public void notifyContentChanged(int property) {
        DefaultProject currentProject = this.project;
        if (currentProject == null) {
            return;
        }

        if ((0x75cf & property) != 0) {
            stageContainer.applyProject(currentProject, property);
        }

        if ((0x200 & property) != 0) {
            updateVideoTrack();
        }

        if ((0x20 & property) != 0) {
            updateVideoTrack();
        }

        if ((0x10 & property) != 0) {
            updateAudioTrack();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The primary renders straight into the preview surface, and the surface is cleared from
        // it when destroyed.
        primaryPlayer.setSurface2(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        primaryPlayer.setSurface2((Surface) null);
    }

    private void updateAudioTrack() {
        DefaultProject project = this.project;
        if (project == null) {
            return;
        }
        // Without a matching track both the source and the time editor are cleared; otherwise
        // volume, mute and a time editor built by AudioNodes come from the track.
        final AudioTrack audioTrack = ProjectUtils.findAudioTrack(project, shardMask);
        if (null == audioTrack) {
            secondaryPlayer.setDataSource((String) null);
            secondaryPlayer.setTimeEditor((TimeSource) null);
        } else {
            secondaryPlayer.setDataSource(audioTrack.getPath());
            secondaryPlayer.setVolume2(audioTrack.getVolume());
            secondaryPlayer.setMuted(audioTrack.isMute());

            TimeSource edit = AudioNodes.createAudioNode(audioTrack);
            secondaryPlayer.setTimeEditor(edit);
        }
    }

    private void updateVideoTrack() {
        DefaultProject project = this.project;
        if (project == null) {
            return;
        }
        // Reloads from the project's snapshot source, replacing any load still pending.
        subscribeVideoTrack(project.getSnapshotVideoTrack());
    }

    private void subscribeVideoTrack(Single<VideoTrack> videoTrackSource) {
        // Disposing the earlier load ensures only the latest source reaches onVideoTrackLoaded.
        Disposable oldSubscription = this.subscription;
        if(null != oldSubscription) {
            oldSubscription.dispose();
            this.subscription = null;
        }
        this.subscription = videoTrackSource
                .subscribeOn(AsyncTaskSchedulers.THREAD_POOL)
                .observeOn(MainThreadScheduler2.mainThread())
                .subscribe(new TrackLoadCallback(this));
    }

    /**
     * On error it logs code 0 and returns, leaving the primary on its previous source. On success
     * the in-point is converted from seconds, e.g. 2.5 s becomes 2500 ms, and later audio seeks
     * use it as their offset.
     */
    private void onVideoTrackLoaded(VideoTrack track, Throwable error) {
        if(null != error) {
            tracker.logErrorCode(0, error);
            return;
        }
        this.subscription = null;
        primaryPlayer.setDataSource(track.getPath());
        primaryPlayer.setVolume2(track.getVolume());
        boolean mute = ProjectUtils.isMuted(track);
        primaryPlayer.setMuted(mute);
        this.audioInPointMillis = (int)(track.getInPoint() * 1000);
    }

    @Override
    public void setLoop(boolean loop) {
        primaryPlayer.setLooping(loop);
    }

    @Override
    public int getDurationMillis() {
        return primaryPlayer.getDuration();
    }

    @Override
    public int getCurrentTimeMillis() {
        return primaryPlayer.getCurrentPosition();
    }

    /**
     * Any other value returns 0.
     */
    @Override
    public int getCurrentTimeMillis(int audioSource) {
        // 0: video player, 1: audio track player
        switch (audioSource) {
            case 0:
                return getCurrentTimeMillis();
            case 1:
                return secondaryPlayer.getCurrentPosition();
            default:
                return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        return primaryPlayer.isPlaying();
    }

    @Override
    public boolean isCompleted() {
        return primaryPlayer.isCompleted();
    }

    @Override
    public void setTargetRealized(boolean targetRealized) {
        // Both players are realized and released together, so the audio is prepared whenever the
        // video is.
        primaryPlayer.setTargetRealized(targetRealized);
        secondaryPlayer.setTargetRealized(targetRealized);
    }

    @Override
    public boolean isTargetPlaying() {
        return primaryPlayer.isTargetPlaying();
    }

    @Override
    public void setTargetPlaying(boolean targetPlaying) {
        // The secondary is started here only if the primary is already playing; otherwise it is
        // started or stopped by handleStateChanged once the primary's state changes.
        primaryPlayer.setTargetPlaying(targetPlaying);
        if (primaryPlayer.isPlaying()) {
            secondaryPlayer.setTargetPlaying(true);
        }
    }

    @Override
    public void setOutputSurface(SurfaceHolder holder) {
        // Output surfaces belong to the stage's RenderSurfaceManager feature, not to the players.
        stageContainer.getFeature(RenderSurfaceManager.class).setMainHolder(holder);
    }

    @Override
    public void setOutputSurface(SurfaceHolder holder, int index) {
        stageContainer.getFeature(RenderSurfaceManager.class).setOutputHolder(holder, index);
    }

    @Override
    public int getDuration() {
        return primaryPlayer.getDuration();
    }

    @Override
    public <T extends Extension> T getExtension(@NonNull Class<T> markerClass) {
        // The marker class is looked up as a stage feature through unchecked casts, so it must
        // name a feature type the stage holds.
        return (T) this.stageContainer.getFeature((Class<? extends StageListenerBase>) (Class<?>) markerClass);
    }

    /**
     * Converts a TimeRangeEdit start from seconds to milliseconds, e.g. 1.25 s gives 1250; other
     * edits and no edit give 0.
     */
    private int computeAudioOffset(AudioTrack audioTrack) {
        TimeEdit editor = audioTrack.getTimeEdit();
        if (editor instanceof TimeRangeEdit) {
            return (int)(((TimeRangeEdit)editor).getRangeStart() * 1000);
        } else {
            return 0;
        }
    }

    /**
     * These static hooks let the listener classes in this package reach the private handlers.
     */
    public static void notifyCompletion(EditPlayer owner, MediaPlayer2 player) {
        owner.handleCompletion(player);
    }

    public static void notifyProgress(EditPlayer owner, MediaPlayer2 player, int position) {
        owner.handleProgress(player, position);
    }

    public static void notifyStateChanged(EditPlayer owner, MediaPlayer2 player, int state, int error) {
        owner.handleStateChanged(player, state, error);
    }

    public static void notifyVideoTrackLoaded(EditPlayer owner, VideoTrack track, Throwable error) {
        owner.onVideoTrackLoaded(track, error);
    }

    public static void notifySecondaryStateChanged(EditPlayer owner, MediaPlayer2 player, int state, int error) {
        owner.handleSecondaryStateChanged(player, state, error);
    }

}
