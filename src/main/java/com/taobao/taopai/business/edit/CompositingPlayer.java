/*
 * Plays a project's video track through one looping media player and its audio track through a
 * second looping player, keeps the audio position in step with the video, and drives the
 * compositing stage's frame timestamps from video progress. Binding a project stores it and pushes
 * its effect group, text and image tracks, scene and audio settings to the stage and the audio
 * player. It then subscribes to a Single that delivers the video track and sets the video player's
 * source when the track arrives. Video callbacks reach the private handlers through the listener
 * classes and the public wrappers at the end: progress schedules a stage timestamp, completion
 * rewinds audio and the stage, and size changes switch the audio player on or off. The project,
 * trackIndex and cachedAudioOffset fields are shared by these paths, and the audio seek and most
 * refresh steps do nothing while project is null.
 */
package com.taobao.taopai.business.edit;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectSceneBuilder;
import com.taobao.taopai.business.project.TemplateLoader;
import com.taobao.taopai.media.MediaComponent;
import com.taobao.taopai.media.SimpleMediaPlayer;
import com.taobao.taopai.mediafw.AudioTrackNodes;
import com.taobao.taopai.mediafw.impl.TimeSource;
import com.taobao.taopai.stage.LegacyCompositor;
import com.taobao.taopai.stage.TextureFrameSource;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TimeEdit;
import com.taobao.tixel.dom.v1.TimeRangeEdit;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.NleUtils;

