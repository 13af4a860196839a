/*
 * Wraps an Android MediaPlayer in a state machine driven by two target bits, prepare and play, so
 * callers say what they want and the class issues the player calls needed to get there. The
 * target, priority, surface and source setters record a wish and rerun the machine. transitionTo
 * then asks nextState for one step at a time until a state maps to itself, and publishes only the
 * final state. MediaPlayer callbacks for prepared, completion, seek complete and error move the
 * machine forward. A Handler on the constructing thread carries progress ticks, state-change,
 * edge-seek and completion dispatches. Seeks made before a seekable state are held in
 * pendingSeekPosition and issued by nextState once such a state is passed.
 */
package com.taobao.tixel.android.media;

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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.taopai.mediafw.impl.TimeSource;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.media.LogFacade;
import app.media.ThreadUtils2;

/**
 * Listens to its own MediaPlayer and to its own Handler, so every event, whether from the player
 * or from a queued message, is handled by this one object on the handler's thread.
 */
public final
class StateMachineMediaPlayer
    extends SimpleMediaPlayer
    implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        Handler.Callback
{
    /**
     * When this static field holds an IpChange, every method below forwards its call to
     * ipc$dispatch with a signature string and its arguments, returns that result and skips its
     * own body; when it is null the instanceof checks fail and the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "DefaultMediaPlayer";

    /**
     * Message codes handled by handleMessage; each is posted to handler so listener callbacks run
     * on a later handler turn rather than inside the call that caused them.
     */
    private final static int MSG_PROGRESS_TICK = 0;
    private final static int MSG_DISPATCH_STATE_CHANGE = 1;
    private final static int MSG_DISPATCH_EDGE_SEEK = 2;
    private final static int MSG_DISPATCH_COMPLETION = 3;

    /**
     * Only PREPARED, PAUSED, PLAYING and COMPLETED are seekable, and STOPPED is also counted as
     * active; ERROR has no rule in nextState, so it holds until applyDataSource resets to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYING = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_COMPLETED = 7;
    private static final int STATE_RELEASED = 8;
    private static final int STATE_ERROR = 9;

    /**
     * Default priority; any negative priority makes hasTargetFlag report no bits, which drives the
     * machine back down to IDLE.
     */
    private static final int PRI_PLAYBACK = 0;

    /**
     * Bits stored in targetState; PLAY without PREPARE starts nothing, because every state that
     * could start the player first checks PREPARE.
     */
    private static final int TARGET_FLAG_PREPARE = 0x1;
    private static final int TARGET_FLAG_PLAY = 0x2;

    /**
     * Owned by this object: all six listeners point at this instance and release3 releases the
     * player.
     */
    private final MediaPlayer player;

    /**
     * Source used by openSource; while it is null the machine stays in IDLE even when preparation
     * is wanted.
     */
    private MediaSource dataSource;
    /**
     * When true, canPrepare refuses to prepare until a surface is set.
     */
    private boolean surfaceRequired;
    private Surface surface;
    /**
     * Set when a surface arrives during PREPARING; onPrepared applies it and clears the flag.
     */
    private boolean surfacePending;
    /**
     * Optional time mapping consulted by seekWithMode, seekToEditedTime and applyTimeEdit; when
     * null, positions are used as given.
     */
    private TimeSource timeEditor;
    /**
     * Built lazily by applyPlaybackParams and reused for every later prepare.
     */
    private PlaybackParams playbackParams;
    private int state = STATE_IDLE;
    private int priority = PRI_PLAYBACK;
    /**
     * Speed feeds only the first PlaybackParams built; applyVolume sends volume to both channels,
     * and muted replaces it with 0.
     */
    private float speed = 1.0f;
    private float volume = 1.0f;
    private boolean muted = false;

    /**
     * Holds TARGET_FLAG bits, not a state value; its start value 0 means neither bit is set.
     */
    private int targetState = STATE_IDLE;
    // target position to seek to player.
    // Integer.MIN_VALUE indicates no data pending.
    private int pendingSeekPosition = Integer.MIN_VALUE;
    /**
     * Seek mode paired with pendingSeekPosition and used only when that held seek is issued.
     */
    private int pendingSeekMode;
    // the current seek target
    private int seekTarget = Integer.MIN_VALUE;
    // the last dispatched progress.
    private int lastProgress = Integer.MIN_VALUE;
    /**
     * When true, onPlaybackEnded restarts playback instead of completing.
     */
    private boolean looping;

