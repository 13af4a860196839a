/*
 * Plays the project's music track in a loop while recording, or while the screen is active and not
 * paused, using either a StateMachineMediaPlayer or an MP3RadioStreamPlayer. setActive, suspend,
 * resume and stopRecording change a flag and then call refreshPlayback, which works out whether
 * audio should play and starts or stops it. startRecording calls startPlayback directly.
 * startPlayback reads the music track from the injected Project on every call, builds an audio
 * node as the time source, configures one of the players and seeks to startPosition. release stops
 * both players and nulls them.
 */
package com.taobao.taopai.business.media;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.audio.MP3RadioStreamPlayer;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.media.StateMachineMediaPlayer;
import com.taobao.taopai.mediafw.AudioNodes;
import com.taobao.taopai.mediafw.impl.TimeSource;
import com.taobao.tixel.dom.v1.AudioTrack;

import java.io.IOException;

import javax.inject.Inject;

import app.media.Logger7;

@Deprecated
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class MusicPlayerManager {

    public static transient volatile IpChange $ipChange;

    private StateMachineMediaPlayer player;
    private MP3RadioStreamPlayer radioPlayer;

    /**
     * Built from the music track on each startPlayback and given to the media player as its time
     * editor; setAudioSink can also replace it from outside.
     */
    private TimeSource audioSink;

    /**
     * 起始播放时间
     */
    private int startPosition = 0;

    private boolean active;

    /**
     * Used only while recording; outside recording startPlayback always uses 1.0f.
     */
    private float volume = 1.0f;

    private boolean paused = false;

    private boolean suspended = false;

    /**
     * 是否正在录制
     */
    private boolean recording;
    /**
     * The music track is read again from this project on every start and stop, so changes to the
     * project take effect on the next call.
     */
    private final Project project;

    @Inject
    public MusicPlayerManager(Project project) {
        this.project = project;
    }

    /**
     * 设置起始播放时间
     */
    public void setStartPosition(int startPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(startPosition)});
            return;
        }

        this.startPosition = startPosition;
    }

    /**
     * @return true表示播放中，否则为false
     */
    public boolean isPlaying() {
        // The media player is checked first, so the radio player's state counts only while player
        // is null; with neither player created the answer is false.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        if (player != null) {
            return player.isPlaying();
        } else if (radioPlayer != null) {
            return radioPlayer.getState().equals(MP3RadioStreamPlayer.State.Playing);
        }
        return false;
    }

    /**
     * Only stores the value; it takes effect on the next startPlayback, and only while recording.
     */
    public void setVolume(float volume) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(volume)});
            return;
        }

        this.volume = volume;
    }

    public void setAudioSink(TimeSource audioSink) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/impl/ai;)V", new Object[]{this, audioSink});
            return;
        }

        this.audioSink = audioSink;
    }

    public void setActive(boolean active) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(active)});
            return;
        }

        // An unchanged value returns early, so setting the same flag twice does not run
        // refreshPlayback a second time.
        if (this.active == active) {
            return;
        }
        this.active = active;
        this.refreshPlayback();
    }

    public void suspend() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        this.suspended = true;
        this.refreshPlayback();
    }


    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        this.suspended = false;
        this.refreshPlayback();
    }

    /**
     * Unlike the other state setters, this calls startPlayback directly instead of
     * refreshPlayback, so the flags active, paused and suspended are not consulted and any current
     * player is set up again.
     */
    public void startRecording() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        this.recording = true;
        this.startPlayback();
    }

    public void stopRecording() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        this.recording = false;
        this.refreshPlayback();
    }

    private void startPlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }


        // With no usable music track the method returns before touching either player, so earlier
        // player state stays as it was.
        AudioTrack audioTrack = ProjectTrackUtils.getMusicTrack(project);

        if (ProjectTrackUtils.isAudioTrackEmpty(audioTrack)) {
            return;
        }

        // The sink is rebuilt from the track on every start and handed to the media player below
        // through setTimeEditor.
        setAudioSink(AudioNodes.createAudioNode(audioTrack));

        final AudioTrack auTrack = ProjectTrackUtils.getMusicTrack(project);
        Logger7.logDebug("MusicPlayerManager", "recordStart audioTrack =" + auTrack);

        if (ProjectTrackUtils.isAudioTrackEmpty(auTrack)) {
            Logger7.logDebug("MusicPlayerManager", "recordStart audioTrack.filePath isEmpty");
            return;
        }


        // Example: while recording with volume 0.5 on API 21 the MP3RadioStreamPlayer branch is
        // taken; the same volume on API 23 or later, or any call with volume 1.0, uses the media
        // player.
        final float volume = this.recording ? this.volume : 1.0f;
        if (Build.VERSION.SDK_INT >= 23 || volume == 1.0f) {
            // The media player is created once and reused across starts; its source, looping and
            // target state are set again on each start.
            if (player == null) {
                player = new StateMachineMediaPlayer();
            }
            player.setTimeEditor(audioSink);
            player.setPlaybackRate(volume);
            player.setDataSource(auTrack.getPath());
            player.setLooping(true);
            player.setTargetRealized(true);
            player.setTargetPlaying(true);
        } else {
            // The radio player takes its volume through the constructor, so a new one is built on
            // each start and the previous one is stopped and released first.
            if (radioPlayer != null) {
                radioPlayer.stop();
                radioPlayer.release();
                radioPlayer = null;
            }
            radioPlayer = new MP3RadioStreamPlayer(volume);
            radioPlayer.setUrl(auTrack.getPath());
            try {
                radioPlayer.play();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // seekTo only reaches the media player, so on the radio-player path startPosition is not
        // applied.
        this.seekTo(this.startPosition);
    }

    /**
     * seek到指定时间
     */
    public void seekTo(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        if (this.player != null) {
            this.player.seekTo(position);
        }
    }

    public void refreshPlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // Recording alone is enough; otherwise the screen has to be active and not paused.
        boolean shouldPlay = (recording || ((!paused && active)));
        shouldPlay &= suspended;
        if (shouldPlay) {
            // A start is skipped while isPlaying already reports playback, so repeated refreshes
            // do not reset the player or its position.
            if (!this.isPlaying()) {
                this.startPlayback();
            }
        } else {
            this.stopPlayback();
        }
    }

    /**
     * The media player is told to stop only while the project still has a non-empty music track;
     * the radio player is stopped but kept until release.
     */
    public void stopPlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        AudioTrack audioTrack = ProjectTrackUtils.getMusicTrack(project);

        if (player != null && !ProjectTrackUtils.isAudioTrackEmpty(audioTrack)) {
            player.setTargetPlaying(false);
        }

        if (radioPlayer != null) {
            radioPlayer.stop();
        }
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        // Both fields are nulled after release, so a later startPlayback builds a fresh media
        // player.
        if (player != null) {
            player.setTargetRealized(false);
            player.release3();
            player = null;
        }

        if (radioPlayer != null) {
            radioPlayer.stop();
            radioPlayer.release();
            radioPlayer = null;
        }
    }
}