import app.core.ErrorReporter3;
import app.core.ErrorReporterFactory;
import app.core.LogUtils2;
import app.core.ProjectEditor;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CompositingPlayer extends ProjectEditor
	implements SurfaceHolder.Callback
{
    /**
     * When this is set, each method that reads it hands its call and arguments to ipc$dispatch and
     * skips its own body, returning the dispatch result where the method returns a value.
     */
    public static transient volatile IpChange $ipChange;
	/**
	 * Compositor that receives the scene, tracks and effect group; its TextureFrameSource element
	 * provides the surface the video player renders into.
	 */
	private final LegacyCompositor stage;

	/**
	 * Taken from the stage in the constructor; its SurfaceHolder callbacks hand the surface to the
	 * video player, and its scheduled timestamps follow video progress.
	 */
	private TextureFrameSource stageController;

	private final SimpleMediaPlayer videoPlayer;
	/**
	 * Plays the project's audio track separately from the video; seekAudio maps video positions
	 * onto it.
	 */
	private final SimpleMediaPlayer audioPlayer;

	private final ProjectSceneBuilder projectLoader;

	private DefaultProject project;

	/**
	 * Pending video-track load; it is replaced on every new subscribe and disposed on close.
	 */
	private Disposable trackSubscription;

	/**
	 * Audio start offset scaled by 1000. Integer.MAX_VALUE means no video track has loaded yet, so
	 * seekAudio computes the offset from the audio track instead. It is set from the loaded video
	 * track's in-point, e.g. 2.5 becomes 2500.
	 */
	private int cachedAudioOffset = Integer.MAX_VALUE;
	/**
	 * Index used for the effect-group and audio-track lookups; it is -1 until setTrack is called.
	 */
	private int trackIndex = -1;

	private final ErrorReporter3 errorReporter = ErrorReporterFactory.createReporter();

	/**
	 * Wires the player callbacks back into this instance: completion goes to onReset, value
	 * updates to onSeek, video size changes to onVideoSizeChanged and audio size changes to
	 * onAudioPositionChanged.
	 */
	public CompositingPlayer(Context context, Handler handler, LegacyCompositor stage) {
		this.stage = stage;

		this.stageController = stage.getElement(TextureFrameSource.class);
		// Surface events from the stage element are routed to surfaceCreated and surfaceDestroyed,
		// which attach and detach the video output.
		this.stageController.getHolder().addCallback(this);

		videoPlayer = new SimpleMediaPlayer();
		videoPlayer.setLooping(true);

		audioPlayer = new SimpleMediaPlayer();
		audioPlayer.setLooping(true);

		this.videoPlayer.setOnCompleteListener(new PlayerResetListener(this));
		this.videoPlayer.setOnValueListener(new PlayerSeekListener(this));
		this.videoPlayer.setOnSizeChangeListener(new PlayerSizeListener(this));
		this.audioPlayer.setOnSizeChangeListener(new PlayerAudioSyncListener(this));

		TemplateLoader loader = new TemplateLoader(context.getAssets());
		this.projectLoader = new ProjectSceneBuilder(loader);
	}

	private void onVideoSizeChanged(MediaComponent player, int w, int h) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/media/aw;II)V", new Object[] { this, player, new Integer(w), new Integer(h) });
            return;
        }
		notifyVideoSizeChanged(w, h);

		// The audio player's active state mirrors the video player's readiness on every video size
		// change.
		if (player.isReady()) {
			audioPlayer.setActive(true);
		}
		else {
			audioPlayer.setActive(false);
		}
	}

	private void onSeek(MediaComponent player, int position) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/media/aw;I)V", new Object[] { this, player, new Integer(position) });
            return;
        }
		notifyProgress(position);
		// Position is in milliseconds and the stage takes nanoseconds, e.g. 1500 ms is scheduled
		// as 1,500,000,000 ns.
		stageController.scheduleTimestamp(TimeUnit.MILLISECONDS.toNanos(position));
	}

	private void onReset(MediaComponent player) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/media/aw;)V", new Object[] { this, player });
            return;
        }
		notifyCompletion();

		// seekAudio still adds the audio offset, so audio restarts at offset modulo the audio
		// player's status value rather than necessarily at 0.
		seekAudio(0);
		stageController.scheduleTimestamp(0L);
	}

	private void onAudioPositionChanged(MediaComponent player, int w, int h) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/media/aw;II)V", new Object[] { this, player, new Integer(w), new Integer(h) });
            return;
        }
		// Only an audio player that is not ready is re-seeked to the video player's current
		// position; a ready one is left where it is.
		if (!audioPlayer.isReady()) {
			seekAudio(videoPlayer.getCurrentPosition());
		}
	}

	@Override
	public void start() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[] { this });
            return;
        }
		// Passes true to setMuted, which forwards it to setReady on both players.
		setMuted(true);
	}

	@Override
	public void pause() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[] { this });
            return;
        }
		// Deactivates the video player through prepareOutput, then starts the stage.
		prepareOutput();
		stage.start();
	}

	@Override
	public void stop() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[] { this });
            return;
        }
		// The stage stops before releaseOutput reactivates the video player.
		stage.stop();
		releaseOutput();
	}

	@Override
	public void flush() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[] { this });
            return;
        }
		setMuted(false);
	}

	@Override
	public void setProject(@NonNull Project project) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;)V", new Object[] { this, project });
            return;
        }
		// Any Project that is not a DefaultProject makes this cast throw ClassCastException.
		final DefaultProject defaultProject = (DefaultProject)project;
		this.openProject(defaultProject, defaultProject.getSnapshotVideoTrack());
	}

	@Override
	public void openProject(@NonNull Project project, @NonNull VideoTrack videoTrack) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lcom/taobao/tixel/dom/v1/VideoTrack;)V", new Object[] { this, project, videoTrack });
            return;
        }
		// A null track leaves the current project, stage and players untouched.
		if (videoTrack != null) {
			this.bindProject(project, Single.just(videoTrack));
		}
	}

	private void bindProject(Project project, Single<VideoTrack> trackLoader) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Lio/reactivex/ag;)V", new Object[] { this, project, trackLoader });
            return;
        }
		// Assigned first because every apply step below reads this.project, not the parameter.
		this.project = (DefaultProject)project;

		this.stage.resize(project.getWidth(), project.getHeight());

		if (project != null) {
			this.stage.saveProject(project);
		}

		// Order: effect group, text and image tracks, stage deactivated, scene built, project
		// bound to the stage, audio configured, and last the asynchronous video-track load, whose
		// callback sets the video source later.
		this.flushLegacy();
		this.applyTextTracks();
		this.applyImageTracks();
		this.resetStageFlags();
		this.applyProjectSettings();
		this.applyVideoTrack();
		this.applyAudioTrack();
		this.subscribeVideoTrack(trackLoader);
	}

    @Override
    public void setTrack(final int i) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[] { this, i });
            return;
        }
        // Effect-group and audio lookups use this index, but nothing is reapplied here;
        // setContentType with the matching flags does that.
        this.trackIndex = i;
        this.stage.setTrackIndex(i);
    }

	@Override
	public int getDuration() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[] { this })).intValue();
        }
		// Returns the stored track index, which is -1 if setTrack was never called.
		return this.trackIndex;
	}

    @Override
    public void beginRecording() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[] { this });
            return;
        }
        // Rebinds the current project to the stage.
        this.applyVideoTrack();
    }

    @Override
    public void endRecording() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[] { this });
            return;
        }
        // Reloads the audio player's source, volume, mute and trim from the project.
        this.applyAudioTrack();
    }

    @Override
    public void cancelRecording() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[] { this });
            return;
        }
        // Restarts the snapshot video-track load, replacing any pending one.
        this.applySnapshotTrack();
    }

	public void refreshImageTracks() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[] { this });
            return;
        }
		this.applyImageTracks();
	}

	@Override
	public void resumeLegacy() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[] { this });
            return;
        }
		this.applyTextTracks();
	}

	@Override
	public void seekLegacy() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[] { this });
            return;
        }
		this.applySnapshotTrack();
	}

	@Override
	public void prepareOutput() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.()V", new Object[] { this });
            return;
        }
		setActive(false);
	}

	@Override
	public void releaseOutput() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.()V", new Object[] { this });
            return;
        }
		setActive(true);
	}

	@Override
	public void flushLegacy() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n.()V", new Object[] { this });
            return;
        }
		if (this.project != null) {
			// The effect group is looked up for the current trackIndex, so setTrack must run first
			// when switching tracks.
			final TrackGroup effectTrackGroup = this.project.getEffectTrackGroup(this.trackIndex);
			this.stage.setEffectGroup(effectTrackGroup);
		}
	}

	@Override
	public void seekTo(int position) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(I)V", new Object[] { this, position });
            return;
        }
		videoPlayer.seekTo(position);
		// Audio gets the same position as video; seekAudio adds the offset and wraps the result.
		seekAudio(position);
	}

	private void seekAudio(int position) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(I)V", new Object[] { this, position });
            return;
        }
		if (this.project != null) {
			final AudioTrack audioTrack = NleUtils.findAudioTrack(this.project, this.trackIndex);
			if (audioTrack != null) {
				final int status = this.audioPlayer.getStatus();
				// A non-positive status skips the seek with a warning. Otherwise the target wraps
				// by the status value: offset 1500, position 9000 and status 8000 seek to (1500 +
				// 9000) % 8000 = 2500.
				if (status <= 0) {
					LogUtils2.logWarn("CompositingPlayer", "audio player not ready", new Object[0]);
				}
				else {
					// Until a video track has loaded, the offset is recomputed from the audio
					// track on every call and is never stored.
					final int n = (Integer.MAX_VALUE == this.cachedAudioOffset) ? this.computeAudioOffset(audioTrack) : this.cachedAudioOffset;
					this.audioPlayer.seekTo((n + position) % status);
				}
			}
		}
	}

	@Override
	public void close() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("close.()V", new Object[] { this });
            return;
        }
		// The pending track load is disposed first, so its callback cannot reach the players after
		// they are released.
		if (this.trackSubscription != null) {
			this.trackSubscription.dispose();
			this.trackSubscription = null;
		}
		videoPlayer.release();
		audioPlayer.release();
		stage.close();
	}

	// Refreshes the parts of the composition selected by the change flags.
	@Override
	public void setContentType(int contentType) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(I)V", new Object[] { this, contentType });
            return;
        }
		if (this.project != null) {
			// The low four bits go straight to the stage, and each higher bit runs one refresh
			// step in the order below. For example, 0x90 runs flushLegacy and then endRecording,
			// and 0x3 only calls refreshFromProject.
			if ((contentType & 0xF) != 0x0) {
				this.stage.refreshFromProject(this.project, contentType);
			}
			if ((contentType & 0x80) != 0x0) {
				this.flushLegacy();
			}
			if ((contentType & 0x200) != 0x0) {
				this.seekLegacy();
			}
			if ((contentType & 0x40) != 0x0) {
				this.resumeLegacy();
			}
			if ((contentType & 0x100) != 0x0) {
				this.refreshImageTracks();
			}
			if ((contentType & 0x20) != 0x0) {
				this.cancelRecording();
			}
			if ((contentType & 0x10) != 0x0) {
				this.endRecording();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder sh) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[] { this, sh });
            return;
        }
		// Video output goes to the surface held by the stage's TextureFrameSource.
		videoPlayer.setSurface(sh.getSurface());
	}

	@Override
	public void surfaceChanged(SurfaceHolder sh, int i, int j, int k) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[] { this, sh, i, j, k });
        }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder sh) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[] { this, sh });
            return;
        }
		// Detaches the video output when the stage surface goes away.
		videoPlayer.setSurface((Surface)null);
	}

	private void resetStageFlags() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.()V", new Object[] { this });
            return;
        }
		// Deactivates the stage before bindProject sets the new scene and binds the project.
		stage.setActive(false);
	}

	private void applyProjectSettings() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("x.()V", new Object[] { this });
            return;
        }
		if (this.project != null) {
			// The scene is built from the project by the builder that uses the asset-backed
			// template loader.
			this.stage.setScene(this.projectLoader.buildScene(this.project));
		}
	}

	private void applyVideoTrack() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("y.()V", new Object[] { this });
            return;
        }
		if (this.project != null) {
			this.stage.bindProject(this.project);
		}
	}

	private void applyAudioTrack() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("z.()V", new Object[] { this });
            return;
        }
		if (this.project != null) {
			final AudioTrack audioTrack = NleUtils.findAudioTrack(this.project, this.trackIndex);
			// With no audio track at the current index, the audio source and time editor are both
			// cleared.
			if (audioTrack == null) {
				this.audioPlayer.setDataSource((String)null);
				this.audioPlayer.setTimeEditor((TimeSource)null);
			}
			else {
				this.audioPlayer.setDataSource(audioTrack.getPath());
				this.audioPlayer.setVolume(audioTrack.getVolume());
				this.audioPlayer.setMuted(audioTrack.isMute());

				// The trim node built from the audio track becomes the player's time editor.
				final TimeSource trimNode = AudioTrackNodes.createTrimNode(audioTrack);
				this.audioPlayer.setTimeEditor(trimNode);
			}
		}
	}

	private void applySnapshotTrack() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("A.()V", new Object[] { this });
            return;
        }
		if (this.project != null) {
			this.subscribeVideoTrack(this.project.getSnapshotVideoTrack());
		}
	}

	private void subscribeVideoTrack(Single<VideoTrack> trackLoader) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lio/reactivex/ag;)V", new Object[] { this, trackLoader });
            return;
        }
        // Disposing the previous subscription cancels a load still in flight, so only the latest
        // Single can set the video source.
        if (this.trackSubscription != null) {
            this.trackSubscription.dispose();
            this.trackSubscription = null;
        }
        this.trackSubscription = trackLoader.subscribe(new TrackLoadCallback(this));
	}

    private void onVideoTrackLoaded(final VideoTrack track, final Throwable t) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/VideoTrack;Ljava/lang/Throwable;)V", new Object[] { this, track, t });
            return;
        }
        // On error the code is 0, the players are left unchanged, and the offset sentinel stays in
        // place.
        if (t != null) {
            this.errorReporter.reportError(0, t);
            return;
        }
        // The load has finished, so the reference is dropped and close has nothing to dispose.
        this.trackSubscription = null;
        this.videoPlayer.setDataSource(track.getPath());
        this.videoPlayer.setVolume(track.getVolume());
        this.videoPlayer.setMuted(NleUtils.isSilent(track));
        // Once cached, this offset replaces the audio track's own range start in later audio
        // seeks.
        this.cachedAudioOffset = (int)(track.getInPoint() * 1000.0f);
    }

	private void applyTextTracks() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("B.()V", new Object[] { this });
            return;
        }
		// Precondition: a project must already be bound, because this.project is read here without
		// a null check.
		final TextTrack[] textTracks = NleUtils.getTextTracks(this.project.getDocument());
		this.stage.setTextTracks(textTracks);
	}

	private void applyImageTracks() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("C.()V", new Object[] { this });
            return;
        }
		// When no project is bound, null is passed to the stage.
		ImageTrack[] imageTracks = null;
		if (project != null) {
			imageTracks = NleUtils.getImageTracks(project);
		}
		this.stage.setImageTracks(imageTracks);
	}

	@Override
	public void setLooping(boolean looping) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[] { this, new Boolean(looping) });
            return;
        }
		videoPlayer.setLooping(looping);
	}

	@Override
	public int getPosition() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("o.()I", new Object[] { this })).intValue();
        }
		// Returns the video player's status value, the same value getStatus returns.
		return videoPlayer.getStatus();
	}

	@Override
	public int getTrackCount() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("p.()I", new Object[] { this })).intValue();
        }
		// Returns the video player's current position.
		return videoPlayer.getCurrentPosition();
	}

	@Override
	public int getTrackEnd(int trackType) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.(I)I", new Object[] { this, trackType })).intValue();
        }
		// Type 0 gives the video player's position, type 1 the audio player's position, and any
		// other type gives 0.
		switch (trackType) {
		case 0:
			return getTrackCount();
		case 1:
			return audioPlayer.getCurrentPosition();
		default:
			return 0;
		}
	}

	@Override
	public boolean isReady() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("q.()Z", new Object[] { this });
        }
		return videoPlayer.isReady();
	}

	public void setMuted(final boolean muted) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[] { this, new Boolean(muted) });
            return;
        }
		// The same flag goes to setReady on both players.
		videoPlayer.setReady(muted);
		audioPlayer.setReady(muted);
	}

	@Override
	public boolean isEnded() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("r.()Z", new Object[] { this });
        }
		return videoPlayer.isEnded();
	}

	@Override
	public void setActive(boolean active) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[] { this, new Boolean(active) });
            return;
        }
		// The audio player is only switched on here, never off, and only when the video player is
		// ready.
		videoPlayer.setActive(active);

		if (videoPlayer.isReady()) {
			audioPlayer.setActive(true);
		}
	}

	@Override
	public int getStatus() {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("s.()I", new Object[] { this })).intValue();
        }
		return videoPlayer.getStatus();
	}

	private int computeAudioOffset(AudioTrack audioTrack) {
        final IpChange ipChange = CompositingPlayer.$ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/AudioTrack;)I", new Object[] { this, audioTrack })).intValue();
        }
		// A TimeRangeEdit's start is scaled by 1000 and truncated, e.g. 2.5 gives 2500; any other
		// edit, or none, gives 0.
		final TimeEdit timeEdit = audioTrack.getTimeEdit();
		if (timeEdit instanceof TimeRangeEdit) {
			final TimeRangeEdit timeRangeEdit = (TimeRangeEdit)timeEdit;
			return (int)(timeRangeEdit.getRangeStart() * 1000.0f);
		}
		return 0;
	}

	// Entry points for the player and track callbacks.
	public final void reset(MediaComponent player) {
		onReset(player);
	}

	public final void seek(MediaComponent player, int position) {
		onSeek(player, position);
	}

	public final void updateVideoSize(MediaComponent player, int w, int h) {
		onVideoSizeChanged(player, w, h);
	}

	public final void onTrackLoaded(VideoTrack track, Throwable t) {
		onVideoTrackLoaded(track, t);
	}

	public final void syncAudio(MediaComponent player, int w, int h) {
		onAudioPositionChanged(player, w, h);
	}
}