    /**
     * Set to null by release3, which is exactly what isReleased tests.
     */
    private Handler handler;

    /**
     * Creates and owns a fresh MediaPlayer.
     */
    public StateMachineMediaPlayer()
    {
        this(new MediaPlayer());
    }

    /**
     * new Handler(this) binds to the current thread's Looper, so construction must happen on a
     * thread that has one, and that thread becomes the only one checkThread accepts.
     */
    public StateMachineMediaPlayer(MediaPlayer player)
    {
        this.player = player;
        this.handler = new Handler(this);

        this.player.setOnPreparedListener(this);
        this.player.setOnCompletionListener(this);
        this.player.setOnSeekCompleteListener(this);
        this.player.setOnBufferingUpdateListener(this);
        this.player.setOnInfoListener(this);
        this.player.setOnErrorListener(this);
    }

    /*
     * public getters
     */

    @Override
    public int getVideoWidth()
    {
        // Read straight from the player with no state check.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getVideoWidth.()I", new Object[]{this})).intValue();
        }
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getVideoHeight.()I", new Object[]{this})).intValue();
        }
        return player.getVideoHeight();
    }

    /*
     * public setters
     */

    /**
     * Play back priority.
     * A negative priority clears all targets and forces the player to stop.
     */
    @Override
    public void setPriority(int priority)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPriority.(I)V", new Object[]{this, new Integer(priority)});
            return;
        }
        // Stores the priority and reruns the machine; for example, priority -1 while PLAYING fails
        // every bit test, so one refresh goes PLAYING to STOPPED to IDLE.
        checkThread();

        this.priority = priority;

        refreshState();
    }

    /*
     * impl of player interface
     */

    private boolean isReleased()
    {
        IpChange ipChange = $ipChange;
        // Only release3 nulls the handler, so a null handler marks the player as released.
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue() : this.handler == null;
    }


    @Override
    public void setSurface2(Surface surface)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/Surface;)V", new Object[]{this, surface});
            return;
        }
        checkThread();

        // The surface is remembered even on a released player, but is only passed on while live.
        this.surface = surface;

        if (isReleased()) {
            return;
        }

        // IDLE and INITIALIZED have no prepared player, so the surface waits for prepareAsync3;
        // PREPARING flags it for onPrepared; STOPPED also waits for the next prepareAsync3; every
        // other state, ERROR included, gets it at once.
        switch (state) {
        case STATE_IDLE:
        case STATE_INITIALIZED:
            break;
        case STATE_PREPARING:
            surfacePending = true;
            break;
        case STATE_STOPPED:
            break;
        default:
            applySurface(surface);
            break;
        }

        // A new surface can unblock canPrepare for an INITIALIZED player, so the machine is rerun.
        refreshState();
    }

    @Override
    public void setSource2(@Nullable String name, @Nullable Context context, @Nullable Uri uri)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/Context;Landroid/net/Uri;)V", new Object[]{this, name, context, uri});
            return;
        }
        final MediaSource dataSource;
        // A source is built when a name is given, or when both context and uri are; for example,
        // name null, context set and uri null give null, which leaves the player idle.
        if (null == name && (null == context || null == uri)) {
            dataSource = null;
        } else {
            dataSource = new MediaSource(name, context, uri);
        }
        applyDataSource(dataSource);
    }

    /**
     * Replaces the source, resets the player and restarts from IDLE; if the prepare bit is set,
     * transitionTo reopens and prepares the new source in the same call.
     */
    private void applyDataSource(MediaSource dataSource)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/android/media/a;)V", new Object[]{this, dataSource});
            return;
        }
        checkThread();

        if (isReleased()) {
            return;
        }

        this.dataSource = dataSource;

        resetPlayer();
        transitionTo(STATE_IDLE);
    }

    @Override
    public boolean isPlaying()
    {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("isPlaying.()Z", new Object[]{this})).booleanValue() : state == STATE_PLAYING;
    }

    @Override
    public boolean isCompleted()
    {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("isCompleted.()Z", new Object[]{this})).booleanValue() : state == STATE_COMPLETED;
    }

    @Override
    public void setTargetRealized(boolean needed)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetRealized.(Z)V", new Object[]{this, new Boolean(needed)});
            return;
        }
        checkThread();

        // Only the prepare bit changes; the play bit keeps its value.
        if (needed) {
            targetState |= TARGET_FLAG_PREPARE;
        } else {
            targetState &= ~TARGET_FLAG_PREPARE;
        }

        refreshState();
    }

    @Override
    public boolean isTargetPlaying()
    {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("isTargetPlaying.()Z", new Object[]{this})).booleanValue() : hasTargetFlag(TARGET_FLAG_PLAY);
    }

    @Override
    public void setTargetPlaying(boolean playing)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetPlaying.(Z)V", new Object[]{this, new Boolean(playing)});
            return;
        }
        checkThread();

        // Only the play bit changes; with the prepare bit clear this does not start playback.
        if (playing) {
            targetState |= TARGET_FLAG_PLAY;
        } else {
            targetState &= ~TARGET_FLAG_PLAY;
        }

        refreshState();
    }

    @Override
    public boolean seekTo(int ms)
    {
        IpChange ipChange = $ipChange;
        // Seeks with mode 0 through seekWithMode, so the time editor mapping applies.
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("seekTo.(I)Z", new Object[]{this, new Integer(ms)})).booleanValue() : seekWithMode(ms, 0);
    }

    @Override
    public boolean seekWithMode(int ms, int seekMode)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.(II)Z", new Object[]{this, new Integer(ms), new Integer(seekMode)})).booleanValue();
        }
        // Unlike the setters, this entry point does not call checkThread.
        if (isReleased()) {
            LogFacade.error(TAG, "seekTo called on a dead player");
            return false;
        }

        // With a time editor the time passes through microseconds: ms 1500 is handed over as
        // 1500000, and the returned value is divided by 1000 before seeking.
        final TimeSource timeEditor = this.timeEditor;
        if (null != timeEditor) {
            final long pts = timeEditor.convertTime(((long)ms) * 1000L);
            final long diff = pts / 1000L;
            return requestSeek((int)diff, seekMode);
        }
        return requestSeek(ms, seekMode);
    }

    /**
     * Seek used by time editing; it skips the editor conversion and always uses mode 0.
     */
    private boolean seekInternal(int ms)
    {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("c.(I)Z", new Object[]{this, new Integer(ms)})).booleanValue() : requestSeek(ms, 0);
    }

    private boolean requestSeek(int ms, int seekMode)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("b.(II)Z", new Object[]{this, new Integer(ms), new Integer(seekMode)})).booleanValue();
        }
        // Outside seekable states only the latest request is kept, overwriting earlier ones, and
        // false is returned; an ms of Integer.MIN_VALUE is indistinguishable from no request.
        if (!isSeekableState(state)) {
            // the pending seek is performed once a seekable state is reached.
            pendingSeekPosition = ms;
            pendingSeekMode = seekMode;
            return false;
        } else {
            // Drops an earlier edge message so at most one is queued.
            handler.removeMessages(MSG_DISPATCH_EDGE_SEEK);
            // With duration 10000, a request of 12000 targets 10000 and -5 targets 0.
            seekTarget = MathUtils.clamp(ms, 0, getDuration());
            final int dst = seekTarget;
            final int src = currentPosition();
            // Already at the target, the player is not asked to seek, so the queued edge message
            // takes the place of onSeekComplete and dispatches the progress later.
            if (dst == src) {
                handler.obtainMessage(MSG_DISPATCH_EDGE_SEEK).sendToTarget();
            } else {
                seekPlayer(dst, seekMode);
            }
            return true;
        }
    }

    @Override
    public boolean hasMetadata()
    {
        IpChange ipChange = $ipChange;
        // Also true in STOPPED, since isActiveState includes it.
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("hasMetadata.()Z", new Object[]{this})).booleanValue() : isActiveState(state);
    }

    @Override
    public int getDuration()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getDuration.()I", new Object[]{this})).intValue();
        }
        // Released players report 0; outside active states the length comes from the source's
        // metadata, or 0 without a source.
        int result = 0;

        if (isReleased()) {

        } else if (isActiveState(state)) {
            result = player.getDuration();
        } else {
            LogFacade.error(TAG, "accessing duration when the player is not ready");
            if (null != dataSource) {
                result = (int)MediaMetadataHelper.getDurationOrDefault(dataSource, 0L);
            }
        }

        // Negative player values, such as -1 when the length is unavailable, become 0.
        if (result < 0) {
            return 0;
        }
        // 36000000 ms is 10 hours; larger values are only logged and still returned.
        if (result > (60 * 60 * 10 * 1000)) {
            // more than 10 hours
            LogFacade.error(TAG, "duration is too large %d", result);
        }
        return result;
    }

    @Override
    public void release3()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // RELEASED is recorded while the handler still exists, since setState posts through it;
        // that message is then cleared along with every pending tick and dispatch, so none of them
        // runs afterwards.
        setState(STATE_RELEASED);

        final Handler handler = this.handler;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            // From here isReleased is true and most entry points return early.
            this.handler = null;
        }

        final Surface surface = this.surface;
        // A surface that is no longer valid is left referenced and not released.
        if (null != surface && surface.isValid()) {
            surface.release();
            this.surface = null;
        }

        LogFacade.debug(TAG, "%x: release()", identityHash());
        // The player is released last, after its surface.
        player.release();
    }

    /**
     * Completed playback reports the full duration; if the player throws, 0 is returned.
     */
    public int currentPosition()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }

        if (isReleased()) {
            return 0;
        }

        if (STATE_COMPLETED == state) {
            return getDuration();
        } else {
            try {
                return player.getCurrentPosition();
            }
            catch (Exception ex) {
                LogFacade.error(TAG, "", ex);
                return 0;
            }
        }
    }

    private void checkThread()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        // After release there is no handler to compare with, so any thread passes.
        if (isReleased()) {
            return;
        }

        if (!ThreadUtils2.isCurrentThread(handler)) {
            throw new CalledFromWrongThreadException();
        }
    }

    /*
     * Send pending messages to all observers
     */

    @Override
    public boolean handleMessage(Message msg)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
        }

        // STATE_CHANGE carries the new state in arg1 and the old state in arg2, as setState posts
        // them.
        switch (msg.what) {
        case MSG_PROGRESS_TICK:
            onProgressTick();
            break;
        case MSG_DISPATCH_STATE_CHANGE:
            dispatchStateChanged(msg.arg1, msg.arg2);
            break;
        case MSG_DISPATCH_EDGE_SEEK:
            dispatchSeekIfReached();
            break;
        case MSG_DISPATCH_COMPLETION:
            if (isReleased()) {
                // stale message
            } else {
                dispatchCompletion();
            }
            break;
        }
        // Returning false lets Handler run its own handleMessage too, which does nothing in the
        // base class.
        return false;
    }

    /*
     * MediaPlayer callbacks
     */

    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mediaPlayer});
            return;
        }
        LogFacade.debug(TAG, "%x: onPrepared state=%d", identityHash(), state);

        // Only a prepare in progress is honoured; after a reset or stop the callback is logged and
        // ignored.
        switch (state) {
        case STATE_PREPARING:
            break;
        default:
            LogFacade.warn(TAG, "unexpected prepared event");
            return;
        }

        // A surface set while preparing was held back and is applied before the player counts as
        // prepared.
        if (surfacePending) {
            applySurface(surface);
            surfacePending = false;
        }

        // transitionTo continues from PREPARED, so with both bits set the player starts in the
        // same call.
        transitionTo(STATE_PREPARED);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", new Object[]{this, mediaPlayer});
            return;
        }
        LogFacade.debug(TAG, "%x: onCompletion state=%d", identityHash(), state);

        // Completion while PAUSED finishes without further playback; completion while PLAYING goes
        // through onPlaybackEnded, which may loop; other states only log.
        switch (state) {
        case STATE_PAUSED:
            completePlayback();
            break;
        case STATE_PLAYING:
            onPlaybackEnded();
            break;
        default:
            LogFacade.error(TAG, "onCompletion unexpected");
            break;
        }
    }

    /**
     * seekToEditedTime runs before the state becomes COMPLETED, so it reads the real player
     * position rather than the duration that currentPosition reports once completed.
     */
    private void completePlayback()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        seekToEditedTime();
        postCompletion();
        transitionTo(STATE_COMPLETED);
    }

    private void onPlaybackEnded()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // State is set directly without a message, so listeners later see PAUSED as the old state:
        // a non-looping end posts PAUSED to COMPLETED.
        state = STATE_PAUSED;

        // dispatch the last progress here to make sure the listener receives
        // this last progress
        dispatchProgress(getDuration());

        seekToEditedTime();

        int result = state; // do not transition
        // A looping player restarts at once, and a failed start ends in ERROR.
        if (looping) {
            result = (startPlayer() ? STATE_PLAYING : STATE_ERROR);
        } else if (STATE_PAUSED == state) {
            // Clearing the play bit keeps later refreshes from restarting; nextState then keeps
            // COMPLETED while the prepare bit is set, or stops the player if it is not.
            targetState &= ~TARGET_FLAG_PLAY;
            result = STATE_COMPLETED;
        }

        // Completion is queued before the state-change message that transitionTo posts, so
        // listeners get completion first.
        postCompletion();
        transitionTo(result);
    }

    @Override
    public void onSeekComplete(MediaPlayer player)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSeekComplete.(Landroid/media/MediaPlayer;)V", new Object[]{this, player});
            return;
        }
        LogFacade.debug(TAG, "%x: onSeekComplete state=%d position=%d vs %d", identityHash(), state, seekTarget, currentPosition());
        // Accepted only in seekable states once a target exists; PLAYING gets only the
        // seek-complete callback and leaves progress to the ticks.
        if (isSeekableState(state) && Integer.MIN_VALUE != seekTarget) {
            switch (state) {
            case STATE_PREPARED:
            case STATE_PAUSED:
                dispatchProgress(seekTarget);
                break;
            case STATE_COMPLETED:
                // A seek after completion leaves COMPLETED without a state-change message, so
                // currentPosition stops returning the duration.
                state = STATE_PAUSED;
                dispatchProgress(seekTarget);
                break;
            }
            dispatchSeekComplete();
        } else {
            LogFacade.warn(TAG, "seek complete ignored");
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", new Object[]{this, mp, new Integer(what), new Integer(extra)})).booleanValue();
        }
        LogFacade.error(TAG, "%x: onError: %d %d", identityHash(), what, extra);
        // do not transition automatically.
        dispatchError(what, extra);
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion.
        return true;
    }

    /**
     * Handles the edge message from requestSeek; progress is dispatched only if the position still
     * equals seekTarget when the message runs, because playback or a later seek may have moved it.
     */
    private void dispatchSeekIfReached()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        if (!isSeekableState(state)) {
            LogFacade.warn(TAG, "onFakeSeekComplete ignored in non seekable state: %d", state);
            return;
        }

        if (currentPosition() == seekTarget) {
            dispatchProgress(seekTarget);
        }
    }

    /*
     * state machine control
     */

    private void refreshState()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        // Reruns the machine from the current state after a target, priority or surface change.
        transitionTo(state);
    }

    private void transitionTo(int nextState)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(I)V", new Object[]{this, new Integer(nextState)});
            return;
        }
        // Example: IDLE with the prepare bit, a source and a surface goes to INITIALIZED, then
        // PREPARING, which returns itself; intermediate states are never stored, so listeners get
        // a single IDLE to PREPARING change.
        for (;;) {
            int alternateState = nextState(nextState);
            if (alternateState == nextState) {
                break;
            }
            LogFacade.debug(TAG, "doTransition %d -> %d", nextState, alternateState);
            nextState = alternateState;
        }
        // Equal states post nothing.
        if (this.state != nextState) {
            setState(nextState);
        }
    }

    /**
     * @return next state
     */
    private int nextState(int state)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("e.(I)I", new Object[]{this, new Integer(state)})).intValue();
        }

        // A released player keeps its state, which ends the loop.
        if (isReleased()) {
            LogFacade.error(TAG, "attempting to operate on a dead MediaPlayer", new Exception());
            return state;
        }

        // A held seek is issued as soon as the loop passes a seekable state, and seekTarget is set
        // without the clamp that requestSeek applies.
        if (Integer.MIN_VALUE != pendingSeekPosition && isSeekableState(state)) {
            seekTarget = this.pendingSeekPosition;
            seekPlayer(this.pendingSeekPosition, this.pendingSeekMode);
            pendingSeekPosition = Integer.MIN_VALUE;
        }

        switch (state) {
        default:
            break;
        case STATE_IDLE: // if needed, load data source. and refresh state.
            if (!hasTargetFlag(TARGET_FLAG_PREPARE)) {
                // no target to reach.
                return state;
            }
            if (!openSource()) {
                // try again later
                return state;
            }
            return STATE_INITIALIZED; // valid transition. try next transition.
        case STATE_INITIALIZED:
            // Also waits here while canPrepare lacks a required surface; setSurface2 reruns the
            // machine when one arrives.
            if (!hasTargetFlag(TARGET_FLAG_PREPARE) || !canPrepare()) {
                return state;
            }
            if (prepareAsync3()) {
                return STATE_PREPARING;
            }
            // prepare failed: reset and load the data source again
            resetPlayer();
            openSource();
            // Returning the same state ends the loop, so a failing prepare is only tried again on
            // the next refresh.
            return STATE_INITIALIZED;
        case STATE_PREPARING:
            // waits for onPrepared
            break;
        case STATE_PREPARED:
        case STATE_PAUSED:
        case STATE_COMPLETED:
            // Losing the prepare bit stops the player; a failed stop keeps the state until the
            // next refresh.
            if (!hasTargetFlag(TARGET_FLAG_PREPARE)) {
                if (stopPlayer()) {
                    return STATE_STOPPED;
                } else {
                    return state; // retry later
                }
            }
            // A failed start is final, because ERROR has no rule and stays.
            if (hasTargetFlag(TARGET_FLAG_PLAY)) {
                if (startPlayer()) {
                    return STATE_PLAYING; // stable state.
                } else {
                    return STATE_ERROR; // give up
                }
            } else {
                break; // stable state
            }
        case STATE_PLAYING:
            if (!hasTargetFlag(TARGET_FLAG_PREPARE)) {
                if (stopPlayer()) {
                    return STATE_STOPPED;
                } else {
                    return state; // retry later
                }
            }
            if (!hasTargetFlag(TARGET_FLAG_PLAY)) { // false after setTargetPlaying(false)
                // A failed pause goes to ERROR, unlike a failed stop.
                if (pausePlayer()) {
                    return STATE_PAUSED;
                } else {
                    return STATE_ERROR;
                }
            } else {
                break; // stable state
            }
        case STATE_STOPPED:
            // STOPPED can prepare again without reopening the source; otherwise the player is
            // reset to IDLE and the loop goes on, reopening it if the prepare bit is still set.
            if (hasTargetFlag(TARGET_FLAG_PREPARE)) {
                if (prepareAsync3()) {
                    return STATE_PREPARING;
                }
            }
            resetPlayer();
            return STATE_IDLE;
        }
        return state; // for those states requesting to retry later
    }

    private boolean hasTargetFlag(int targetFlag)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("f.(I)Z", new Object[]{this, new Integer(targetFlag)})).booleanValue();
        }
        // A negative priority hides the bits without touching targetState, so restoring a priority
        // of 0 or more brings the old targets back.
        if (priority < 0) {
            return false;
        }
        // True only when every bit of targetFlag is set.
        return targetFlag == (targetState & targetFlag);
    }

    private boolean openSource()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        // No source is not an error: nothing is dispatched and the caller stays in IDLE.
        if (null == dataSource) {
            return false;
        }
        try {
            LogFacade.debug(TAG, "%x: setSource()", identityHash());
            MediaInterop.setPlayerSource(player, dataSource);
            return true;
        } catch (Exception ex) {
            LogFacade.error(TAG, "", ex);
            dispatchError(ex);
            return false;
        }
    }

    private boolean canPrepare()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
        }
        if (surfaceRequired && null == surface) {
            LogFacade.warn(TAG, "%x: doCheckPrepare: no surface", identityHash());
            return false;
        }
        return true;
    }

    private boolean prepareAsync3()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("k.()Z", new Object[]{this})).booleanValue();
        }
        // Speed and surface are applied on every prepare, including the one from STOPPED, which is
        // how a surface stored in IDLE, INITIALIZED or STOPPED reaches the player.
        if (!canPrepare()) {
            return false;
        }

        applyPlaybackParams();
        applySurface(this.surface);
        try {
            LogFacade.debug(TAG, "%x: prepareAsync()", identityHash());
            player.prepareAsync();
            return true;
        } catch (Exception ex) {
            LogFacade.error(TAG, "", ex);
            return false;
        }
    }

    private boolean startPlayer()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue();
        }

        // Volume is applied before every start, so mute and volume settings take effect on the
        // next start.
        applyVolume();
        try {
            LogFacade.debug(TAG, "%x: start()", identityHash());
            player.start();
        } catch (Exception ex) {
            LogFacade.error(TAG, "", ex);
            return false;
        }
        // Starts the 16 ms tick loop unless a tick is already queued; onProgressTick keeps it
        // going while PLAYING.
        if (!handler.hasMessages(MSG_PROGRESS_TICK)) {
            handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 16);
        }
        return true;
    }

    private boolean pausePlayer()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("m.()Z", new Object[]{this})).booleanValue();
        }
        try {
            LogFacade.debug(TAG, "%x: pause()", identityHash());
            player.pause();
            return true;
        } catch (Exception ex) {
            LogFacade.error(TAG, "", ex);
            dispatchError(ex);
            return false;
        }
    }

    private boolean stopPlayer()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("n.()Z", new Object[]{this})).booleanValue();
        }
        try {
            LogFacade.debug(TAG, "%x: stop()", identityHash());
            player.stop();
            return true;
        } catch (Exception ex) {
            LogFacade.error(TAG, "", ex);
            dispatchError(ex);
            return false;
        }
    }

    private void seekPlayer(int msec, int seekMode)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(II)V", new Object[]{this, new Integer(msec), new Integer(seekMode)});
            return;
        }
        // From API 26 the seek mode is passed on; older versions drop it and call seekTo(ms).
        // Failures are only logged.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                LogFacade.debug(TAG, "%x: seekTo(%d, %d)", identityHash(), msec, seekMode);
                player.seekTo(msec, seekMode);
            } catch (Exception ex) {
                LogFacade.error(TAG, "", ex);
            }
            return;
        }

        try {
            LogFacade.debug(TAG, "%x: seekTo(%d)", identityHash(), msec);
            player.seekTo(msec);
        } catch (Exception ex) {
            LogFacade.error(TAG, "", ex);
        }
    }

    /**
     * Reset errors are only logged; callers carry on as if the player were idle.
     */
    private void resetPlayer()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        try {
            LogFacade.debug(TAG, "%x: reset()", identityHash());
            player.reset();
        } catch (Exception ex) {
            LogFacade.error(TAG, "", ex);
        }
    }

    private void applyVolume()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }
        // Muting sends 0 to both channels while keeping the stored volume.
        final float value = (this.muted ? 0 : this.volume);
        try {
            LogFacade.debug(TAG, "%x: setVolume(%.2f, %.2f)", identityHash(), value, value);
            player.setVolume(value, value);
        } catch (Throwable ex) {
            LogFacade.error(TAG, "failed to set volume", ex);
        }
    }

    private void applyPlaybackParams()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("q.()V", new Object[]{this});
            return;
        }

        // PlaybackParams needs API 23; below that, speed is never applied.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        sdk23: {
            // The object is built once from speed and then reused on each prepare.
            PlaybackParams params = this.playbackParams;
            if (null == params) {
                params = new PlaybackParams();
                params.setSpeed(speed);
                this.playbackParams = params;
            }
            try {
                LogFacade.debug(TAG, "%x: setPlaybackParams()", identityHash());
                player.setPlaybackParams(params);
                break sdk23;
            } catch (Throwable ex) {
                LogFacade.error(TAG, "failed to set playback params", ex);
                break sdk23;
            }
        }
        return;
    }

    private void applySurface(@Nullable Surface surface)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/view/Surface;)V", new Object[]{this, surface});
            return;
        }
        try {
            LogFacade.debug(TAG, "%x: setSurface(%s)", identityHash(), Objects.toString(surface));
            // Null is passed through and detaches the surface; errors are only logged.
            player.setSurface(surface);
        } catch (Throwable ex) {
            LogFacade.error(TAG, "failed to set surface", ex);
        }
    }


    /*
     * internal events
     */

    private void setState(int state)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(I)V", new Object[]{this, new Integer(state)});
            return;
        }
        // Only real changes post a message, and it is delivered on a later handler turn, after the
        // caller returns.
        final int oldState = this.state;
        if (oldState == state) {
            return;
        }
        this.state = state;
        handler.obtainMessage(MSG_DISPATCH_STATE_CHANGE, state, oldState).sendToTarget();
    }

    private void onProgressTick()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
            return;
        }

        // The tick loop ends by itself once the state leaves PLAYING, because no new tick is
        // posted.
        if (STATE_PLAYING != state) {
            return;
        }

        // Rescheduling every 16 ms gives about 60 ticks a second while playing.
        handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 16);

        final int curr = currentPosition();
        // Repeated positions are skipped; two ticks both reading 1000 ms dispatch only once.
        if (curr == lastProgress) {
            return;
        }

        // The time editor sees each new position before it is dispatched and may issue a seek.
        applyTimeEdit(curr);
        lastProgress = curr;
        dispatchProgress(curr);
    }

    private void seekToEditedTime()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("s.()V", new Object[]{this});
            return;
        }
        // Runs only with a time editor, in a seekable state and with no held seek.
        if (null == timeEditor) {
            return;
        }

        if (!isSeekableState(state)) {
            return;
        }

        if (Integer.MIN_VALUE != pendingSeekPosition) {
            return;
        }

        // The position goes to the editor in microseconds, so 2500 ms becomes 2500000; result 1
        // seeks to the editor's presentation time divided by 1000, and any other result does
        // nothing.
        final int pos_ms = currentPosition();
        final long pts_us = TimeUnit.MILLISECONDS.toMicros(pos_ms);
        final int action = timeEditor.indexOfTime(pts_us);
        switch (action) {
        case 0: // no action
            return;
        case 1: // seek
            seekInternal((int)(timeEditor.getPresentationTime() / 1000L));
            break;
        }
    }

    private void applyTimeEdit(int pos_ms)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(I)V", new Object[]{this, new Integer(pos_ms)});
            return;
        }
        if (null == timeEditor) {
            return;
        }

        if (!isSeekableState(state)) {
            return;
        }

        if (Integer.MIN_VALUE != pendingSeekPosition) {
            return;
        }

        // Result 1 seeks to the presentation time in ms, 2 is only logged, and any other value
        // does nothing.
        final long pts_us = TimeUnit.MILLISECONDS.toMicros(pos_ms);
        final int action = timeEditor.decide(pts_us, 0);

        switch (action) {
        case 0: // no action
            break;
        case 1: // seek
            seekInternal((int)(timeEditor.getPresentationTime() / 1000L));
            break;
        case 2: // drop
            LogFacade.warn(TAG, "time edit: drop action ignored: pts=%d", pts_us);
            break;
        }
    }

    /**
     * Delivered on a later handler turn; handleMessage drops it if the player has been released by
     * then.
     */
    private void postCompletion()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("t.()V", new Object[]{this});
            return;
        }
        handler.sendEmptyMessage(MSG_DISPATCH_COMPLETION);
    }

    /**
     * Used only as the %x prefix in log lines, to tell instances apart.
     */
    private int identityHash()
    {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("u.()I", new Object[]{this})).intValue() : System.identityHashCode(this);
    }

    /**
     * States in which the player holds metadata such as duration; used by getDuration and
     * hasMetadata.
     */
    public static final boolean isActiveState(final int state)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.(I)Z", new Object[]{new Integer(state)})).booleanValue();
        }
        return STATE_PREPARED == state
            || STATE_PAUSED == state
            || STATE_PLAYING == state
            || STATE_STOPPED == state
            || STATE_COMPLETED == state;
    }

    /**
     * States that accept a seek at once; in any other state requestSeek holds the seek for
     * nextState.
     */
    public static final boolean isSeekableState(final int state)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("b.(I)Z", new Object[]{new Integer(state)})).booleanValue();
        }
        return STATE_PREPARED == state
            || STATE_PAUSED == state
            || STATE_PLAYING == state
            || STATE_COMPLETED == state;
    }

    /**
     * The switch has only a default case, so any name throws InstantReloadException with a message
     * naming the string and its hash.
     */
    public static Object ipc$super(StateMachineMediaPlayer stateMachineMediaPlayer, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/tixel/android/media/b"));
        }
    }

    /**
     * Buffering progress is not used beyond forwarding to $ipChange.
     */
    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBufferingUpdate.(Landroid/media/MediaPlayer;I)V", new Object[]{this, mp, new Integer(percent)});
        }
    }

    /**
     * Returns false for every info event, so none is consumed.
     */
    @Override // android.media.MediaPlayer.OnInfoListener
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onInfo.(Landroid/media/MediaPlayer;II)Z", new Object[]{this, mp, new Integer(what), new Integer(extra)})).booleanValue();
        }
        return false;
    }
}
