/*
 * Wraps an android.media.MediaPlayer in a state machine driven on one handler thread:
 * setDataSource, setReady and setActive change the source or two flags, then transitionTo calls
 * nextState repeatedly, issuing attach, prepareAsync, start, pause or stop until the state stops
 * changing. Player callbacks (onPrepared, onCompletion, onSeekComplete) feed back into the same
 * loop, and during playback a handler message every 16 ms polls the position and passes changes to
 * notifyProgress. Seeks asked for in a non-seekable state are kept as pendingSeekPosition and
 * issued on the next pass through a seekable state. An optional TimeSource remaps seek targets and
 * can request jumps while playing and at completion. release clears the handler, which marks the
 * object as released, and most calls then return early.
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

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.taopai.mediafw.impl.TimeSource;

import java.util.concurrent.TimeUnit;

import app.core.FrameRetriever;
import app.core.LogUtils2;
import app.core.MediaSource2;
import app.core.MediaSourceLoader;
import app.core.ThreadCompat;

public final
class SimpleMediaPlayer
	extends MediaComponent
	implements MediaPlayer.OnBufferingUpdateListener
	,MediaPlayer.OnCompletionListener
	,MediaPlayer.OnErrorListener
	,MediaPlayer.OnInfoListener
	,MediaPlayer.OnPreparedListener
	,MediaPlayer.OnSeekCompleteListener
	,Handler.Callback
{
	public static transient volatile IpChange $ipChange;

	/**
	 * States used by nextState; STATE_END is set only by release, and nextState has no case for it
	 * or for STATE_INVALID, so the loop stops at either.
	 */
	private static
	final int STATE_IDLE = 0;

	private static
	final int STATE_INITIALISED = 1;

	/**
	 * nextState has no case for this state, so the loop halts here until onPrepared moves it to
	 * STATE_PREPARED.
	 */
	private static
	final int STATE_PREPARING = 2;

	private static
	final int STATE_PREPARED = 3;

	private static
	final int STATE_PAUSED = 4;

	private static
	final int STATE_STARTED = 5;

	private static
	final int STATE_STOPPED = 6;

	private static
	final int STATE_COMPLETED = 7;

	private static
	final int STATE_END = 8;

	private static
	final int STATE_INVALID = 9;

	/**
	 * Message codes handled by handleMessage on the handler's thread.
	 */
	private static
	final int MSG_POLL_POSITION = 0;

	private static
	final int MSG_STATE_CHANGED = 1;

	private static
	final int MSG_FAKE_SEEK_COMPLETE = 2;

	private static
	final int MSG_COMPLETION = 3;

	private final
	MediaPlayer player;

	private
	MediaSource2 dataSource;

	private
	Surface surface;

	/**
	 * Changed through setState, except in handleCompletion, which writes STATE_PAUSED directly
	 * before rerunning the transitions.
	 */
	private
	int state = 0;

	private
	boolean looping;

	private
	float speed = 1F;

	private
	float volume = 1F;

	private
	boolean muted = false;

	/**
	 * Bit set of FLAG_READY, set by setReady, and FLAG_ACTIVE, set by setActive and cleared when a
	 * non-looping playback completes.
	 */
	private
	int flags = 0;

	private static
	final int FLAG_READY = 0x1;

	private static
	final int FLAG_ACTIVE = 0x2;

	/**
	 * Integer.MIN_VALUE means no pending seek; any other value is a target stored by seekInternal
	 * while unseekable and issued later by nextState.
	 */
	private
	int pendingSeekPosition = Integer.MIN_VALUE;

	/**
	 * Integer.MIN_VALUE until the first seek; onSeekComplete ignores events while it is unset.
	 */
	private
	int seekPosition = Integer.MIN_VALUE;

	/**
	 * Last position pollPosition reported, so a poll that sees the same position reports nothing.
	 */
	private
	int lastReportedPosition = Integer.MIN_VALUE;

	/**
	 * Cached for applyPlaybackSpeed; setPlaybackSpeed nulls it so the next apply builds params
	 * with the new speed.
	 */
	private
	PlaybackParams playbackParams;

	private
	TimeSource timeEditor;

	/**
	 * Null after release, and isReleased tests exactly that.
	 */
	private
	Handler handler;

	public
	SimpleMediaPlayer(MediaPlayer mp)
	{
		// A Handler built without a Looper binds to the constructing thread's Looper, which makes
		// that the only thread checkThread accepts; this object then receives every listener
		// callback from the player.
		handler = new Handler(this);
		player = mp;
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnInfoListener(this);
		player.setOnErrorListener(this);
	}

	public
	SimpleMediaPlayer()
	{
		this(new MediaPlayer());
	}

	@Override
	public
	int getVideoWidth()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("t.()I", new Object[] { this })).intValue();
		}


		return player.getVideoWidth();
	}

	@Override
	public
	int getVideoHeight()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("u.()I", new Object[] { this })).intValue();
		}


		return player.getVideoHeight();
	}

	private
	boolean isReleased()
	{
		final IpChange ipChange = $ipChange;
		return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("c.()Z", new Object[] { this })).booleanValue() : null == handler;
	}

	public
	void setSurface(Surface surface)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Landroid/view/Surface;)V", new Object[] { this, surface });
			return;
		}


		// Throws CalledFromWrongThreadException when not on the handler's thread.
		checkThread();

		if (isReleased()) {
			return;
		}

		// Stored even if player.setSurface fails, because prepareInternal passes it again before
		// every prepare.
		this.surface = surface;

		try {
			player.setSurface(this.surface);
		} catch (Exception e) {
			LogUtils2.logError("SimpleMediaPlayer", "", e);
		}
	}

	public
	void setDataSource(@Nullable String path)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, path });
			return;
		}


		// A null path clears the source, so the IDLE step cannot attach anything and the state
		// stays IDLE.
		setDataSourceInternal(path != null ? new MediaSource2(path) : null);
	}

	public
	void setDataSource(@Nullable Context context, @Nullable Uri uri)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;)V", new Object[] { this, context, uri });
			return;
		}


		// If either argument is null the source is cleared, as with a null path.
		setDataSourceInternal(context != null && uri != null ? new MediaSource2(context, uri) : null);
	}

	private
	void setDataSourceInternal(MediaSource2 source)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ltb/ecr;)V", new Object[] {this, source});
			return;
		}


		checkThread();

		if (isReleased()) {
			return;
		}

		this.dataSource = source;

		// Reset puts the player back to its idle state before the state machine attaches the new
		// source; with FLAG_READY set the loop then runs IDLE to INITIALISED to PREPARING and
		// waits for onPrepared.
		resetPlayer();

		// restart the state machine from idle
		transitionTo(STATE_IDLE);
	}

	public
	void setTimeEditor(TimeSource editor)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/impl/ai;)V", new Object[] { this, editor });
			return;
		}


		// Read by seekTo, applySeekEdit and applyTimeEditPosition; null turns time remapping off.
		timeEditor = editor;
	}

	public
	void setPlaybackSpeed(float speed)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(F)V", new Object[] { this, new Float(speed) });
			return;
		}


		if (this.speed != speed) {
			this.speed = speed;
			// Only a changed speed rebuilds the params; prepareInternal applies them again on each
			// prepare.
			playbackParams = null;
			applyPlaybackSpeed();
		}
	}

	@Override
	public
	boolean isReady()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("q.()Z", new Object[] { this })).booleanValue();
		}


		// True only while playing, whatever FLAG_READY holds.
		switch (state)
		{
		case STATE_STARTED:
			return true;
		default:
			return false;
		}
	}

	public
	void setReady(boolean ready)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Z)V", new Object[] { this, new Boolean(ready) });
			return;
		}


		checkThread();

		// FLAG_READY gates preparing: without it INITIALISED and STOPPED do nothing and the
		// playback states stop the player.
		if (ready) {
			flags |= FLAG_READY;
		} else {
			flags &= ~FLAG_READY;
		}

		// Reruns the transitions from the current state so the new flag takes effect at once.
		applyState();
	}

	@Override
	public
	boolean isEnded()
	{
		final IpChange ipChange = $ipChange;
		// Reports the FLAG_ACTIVE bit.
		return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("r.()Z", new Object[] { this })).booleanValue() : hasFlag(FLAG_ACTIVE);
	}

	@Override
	public
	void setActive(boolean active)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("c.(Z)V", new Object[] { this, new Boolean(active) });
			return;
		}


		checkThread();

		// With FLAG_READY set, setting this starts playback from PREPARED, PAUSED or COMPLETED,
		// and clearing it pauses STARTED.
		if (active) {
			flags |= FLAG_ACTIVE;
		} else {
			flags &= ~FLAG_ACTIVE;
		}

		applyState();
	}

	public
	boolean seekTo(int position)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("a.(I)Z", new Object[] { this, new Integer(position) })).booleanValue();
		}


		// Returns false after release without touching the player.
		if (isReleased()) {
			LogUtils2.logError("SimpleMediaPlayer", "seekTo called on a dead player");
			return false;
		}

		// apply time editing here!

		position = timeEditor != null ? (int)(timeEditor.convertTime(TimeUnit.MILLISECONDS.toMicros(position)) / 1000L) : position;

		// With a time editor the target is converted to microseconds, mapped by convertTime,
		// divided back by 1000 and truncated, e.g. 1500 ms goes in as 1,500,000.
		return seekInternal(position);
	}

	private
	boolean seekInternal(int position)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("d.(I)Z", new Object[] { this, new Integer(position) })).booleanValue();
		}


		// The target is kept for later, overwriting any earlier pending one, and nextState issues
		// it on reaching a seekable state.
		if (false == isSeekableState(state)) {
			pendingSeekPosition = position;
			return false;
		}

		// Drops a fake completion queued for an earlier target so only the latest one is checked.
		handler.removeMessages(MSG_FAKE_SEEK_COMPLETE);

		// Clamps to [0, duration] using getStatus, e.g. with 10000 ms duration a target of 12000
		// becomes 10000 and -5 becomes 0.
		seekPosition = MathUtils.clamp(position, 0, getStatus());

		// The fake event goes through the handler, so it arrives after this call returns, like a
		// real onSeekComplete.
		if (seekPosition == getCurrentPosition()) {
			// if no seek will be performed, generate fake onSeekComplete for state synchronisation.
			handler.obtainMessage(MSG_FAKE_SEEK_COMPLETE).sendToTarget();
		} else {
			seekPlayer(seekPosition);
		}

		// True means a seek was issued or faked, not that it has finished.
		return true;
	}

	public
	void setVolume(float volume)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(F)V", new Object[] { this, new Float(volume) });
			return;
		}


		checkThread();

		if (isReleased()) {
			// ignored
			return;
		}

		// Kept apart from muted so unmuting restores this level; startInternal applies it again on
		// every start.
		this.volume = volume;

		applyVolume();
	}

	public
	void setMuted(boolean muted)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Z)V", new Object[] { this, new Boolean(muted) });
			return;
		}


		checkThread();

		if (isReleased()) {
			// ignored
			return;
		}

		this.muted = muted;

		applyVolume();
	}

	public
	void setLooping(boolean looping)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("d.(Z)V", new Object[] { this, new Boolean(looping) });
			return;
		}


		// Read only by handleCompletion when playback reaches the end.
		this.looping = looping;
	}

	@Override
	public
	int getStatus()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("s.()I", new Object[] { this })).intValue();
		}


		// Reports the media duration in milliseconds, or 0 after release.
		int duration = 0;

		if (isReleased()) {
			return duration;
		}

		// STATE_STOPPED counts as a playback state here; before that the duration is read from the
		// data source through FrameRetriever, and without a source it stays 0.
		if (isPlaybackState(state)) {
			duration = player.getDuration();
		} else {
			LogUtils2.logError("SimpleMediaPlayer", "accessing duration when the player is not ready");

			// if the player is no ready, obtain duration manually
			if (dataSource != null) {
				duration = (int)FrameRetriever.getDuration(dataSource, 0L);
			}
		}

		// Negative durations become 0, e.g. -1 gives 0; values above 36,000,000 ms (ten hours) are
		// logged but returned unchanged.
		if (duration < 0) {
			duration = 0;
		}
		else
		if (duration > 36000000) {
			LogUtils2.logError("SimpleMediaPlayer", "duration is too large %d", duration);
		}

		return duration;
	}

	public
	void release()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.()V", new Object[] { this });
			return;
		}


		// setState posts through the handler, so it runs before the handler is cleared; a second
		// release finds the state already END and posts nothing.
		setState(STATE_END);

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			// marks the player as released
			handler = null;
		}

		// The surface given to setSurface is released here, so callers must not use it after
		// release.
		if (surface != null && surface.isValid()) {
			surface.release();
			surface = null;
		}

		player.release();
	}

	public
	int getCurrentPosition()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("b.()I", new Object[] { this })).intValue();
		}


		int position = 0;

		if (isReleased()) {
			return position;
		}

		// After completion the duration is reported in place of the player's position, so the
		// final progress equals the end.
		if (state == STATE_COMPLETED) {
			// get the actual duration
			position = getStatus();
		} else {
			// If the player throws, the error is logged and 0 is returned.
			try {
				position = player.getCurrentPosition();
			} catch (Exception e) {
				LogUtils2.logError("SimpleMediaPlayer", "", e);
			}
		}

		return position;
	}

	private
	void checkThread()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("d.()V", new Object[] { this });
			return;
		}


		// After release the check is skipped; seekTo, setLooping, setTimeEditor and
		// setPlaybackSpeed do not call it.
		if (false == isReleased() && false == ThreadCompat.isCurrentThread(handler)) {
			throw new CalledFromWrongThreadException();
		}
	}

	@Override
	public
	boolean handleMessage(Message msg)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[] { this, msg })).booleanValue();
		}


        // MSG_STATE_CHANGED carries the new state in arg1 and the previous one in arg2, as
        // setState builds it; MSG_COMPLETION is dropped if the player was released after it was
        // posted.
        switch (msg.what)
        {
        case MSG_STATE_CHANGED:
        	notifyStateChanged(msg.arg1, msg.arg2);
            break;
        case MSG_POLL_POSITION:
            pollPosition();
            break;
        case MSG_FAKE_SEEK_COMPLETE:
        	dispatchFakeSeekComplete();
        	break;
        case MSG_COMPLETION:
        	if (false == isReleased())
        	{
            	notifyCompletion();
        	}
        	break;
        }

		return false;
	}

	@Override
	public
	void onPrepared(MediaPlayer mp)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[] { this, mp });
			return;
		}


		LogUtils2.logDebug("SimpleMediaPlayer", "onPrepared state=%d", state);

		// Only STATE_PREPARING advances; transitionTo then continues, e.g. with both flags set
		// PREPARED goes straight on to STARTED, and with FLAG_READY cleared meanwhile it stops the
		// player.
		switch (state)
		{
		case STATE_PREPARING:
			transitionTo(STATE_PREPARED);
			break;
		default:
			LogUtils2.logWarn("SimpleMediaPlayer", "unexpected prepared event");
			break;
		}
	}

	@Override
	public
	void onCompletion(MediaPlayer mp)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", new Object[] { this, mp });
			return;
		}


		LogUtils2.logDebug("SimpleMediaPlayer", "onCompletion state=%d", state);

		// A completion while paused goes through finishPlayback, while playing through
		// handleCompletion, which can loop; other states only log.
		switch (state)
		{
		case STATE_PAUSED:
			finishPlayback();
			break;
		case STATE_STARTED:
			handleCompletion();
			break;
		default:
			LogUtils2.logError("SimpleMediaPlayer", "onCompletion unexpected");
			break;
		}
	}

	private
	void finishPlayback()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("e.()V", new Object[] { this });
			return;
		}


		// applySeekEdit may seek first, then MSG_COMPLETION is queued ahead of the state message
		// that transitionTo posts.
		applySeekEdit();
		notifyStateChanged();
		// state should be set to STATE_COMPLETED
		transitionTo(STATE_COMPLETED);
	}

	private
	void handleCompletion()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("f.()V", new Object[] { this });
			return;
		}


		// before transition
		state = STATE_PAUSED;
		// The direct write to PAUSED above posts no message, so the final setState reports PAUSED
		// as the previous state; the full duration is reported as the last progress.
		notifyProgress(getStatus());
		applySeekEdit();

		int nextState = state;

		// A failed restart leads to STATE_INVALID, which nextState leaves as it is.
		if (looping) {
			nextState = startInternal() ? STATE_STARTED : STATE_INVALID;
		}
		else
		if (state == STATE_PAUSED) {
			// Clearing FLAG_ACTIVE keeps nextState from restarting COMPLETED; a caller must call
			// setActive(true) to play again.
			flags &= ~FLAG_ACTIVE;
			nextState = STATE_COMPLETED;
		}

		// The handler delivers MSG_COMPLETION before the MSG_STATE_CHANGED that transitionTo
		// posts, since it is queued first.
		notifyStateChanged();
		transitionTo(nextState);
	}

	@Override
	public
	void onSeekComplete(MediaPlayer mp)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onSeekComplete.(Landroid/media/MediaPlayer;)V", new Object[] { this, mp });
			return;
		}


		LogUtils2.logDebug("SimpleMediaPlayer", "onSeekComplete state=%d position=%d vs %d", state, seekPosition, getCurrentPosition());

		// ignore fake event
		if (false == isSeekableState(state) || Integer.MIN_VALUE == seekPosition) {
			LogUtils2.logWarn("SimpleMediaPlayer", "seek complete ignored");
			return;
		}

		// report the seek position
		switch (state)
		{
		// Only positions reached while not playing are reported here; while STARTED, pollPosition
		// reports them.
		case STATE_PREPARED:
		case STATE_PAUSED:
		case STATE_COMPLETED:
			notifyProgress(seekPosition);
			break;
		default:
			break;
		}
	}

	@Override
	public
	void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onBufferingUpdate.(Landroid/media/MediaPlayer;I)V", new Object[] { this, mp, new Integer(percent) });
			return;
		}
	}

	@Override
	public
	boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("onInfo.(Landroid/media/MediaPlayer;II)Z", new Object[] { this, mp, new Integer(what), new Integer(extra) })).booleanValue();
		}


		return false;
	}

	@Override
	public
	boolean onError(MediaPlayer mp, int what, int extra)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", new Object[] { this, mp, new Integer(what), new Integer(extra) })).booleanValue();
		}


		// Returning true marks the error handled, so MediaPlayer does not follow it with
		// onCompletion; the state is left unchanged.
		return true;
	}

	private
	void dispatchFakeSeekComplete()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("g.()V", new Object[] { this });
			return;
		}


		// The state may have changed between posting and delivery, so it is checked again.
		if (false == isSeekableState(state)) {
			LogUtils2.logWarn("SimpleMediaPlayer", "onFakeSeekComplete ignored in non seekable state: %d", state);
			return;
		}

		// Reports only if the player still sits at the target; a newer seek that moved it
		// suppresses this report.
		if (getCurrentPosition() == seekPosition) {
			notifyProgress(seekPosition);
		}
	}

	private
	void applyState()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("h.()V", new Object[] { this });
			return;
		}


		// Reruns the loop from the current state so flag changes are applied.
		transitionTo(state);
	}

	private
	void transitionTo(int nextState)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("f.(I)V", new Object[] { this, new Integer(nextState) });
			return;
		}


		// Each nextState call performs at most one player action; the loop ends when a step
		// returns its input, e.g. from PREPARED with both flags set: PREPARED to STARTED, then
		// STARTED stays.
		for (;;) {
			int oldState = nextState;

			nextState = nextState(nextState);

			if (oldState == nextState) {
				// no more state transition
				break;
			}

			LogUtils2.logDebug("SimpleMediaPlayer", "doTransition %d -> %d", oldState, nextState);
		}

		// the whole state transition procedure is atomic
		if (state != nextState) {
			// Only the final state is stored and posted, e.g. IDLE to PREPARING arrives as one
			// change with no INITIALISED message.
			setState(nextState);
		}
	}

	private
	int nextState(int currentState)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number)ipChange.ipc$dispatch("g.(I)I", new Object[] { this, new Integer(currentState) })).intValue();
		}


		int nextState = currentState;

		// After release the input is returned unchanged, which ends the transition loop.
		if (isReleased()) {
			LogUtils2.logError("SimpleMediaPlayer", "attempting to operate on a dead MediaPlayer", new Exception());
			return nextState;
		}

		// The pending target is issued when the state being stepped through is seekable, and
		// seekPosition is set so onSeekComplete will report it.
		if (pendingSeekPosition != Integer.MIN_VALUE && isSeekableState(nextState)) {
			seekPosition = pendingSeekPosition;
			seekPlayer(pendingSeekPosition);
			pendingSeekPosition = Integer.MIN_VALUE;
		}

		switch (nextState)
		{
		// With no source or a failed attach the state stays IDLE.
		case STATE_IDLE:
			// attach the data source
			if (attachDataSource()) {
				nextState = STATE_INITIALISED;
			}
			break;
		case STATE_INITIALISED:
			// try to prepare the player
			if (hasFlag(FLAG_READY)) {
				if (prepareInternal()) {
					nextState = STATE_PREPARING;
				}
			}
			break;
		// playback states
		case STATE_PREPARED:
		case STATE_PAUSED:
		case STATE_COMPLETED:
			if (false == hasFlag(FLAG_READY)) {
				if (stopInternal()) {
					nextState = STATE_STOPPED;
				}
			} else if (hasFlag(FLAG_ACTIVE)) {
				if (startInternal()) {
					nextState = STATE_STARTED;
				} else {
					nextState = STATE_INVALID;
				}
			}
			break;
		// Clearing FLAG_READY stops the player and clearing FLAG_ACTIVE pauses it; a failed pause
		// ends in STATE_INVALID, a failed stop keeps STARTED.
		case STATE_STARTED:
			if (false == hasFlag(FLAG_READY)) {
				if (stopInternal()) {
					nextState = STATE_STOPPED;
				}
			} else if (false == hasFlag(FLAG_ACTIVE)) {
				if (pauseInternal()) {
					nextState = STATE_PAUSED;
				} else {
					nextState = STATE_INVALID;
				}
			}
			break;
		// A stopped player must prepare again before it can play.
		case STATE_STOPPED:
			if (hasFlag(FLAG_READY)) {
				if (prepareInternal()) {
					nextState = STATE_PREPARING;
				}
			}
			break;
		}

		return nextState;
	}

	private
	boolean hasFlag(int flag)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("h.(I)Z", new Object[] { this, new Integer(flag) })).booleanValue();
		}


		// True only when every bit of flag is set.
		return flag == (flags & flag);
	}

	private
	boolean attachDataSource()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("i.()Z", new Object[] { this })).booleanValue();
		}


		// A null source returns false, so the state stays IDLE.
		if (dataSource != null) {
			try {
				MediaSourceLoader.setDataSource(player, dataSource);
			} catch (Exception e) {
				LogUtils2.logError("SimpleMediaPlayer", "", e);
				return false;
			}

			return true;
		}

		return false;
	}

	private
	boolean prepareInternal()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("j.()Z", new Object[] { this })).booleanValue();
		}


		// Speed and the stored surface are applied before each asynchronous prepare, whose result
		// arrives in onPrepared; true means only that the request was issued.
		applyPlaybackSpeed();

		try {
			player.setSurface(surface);
			player.prepareAsync();
		} catch (Exception e) {
			LogUtils2.logError("SimpleMediaPlayer", "", e);
			return false;
		}

		return true;
	}

	private
	boolean startInternal()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("k.()Z", new Object[] { this })).booleanValue();
		}


		// Volume and mute are applied before every start.
		applyVolume();

		try {
			player.start();
		} catch (Exception e) {
			LogUtils2.logError("SimpleMediaPlayer", "", e);
			return false;
		}

		// Starts the polling chain only if none is queued, so repeated starts never double it;
		// pollPosition then reschedules itself.
		if (false == handler.hasMessages(MSG_POLL_POSITION)) {
			handler.sendEmptyMessageDelayed(MSG_POLL_POSITION, 16L);
		}

		return true;
	}

	private
	boolean pauseInternal()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("l.()Z", new Object[] { this })).booleanValue();
		}


		// A failed pause makes nextState choose STATE_INVALID.
		try {
			player.pause();
		} catch (Exception e) {
			LogUtils2.logError("SimpleMediaPlayer", "", e);
			return false;
		}

		return true;
	}

	private
	boolean stopInternal()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("m.()Z", new Object[] { this })).booleanValue();
		}


		// A failed stop leaves the state as it was.
		try {
			player.stop();
		} catch (Exception e) {
			LogUtils2.logError("SimpleMediaPlayer", "", e);
			return false;
		}

		return true;
	}

	private
	void seekPlayer(int position)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("i.(I)V", new Object[] { this, new Integer(position) });
			return;
		}


		// Errors are only logged; the result arrives later in onSeekComplete.
		try {
			player.seekTo(position);
		} catch (Exception e) {
			LogUtils2.logError("SimpleMediaPlayer", "", e);
		}
	}

	private
	void resetPlayer()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("n.()V", new Object[] { this });
			return;
		}


		// Errors are logged and setDataSourceInternal still runs the transitions from IDLE.
		try {
			player.reset();
		} catch (Exception e) {
			LogUtils2.logError("SimpleMediaPlayer", "", e);
		}
	}

	private
	void applyVolume()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("o.()V", new Object[] { this });
			return;
		}


		// Muted sends 0 to both channels; otherwise the stored volume, e.g. 0.5 gives
		// setVolume(0.5, 0.5).
		final float temporaryVolume = muted ? 0F : this.volume;

		try {
			player.setVolume(temporaryVolume, temporaryVolume);
		} catch (Throwable e) {
			LogUtils2.logError("SimpleMediaPlayer", "failed to set volume", e);
		}
	}

	private
	void applyPlaybackSpeed()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("p.()V", new Object[] { this });
			return;
		}


		// PlaybackParams exists from API 23; below that the speed is never applied.
		if (Build.VERSION.SDK_INT >= 23)
		{
			// Reuses the cached params until setPlaybackSpeed clears them.
			if (null == playbackParams)
			{
				playbackParams = new PlaybackParams();
				playbackParams.setSpeed(speed);
			}

			try {
				player.setPlaybackParams(playbackParams);
			} catch (Throwable e) {
				LogUtils2.logError("SimpleMediaPlayer", "failed to set playback params", e);
			}
		}
	}

	private
	void setState(int oldState)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("j.(I)V", new Object[] { this, new Integer(oldState) });
			return;
		}


		// The parameter holds the requested state; after the swap oldState holds the previous one,
		// and the message carries new in arg1 and previous in arg2.
		if (state != oldState)
		{
			int nextState = oldState;
			oldState = this.state;
			this.state = nextState;

			handler.obtainMessage(MSG_STATE_CHANGED, nextState, oldState).sendToTarget();
		}
	}

	private
	void pollPosition()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("w.()V", new Object[] { this });
			return;
		}


		// Leaving STARTED ends the polling chain; startInternal begins a new one.
		if (STATE_STARTED != state) {
			return;
		}

		// Rescheduled before reporting, so a 16 ms cadence holds while playing.
		handler.sendEmptyMessageDelayed(MSG_POLL_POSITION, 16L);

		int progress = getCurrentPosition();

		// Only changed positions are handled; applyTimeEditPosition may seek before the position
		// is reported.
		if (progress != lastReportedPosition) {
			applyTimeEditPosition(progress);

			lastReportedPosition = progress;

			notifyProgress(progress);
		}
	}

	private
	void applySeekEdit()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("x.()V", new Object[] { this });
			return;
		}


		// Skipped when there is no editor, the state cannot seek, or a seek is still pending.
		if (null == timeEditor || false == isSeekableState(state) || Integer.MIN_VALUE != pendingSeekPosition) {
			return;
		}

		int progress = getCurrentPosition();
		long timestamp = TimeUnit.MILLISECONDS.toMicros(progress);

		// The position goes in as microseconds; a jump target from getPresentationTime comes back
		// in microseconds and is divided by 1000, e.g. 2,000,000 becomes 2000 ms.
		switch (timeEditor.indexOfTime(timestamp))
		{
		case 1:
			// the time editor asks for a seek
			seekInternal((int)(timeEditor.getPresentationTime() / 1000L));
			break;
		}
	}

	private
	void applyTimeEditPosition(int progress)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("k.(I)V", new Object[] { this, new Integer(progress) });
			return;
		}


		if (null == timeEditor || false == isSeekableState(state) || Integer.MIN_VALUE != pendingSeekPosition) {
			return;
		}

		// Milliseconds to microseconds, e.g. 1234 ms becomes 1,234,000.
		final long timestamp = TimeUnit.MILLISECONDS.toMicros(progress);

		// change the player's playback time
		switch (timeEditor.decide(timestamp, 0))
		{
		case 1:
			// the time editor asks for a seek
			seekInternal((int)(timeEditor.getPresentationTime() / 1000L));
			break;
		case 2:
			// the time editor asks to drop the frame
			LogUtils2.logWarn("SimpleMediaPlayer", "time edit: drop action ignored: pts=%d", timestamp);
			break;
		}
	}

	private
	void notifyStateChanged()
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("y.()V", new Object[] { this });
			return;
		}


		// Posts MSG_COMPLETION; handleMessage calls notifyCompletion later on the handler thread
		// unless released by then.
		handler.sendEmptyMessage(MSG_COMPLETION);
	}

	public static final
	boolean isPlaybackState(int state)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("b.(I)Z", new Object[] { new Integer(state) })).booleanValue();
		}


		// Includes STATE_STOPPED, so getStatus asks the player for the duration there;
		// isSeekableState leaves it out.
		switch (state)
		{
		case STATE_PREPARED:
		case STATE_PAUSED:
		case STATE_STARTED:
		case STATE_STOPPED:
		case STATE_COMPLETED:
			return true;
		default:
			return false;
		}
	}

	public static final
	boolean isSeekableState(int state)
	{
		final IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("c.(I)Z", new Object[] { new Integer(state) })).booleanValue();
		}


		// Seeks are issued only in these states; any other state turns a seek into a pending one.
		switch (state)
		{
		case STATE_PREPARED:
		case STATE_PAUSED:
		case STATE_STARTED:
		case STATE_COMPLETED:
			return true;
		default:
			return false;
		}
	}
}
