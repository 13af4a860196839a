/*
 * Wraps an Android MediaPlayer in a small state machine (states 0 to 9, listed in the comment on
 * the state field) that is driven by two target flags, realized and playing, plus a priority.
 * Public setters record what the caller wants and then call refreshState or transitionTo, which
 * repeatedly asks nextState for the next step; each step makes the matching player call.
 * MediaPlayer callbacks such as onPrepared, onCompletion and onSeekComplete feed new states back
 * into the same loop. A Handler on the constructing thread's Looper carries state-change notices,
 * progress polling while started, fake seek results and completion events, and checkThread
 * requires mutators to run on that thread. Seeks made before the player is seekable are held as
 * pending and replayed by nextState, and an optional TimeSource can remap seek times and redirect
 * playback.
 */
package com.taobao.taopai.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.math.MathUtils;
import android.view.Surface;

import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.taopai.mediafw.impl.TimeSource;
import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.android.media.MediaMetadataHelper;
import com.taobao.tixel.android.media.MediaSource;
import com.taobao.tixel.android.media.SimpleMediaPlayer;

import app.media.LogFacade;
import app.media.ThreadUtils2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

// <editor-fold defaultstate="collapsed" desc="StateMachineMediaPlayer">
public final class StateMachineMediaPlayer extends SimpleMediaPlayer
        implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        Handler.Callback {

    /**
     * Message codes read by handleMessage; MSG_POLL_PROGRESS reschedules itself only while the
     * state is 5.
     */
    private static final int MSG_POLL_PROGRESS = 0;
    private static final int MSG_STATE_CHANGED = 1;
    private static final int MSG_COMPLETE_FAKESEEK = 2;
    private static final int MSG_COMPLETE_PLAYBACK = 3;

    // state machine configurations
    private boolean surfaceRequired;
    /**
     * whether to apply the surface when MediaPlayer is in the prepared state
     */
    private boolean surfaceDeferred;
    /**
     * whether to restart the playback when it completes
     */
    private boolean looping;
    /**
     * seek position requested before the player became seekable
     */
    private int pendingSeekPosition = Integer.MIN_VALUE;
    /**
     * Last clamped seek target sent to the player or used for a fake seek; completeFakeSeek
     * compares it with the current position, and onSeekComplete reports it as progress.
     */
    private int seekPosition = Integer.MIN_VALUE;

    /**
     * @See android.media.MediaPlayer
     */
    private final MediaPlayer player;
    /**
     * When null, setSourceOnPlayer fails, so the machine stays in state 0 even if realized.
     */
    private MediaSource dataSource;
    /**
     * Kept even while in states 0, 1 or 6 so that prepareAsync2 can apply it later; release3
     * releases it only if it is still valid.
     */
    private Surface surface;

    // 0 uninitialized, 1 initialized, 2 preparing, 3 prepared, 4 paused,
    // 5 started, 6 stopped, 7 completed, 8 released, 9 error
    private int state = 0;
    /**
     * Any negative value makes hasTargetFlag false for every flag. For example, from state 5
     * nextState stops the player (5→6), resets it (6→0), and then stays at 0.
     */
    private int priority = 0;
    /**
     * Bit 1 is realized (setTargetRealized) and bit 2 is playing (setTargetPlaying).
     */
    private int targetFlags = 0;
    /**
     * Built lazily from playbackRate by applyPlaybackParams and cleared on a rate change so the
     * next apply rebuilds it.
     */
    private PlaybackParams playbackParams;

    // media properties
    private float playbackRate = 1;
    private float volume = 1;
    private boolean muted = false;
    /**
     * pollProgress skips the dispatch when the position equals this value.
     */
    private int lastReportedPosition = Integer.MIN_VALUE;
    /**
     * Optional; when set, seekTo maps times through it, and pollProgress and completion may
     * trigger seeks that it decides.
     */
    private TimeSource timeEditor;

    // housekeeping
    private Handler handler = new Handler(this);

    // <editor-fold defaultstate="collapsed" desc="public api">

    public StateMachineMediaPlayer() {
        this(new MediaPlayer());
    }

    /**
     * Registers this object for all six player callbacks, so player events enter the state machine
     * here.
     */
    public StateMachineMediaPlayer(MediaPlayer player) {
        this.player = player;
        this.player.setOnPreparedListener(this);
        this.player.setOnCompletionListener(this);
        this.player.setOnSeekCompleteListener(this);
        this.player.setOnBufferingUpdateListener(this);
        this.player.setOnInfoListener(this);
        this.player.setOnErrorListener(this);
    }

    /**
     * When true, canPrepare refuses to prepare without a surface, so the machine waits in state 1
     * until setSurface2 provides one.
     */
    public void setSurfaceRequired(boolean surfaceRequired) {
        this.surfaceRequired = surfaceRequired;
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public void setPriority(int priority) {
        // Priority acts through hasTargetFlag, so refreshState may start, pause or stop the player
        // right away.
        checkThread();
        this.priority = priority;
        refreshState();
    }

    private boolean isReleased() {
        return handler == null;
    }

    // <editor-fold defaultstate="collapsed" desc="Surface   ">

    @Override
    public void setSurface2(Surface surface) {
        // Runs before the released check, so a wrong-thread call throws even on a live player,
        // while after release no check is made.
        checkThread();

        // Stored before the released check, so the reference is kept even when nothing is applied.
        this.surface = surface;

        if (isReleased()) {
            return;
        }

        // States 0, 1 and 6 come before a prepare, and prepareAsync2 applies the stored surface
        // then; during 2 the surface waits for onPrepared; any other state applies it at once.
        switch (state) {
            case 0:
            case 1:
            case 6:
                // don't need to set now
                break;
            case 2:
                surfaceDeferred = true;
                break;
            default:
                applySurface(surface);
                break;
        }

        // A surface that was missing may now let canPrepare pass, moving state 1 to 2.
        refreshState();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DataSource">
    public void setDataSource(@Nullable String path) {
        applySource(path != null ? new MediaSource(path) : null);
    }

    @Override
    public void setSource2(@Nullable String path, @Nullable Context context, @Nullable Uri uri) {
        // Because && binds tighter than ||, a source is built for a non-null path, or for a
        // context and uri that are both non-null; otherwise null is used.
        applySource((path != null || context != null && uri != null) ? new MediaSource(path, context, uri) : null);
    }

    /**
     * Resets the player and restarts the machine at state 0; if the realized flag is set,
     * transitionTo(0) sets the new source and prepares again in the same call.
     */
    private void applySource(MediaSource newValue) {
        checkThread();

        if (isReleased()) {
            return;
        }

        dataSource = newValue;
        resetPlayer();
        transitionTo(0);
    }
    // </editor-fold>

    public void setTimeEditor(TimeSource timeEditor) {
        this.timeEditor = timeEditor;
    }

    // <editor-fold defaultstate="collapsed" desc="Playback properties">
    public void setPlaybackRate(float newValue) {
        // An unchanged rate skips rebuilding and reapplying the params.
        if (this.playbackRate == newValue) {
            return;
        }

        this.playbackRate = newValue;
        this.playbackParams = null;
        // Applied immediately whatever the state; failures are only logged.
        applyPlaybackParams();
    }

    // <editor-fold defaultstate="collapsed" desc="IPlayer">
    @Override
    public boolean isPlaying() {
        return state == 5;
    }

    @Override
    public boolean isCompleted() {
        return state == 7;
    }

    @Override
    public void setTargetRealized(boolean realized) {
        checkThread();

        if (realized) {
            this.targetFlags |= 1;
        } else {
            this.targetFlags &= (~1);
        }

        refreshState();
    }

    @Override
    public boolean isTargetPlaying() {
        // Returns false while priority is negative, even if bit 2 is set.
        return hasTargetFlag(0x2);
    }

    @Override
    public void setTargetPlaying(boolean playing) {
        checkThread();

        if (playing) {
            this.targetFlags |= 2;
        } else {
            this.targetFlags &= (~2);
        }
        refreshState();
    }

    @Override
    public boolean seekTo(int milliseconds) {
        if (isReleased()) {
            LogFacade.error("SimpleMediaPlayer", "seekTo called on a dead player");
            return false;
        }

        // The time is converted ms → µs → TimeSource → ms; for example 1500 ms is passed as
        // 1,500,000 µs and the result is divided by 1000.
        if (null != timeEditor) {
            milliseconds = (int) (timeEditor.convertTime(milliseconds * 1000L) / 1000L);
        }

        return performSeek(milliseconds);
    }

    @Override
    public boolean seekWithMode(int milliseconds, int mode) {
        // The mode is ignored; this behaves like seekTo.
        return seekTo(milliseconds);
    }

    /**
     * Returns false and only stores the position when the state is not seekable; a later request
     * overwrites it, so only the last pending seek is replayed by nextState.
     */
    private boolean performSeek(int milliseconds) {
        if (!isSeekableState(state)) {
            pendingSeekPosition = milliseconds;
            return false;
        }

        // Drops any queued fake-seek completion so that an older one cannot report after this
        // newer seek.
        handler.removeMessages(MSG_COMPLETE_FAKESEEK);

        // Clamped to the current duration; for example, with a 10000 ms duration, 12000 becomes
        // 10000 and -5 becomes 0.
        seekPosition = MathUtils.clamp(milliseconds, 0, getDuration());

        // When the target equals the current position, the player is not asked to seek;
        // completeFakeSeek reports the progress later through the handler.
        if (seekPosition == getCurrentPosition()) {
            handler.obtainMessage(MSG_COMPLETE_FAKESEEK).sendToTarget();
            return true;
        }

        seekPlayer(seekPosition);
        return true;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="volume">
    public void setVolume2(float volume) {
        checkThread();

        if (isReleased()) {
            return;
        }

        this.volume = volume;

        // Muting overrides the level with 0 in applyVolume while keeping the stored volume for
        // later unmuting.
        applyVolume();
    }

    public void setMuted(boolean muted) {
        checkThread();

        if (isReleased()) {
            return;
        }

        this.muted = muted;

        applyVolume();
    }
    // </editor-fold>

    public void setLooping(boolean looping) {
        // Read only in onPlaybackCompleted to choose between restarting and completing.
        this.looping = looping;
    }

    @Override
    public boolean hasMetadata() {
        // True for states 3 to 7; state 2 (preparing) does not count.
        return isReadyState(state);
    }

    @Override
    public int getDuration() {
        if (isReleased()) {
            return 0;
        }

        int duration;

        // The player is asked only in ready states; otherwise the value comes from the source's
        // metadata, or 0 when there is no source.
        if (isReadyState(state)) {
            duration = player.getDuration();
        } else {
            LogFacade.error("SimpleMediaPlayer", "accessing duration when the player is not ready");
            duration = null != dataSource ? (int) MediaMetadataHelper.getDurationOrDefault(dataSource, 0) : 0;
        }

        // negative durations are reported as zero
        if (duration < 0) {
            return 0;
        }

        // 36,000,000 ms is ten hours; larger values are only logged and still returned.
        if (duration > 36000000) {
            LogFacade.error("SimpleMediaPlayer", "duration is too large %d", duration);
        }

        return duration;
    }

    @Override
    public void release3() {
        // setState posts through the handler, so it must run before the handler is cleared; on a
        // repeat call the state is already 8 and it returns before touching the null handler.
        setState(8);

        if (null != handler) {
            // Drops every queued message so that no poll, completion or seek message runs after
            // release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (null != surface && surface.isValid()) {
            surface.release();
            surface = null;
        }

        LogFacade.debug("SimpleMediaPlayer", "%x: release()", getInstanceId());
        player.release();
    }

    public int getCurrentPosition() {
        if (isReleased()) {
            return 0;
        }

        // Completed playback reports the full duration rather than asking the player.
        if (state == 7) {
            return getDuration();
        }

        // Any exception from the player is logged and reported as position 0.
        try {
            return player.getCurrentPosition();
        } catch (Exception ex) {
            LogFacade.error("SimpleMediaPlayer", "", ex);
            return 0;
        }
    }
    // </editor-fold>
    // </editor-fold>

    private void checkThread() {
        // Once released there is no handler to compare against, so calls from any thread pass.
        if (isReleased()) {
            return;
        }

        if (!ThreadUtils2.isCurrentThread(handler)) {
            throw new CalledFromWrongThreadException();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="StateMachine">
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false also lets Handler.handleMessage run, which does nothing for a plain
        // Handler.
        switch (msg.what) {
            case MSG_POLL_PROGRESS:
                pollProgress();
                break;
            case MSG_STATE_CHANGED:
                dispatchStateChanged(msg.arg1, msg.arg2);
                break;
            case MSG_COMPLETE_PLAYBACK:
                // A completion posted before release is dropped if release3 ran first.
                if (!isReleased()) {
                    dispatchCompletion();
                }

                break;
            case MSG_COMPLETE_FAKESEEK:
                completeFakeSeek();
                break;
            default:
                break;
        }
        return false;
    }
    // </editor-fold>

    // <editor-fold defaultstate="spl" desc="SPL I/O">
    @Override
    public void onPrepared(MediaPlayer mp) {
        LogFacade.debug("SimpleMediaPlayer", "%x: onPrepared state=%d", getInstanceId(), state);

        // Prepared events only count while preparing (state 2); others, for example after a reset,
        // are ignored.
        if (2 != state) {
            LogFacade.warn("SimpleMediaPlayer", "unexpected prepared event");
            return;
        }

        // The surface deferred by setSurface2 during state 2 is set before transitionTo, which may
        // start playback in the same call.
        if (surfaceDeferred) {
            applySurface(surface);
            surfaceDeferred = false;
        }

        transitionTo(3);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogFacade.debug("SimpleMediaPlayer", "%x: onCompletion state=%d", getInstanceId(), state);
        // State 5 is normal completion; state 4 means the player had been paused when the event
        // arrived; any other state is only logged.
        switch (state) {
            default:
                LogFacade.error("SimpleMediaPlayer", "onCompletion unexpected");
                break;
            case 5:
                onPlaybackCompleted();
                break;
            case 4:
                finishPlayback();
                break;
        }
    }

    /**
     * Used when completion arrives while paused: no looping, and the playing flag is left as it
     * is.
     */
    private void finishPlayback() {
        syncTimeEdit();
        postCompletion();
        transitionTo(7);
    }

    /**
     * Sets state 4 directly, without setState, so no state-change message is posted here, and the
     * later one reports 4 as the previous state.
     */
    private void onPlaybackCompleted() {
        state = 4;
        dispatchProgress(getDuration());

        syncTimeEdit();
        int nextState;
        // When looping, playback restarts from the completion point as the player left it; a
        // failed start goes to error state 9.
        if (looping) {
            nextState = startPlayer() ? 5 : 9;
        } else {
            nextState = state;
            if (nextState == 4) {
                // Clearing the playing bit stops nextState from restarting in state 7, where a set
                // bit would call startPlayer.
                this.targetFlags &= (~2);
                nextState = 7;
            }
        }

        // Completion is posted before the transition, but it is handled from the queue after this
        // call returns.
        postCompletion();
        transitionTo(nextState);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        LogFacade.debug("SimpleMediaPlayer", "%x: onSeekComplete state=%d position=%d vs %d", getInstanceId(), this.state, this.seekPosition,
                getCurrentPosition());

        // seekPosition stays at Integer.MIN_VALUE until a public seek is made (at once or deferred
        // to nextState()), so seek events before any public seek are ignored.
        if (!isSeekableState(state) || Integer.MIN_VALUE == seekPosition) {
            LogFacade.warn("SimpleMediaPlayer", "seek complete ignored");
            return;
        }

        // A seek from completed (7) moves to paused (4) without a state-change message, so
        // getCurrentPosition reads the player again and a playing flag can resume from the new
        // position.
        switch (state) {
            case 3:
            case 4:
                dispatchProgress(seekPosition);
                break;
            case 7:
                state = 4;
                dispatchProgress(seekPosition);
                break;
            default:
                break;
        }

        dispatchSeekComplete();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogFacade.error("SimpleMediaPlayer", "%x: onError: %d %d", getInstanceId(), what, extra);
        dispatchError(what, extra);
        return true;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ignored events">
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false marks info events as not handled.
        return false;
    }

    // </editor-fold>

    private void completeFakeSeek() {
        // By the time this message runs the state may have changed, for example to stopped.
        if (!isSeekableState(state)) {
            LogFacade.warn("SimpleMediaPlayer", "onFakeSeekComplete ignored in non seekable state: %d", state);
            return;
        }

        // If playback or another seek has moved the position since, nothing is reported.
        if (getCurrentPosition() == seekPosition) {
            // NB: we don't send complete seek here, only progress update
            dispatchProgress(seekPosition);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="state transition">
    private void refreshState() {
        // Re-runs the machine from the current state after a flag, priority or surface change.
        transitionTo(state);
    }

    /**
     * Each nextState call may make a player call as a side effect; the loop ends when a state maps
     * to itself. Example: at 0 with flags 3 and a source: 0→1 (source set) →2 (prepareAsync), and
     * 2 maps to itself until onPrepared calls transitionTo(3).
     */
    private void transitionTo(int targetState) {
        // loop until there is no further state transition
        for (; ; ) {
            int nextState = nextState(targetState);

            if (targetState == nextState) {
                break;
            }

            LogFacade.debug("SimpleMediaPlayer", "doTransition %d -> %d", targetState, nextState);
            targetState = nextState;
        }

        // Only the final state is stored and announced; intermediate states in the loop are never
        // dispatched.
        if (state != targetState) {
            setState(targetState);
        }
    }

    private int nextState(int targetState) {
        if (isReleased()) {
            LogFacade.error("SimpleMediaPlayer", "attempting to operate on a dead MediaPlayer", new Exception());
            return targetState;
        }

        // apply a seek requested before the player became seekable
        if (Integer.MIN_VALUE != pendingSeekPosition && isSeekableState(targetState)) {
            // seekPosition is set too so that onSeekComplete does not ignore the result; unlike
            // performSeek, this position is not clamped.
            seekPosition = pendingSeekPosition;
            seekPlayer(pendingSeekPosition);
            pendingSeekPosition = Integer.MIN_VALUE;
        }

        switch (targetState) {
            case 0:
                // Leaving state 0 needs both the realized flag and a source the player accepts.
                if (hasTargetFlag(1) && setSourceOnPlayer()) {
                    return 1;
                } else {
                    return targetState;
                }
            case 1:
                if (!hasTargetFlag(1) || !canPrepare()) {
                    // no further action can be taken
                    return targetState;
                }
                // If prepare fails, the player is reset and given the source again, and the state
                // stays at 1, so the loop ends at 1 instead of spinning.
                if (prepareAsync2()) {
                    // prepareAsync succeeded, the event will come
                    return 2;
                } else {
                    resetPlayer();
                    setSourceOnPlayer();
                    return 1;
                }
            case 3:
            case 4:
            case 7:
                // Unrealizing stops the player (→6), and the next loop step then resets it to 0.
                if (!hasTargetFlag(1)) {
                    if (stopPlayer()) {
                        return 6;
                    } else {
                        return targetState;
                    }
                }
                if (hasTargetFlag(2)) {
                    if (startPlayer()) {
                        return 5;
                    } else {
                        return 9;
                    }
                }
                return targetState;
            case 5:
                if (!hasTargetFlag(1)) {
                    if (stopPlayer()) {
                        return 6;
                    } else {
                        return targetState;
                    }
                }
                if (!hasTargetFlag(2)) {
                    if (pausePlayer()) {
                        // pause succeeded
                        return 4;
                    } else {
                        return 9;
                    }
                }
                return targetState;
            case 6:
                // From stopped, realized means preparing again (→2); otherwise, or if prepare
                // fails, the player is reset back to 0.
                if (!hasTargetFlag(1) || !prepareAsync2()) {
                    resetPlayer();
                    return 0;
                } else {
                    // prepareAsync succeeded, the event will come
                    return 2;
                }
            // Covers 2 (waiting for onPrepared), 8 (released) and 9 (error).
            default:
                // the player is performing an operation, or cannot move on
                break;
        }

        return targetState;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="transitional tests">
    private boolean hasTargetFlag(int targetFlag) {
        if (priority < 0) {
            return false;
        }
        // A mask with several bits is true only when all of them are set.
        return targetFlag == (targetFlags & targetFlag);
    }

    /**
     * @return true if the setSource() operation succeeded, but onPrepared() may or may not be called.
     */
    private boolean setSourceOnPlayer() {
        if (null == dataSource) {
            return false;
        }

        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: setSource()", getInstanceId());

            MediaInterop.setPlayerSource(player, dataSource);

            return true;
        } catch (Exception ex) {
            LogFacade.error("SimpleMediaPlayer", "", ex);
            // The error is reported and the caller stays in its current state.
            dispatchError(ex);
            return false;
        }
    }

    private boolean canPrepare() {
        if (surfaceRequired && null == surface) {
            LogFacade.warn("SimpleMediaPlayer", "%x: doCheckPrepare: no surface", getInstanceId());
            return false;
        }
        return true;
    }

    private boolean prepareAsync2() {
        if (!canPrepare()) {
            return false;
        }

        // Playback params and surface are set on the player before prepareAsync, each failure only
        // logged.
        applyPlaybackParams();
        applySurface(surface);

        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: prepareAsync()", getInstanceId());
            player.prepareAsync();
            return true;
        } catch (Exception ex) {
            LogFacade.error("SimpleMediaPlayer", "", ex);
            return false;
        }
    }

    private boolean startPlayer() {
        // apply the volume before start()
        applyVolume();

        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: start()", getInstanceId());
            player.start();
        } catch (Exception ex) {
            LogFacade.error("SimpleMediaPlayer", "", ex);
            return false;
        }

        // Keeps at most one poll queued; 1000 / 60 is 16 ms in integer division.
        if (!handler.hasMessages(MSG_POLL_PROGRESS)) {
            handler.sendEmptyMessageDelayed(MSG_POLL_PROGRESS, 1000 / 60);
        }

        return true;
    }

    private boolean pausePlayer() {
        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: pause()", getInstanceId());
            player.pause();
            return true;
        } catch (Exception ex) {
            LogFacade.error("SimpleMediaPlayer", "", ex);
            dispatchError(ex);
            return false;
        }
    }

    private boolean stopPlayer() {
        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: stop()", getInstanceId());
            player.stop();
            return true;
        } catch (Exception ex) {
            LogFacade.error("SimpleMediaPlayer", "", ex);
            dispatchError(ex);
            return false;
        }
    }

    private void seekPlayer(int milliseconds) {
        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: seekTo(%d)", getInstanceId(), milliseconds);
            player.seekTo(milliseconds);
        } catch (Exception ex) {
            LogFacade.error("SimpleMediaPlayer", "", ex);
        }
    }

    private void resetPlayer() {
        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: reset()", getInstanceId());
            player.reset();
        } catch (Exception ex) {
            LogFacade.error("SimpleMediaPlayer", "", ex);
        }
    }

    private void applyVolume() {
        // Muted sends 0 to both channels; otherwise the stored volume goes to both.
        final float volume = muted ? 0 : this.volume;

        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: setVolume(%.2f, %.2f)", getInstanceId(), volume, volume);
            player.setVolume(volume, volume);
        } catch (Throwable ex) {
            LogFacade.error("SimpleMediaPlayer", "failed to set volume", ex);
        }
    }

    private void applyPlaybackParams() {
        // PlaybackParams requires API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Built once from the current rate and reused until setPlaybackRate clears it.
        if (null == playbackParams) {
            playbackParams = new PlaybackParams();
            playbackParams.setSpeed(playbackRate);
        }

        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: setPlaybackParams()", getInstanceId());
            player.setPlaybackParams(playbackParams);
        } catch (Throwable ex) {
            LogFacade.error("SimpleMediaPlayer", "failed to set playback params", ex);
        }
    }

    private void applySurface(@Nullable Surface surface) {
        try {
            LogFacade.debug("SimpleMediaPlayer", "%x: setSurface(%s)", getInstanceId(), Objects.toString(surface));
            player.setSurface(surface);
        } catch (Throwable ex) {
            LogFacade.error("SimpleMediaPlayer", "failed to set surface", ex);
        }
    }
    // </editor-fold>

    private void setState(int newValue) {
        // Setting the same state posts nothing; otherwise the message carries the new state in
        // arg1 and the old one in arg2 for dispatchStateChanged.
        if (state == newValue) {
            return;
        }

        int lastValue = this.state;
        state = newValue;

        handler.obtainMessage(MSG_STATE_CHANGED, newValue, lastValue).sendToTarget();
    }

    private void pollProgress() {
        // Polling stops by not rescheduling once the state leaves 5; startPlayer queues it again.
        if (5 != this.state) {
            return;
        }

        // keep polling even if the position is not updated
        handler.sendEmptyMessageDelayed(MSG_POLL_PROGRESS, 1000 / 60);

        int position = getCurrentPosition();

        if (position == lastReportedPosition) {
            return;
        }

        // May seek, through the time editor, before this position is dispatched.
        applyTimeEdit(position);

        lastReportedPosition = position;

        dispatchProgress(position);
    }

    /**
     * Edit progress upon completion and adjust the seek position.
     */
    private void syncTimeEdit() {
        // Checked at completion: with no editor, no seekable state, or a seek still pending,
        // nothing is done.
        if (null == timeEditor) {
            return;
        }

        if (!isSeekableState(state)) {
            return;
        }

        if (Integer.MIN_VALUE != pendingSeekPosition) {
            return;
        }

        int position = getCurrentPosition();
        // The TimeSource works in microseconds; for example, 2000 ms becomes 2,000,000 µs.
        long pts = TimeUnit.MILLISECONDS.toMicros(position);
        int action = timeEditor.indexOfTime(pts);

        // Only action 1 acts, seeking to the editor's presentation time converted from µs to ms;
        // other values are ignored.
        switch (action) {
            default:
                break;
            case 1:
                performSeek((int) (timeEditor.getPresentationTime() / 1000L));
                break;
        }
    }

    /**
     * Edit progress and adjust the current seek position
     */
    private void applyTimeEdit(int position) {
        if (null == timeEditor) {
            return;
        }

        if (!isSeekableState(state)) {
            return;
        }

        if (Integer.MIN_VALUE != pendingSeekPosition) {
            return;
        }

        long pts = TimeUnit.MILLISECONDS.toMicros(position);
        // Action 0 does nothing, 2 (drop) is only logged, and 1 seeks to the editor's presentation
        // time in ms; unknown values fall through to nothing.
        int action = timeEditor.decide(pts, 0);

        switch (action) {
            default:
            case 0:
                break;
            case 2:
                LogFacade.warn("SimpleMediaPlayer", "time edit: drop action ignored: pts=%d", pts);
                break;
            case 1:
                performSeek((int) (timeEditor.getPresentationTime() / 1000L));
                break;
        }
    }

    private void postCompletion() {
        // Posting makes dispatchCompletion run after the current callback and transition finish.
        handler.sendEmptyMessage(MSG_COMPLETE_PLAYBACK);
    }

    private int getInstanceId() {
        // Used only to tell instances apart in log lines.
        return System.identityHashCode(this);
    }


    /**
     * Includes stopped (6), so getDuration asks the player then, but excludes preparing (2).
     */
    public static final boolean isReadyState(int state) {
        return (state == 3)
                || (state == 4)
                || (state == 5)
                || (state == 6)
                || (state == 7);
    }

    /**
     * Like the ready states but without stopped (6), where the player cannot seek.
     */
    public static final boolean isSeekableState(int state) {
        return (state == 3)
                || (state == 4)
                || (state == 5)
                || (state == 7);
    }


}
// </editor-fold>
