/*
 * Records one microphone take into an MPEG-4 AAC temp file, plays it back, and uploads it.
 * prepare() builds a MediaRecorder that writes into a fresh temp file (recordFile) and asks the
 * player to become realized. startRecording() starts the recorder and stamps the start time.
 * stopRecording() refuses any non-cancel stop made before minDuration, sets stopPending instead,
 * and otherwise hands recordFile over to outputFile, points the player at it and prepares the
 * recorder again on a new temp file; onInfo does the same stop automatically at maxDuration.
 * startUpload() publishes outputFile, and three helper objects carry the upload events back
 * through the static notify methods to onUploadComplete or onUploadError, which set error and
 * errorSource and run the callbacks. Every method first hands the call to $ipChange when it is set
 * and then skips its own body.
 */
package com.taobao.taopai.lite.audio;

import android.Manifest;
import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.api.publish.PublishEvent;
import com.taobao.taopai.api.publish.PublishRequest;
import com.taobao.taopai.api.publish.PublishedFile;
import com.taobao.taopai.api.publish.PublishService;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionResultUtil;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.taopai.media.StateMachineMediaPlayer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.media.AudioTracker;
import app.media.SchedulerProvider;

/**
 * 音频录制回放的底层状态控制模块。
 * <p>
 * 录音功能：成功则生成一个文件，失败记录错误。最大录制时长后自动停止。
 * 录音完成后可以回放，回放状态为暂停/播放两种。
 * <p>
 * 格式为MPEG-4 AAC
 **/
public class AudioRecorderController
        implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
        MediaPlayer2.OnCompletionCallback, MediaPlayer2.OnSeekCompleteCallback, MediaPlayer2.OnStateChangedCallback {

    /**
     * ipc dispatch
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Used only for the RECORD_AUDIO permission check.
     */
    private final Context context;

    /**
     * Every temp recording file is created here; prepareRecorder creates the directory before the
     * first file.
     */
    private final File cacheDir;

    private final PublishService publishService;

    /**
     * Null until prepareRecorder succeeds and again after releaseRecorder; startRecording and
     * stopRecording check it before use.
     */
    private MediaRecorder recorder;
    /**
     * 状态回调
     */
    private Runnable playbackCallback;
    /**
     * Run only from onInfo, after the automatic stop at maxDuration.
     */
    private Runnable recordFinishedCallback;
    /**
     * Run both when an upload succeeds and when it fails.
     */
    private Runnable uploadStateCallback;
    /**
     * 上传成功回调
     */
    private Runnable successCallback;

    /**
     * Plays outputFile. It is driven through target flags (realized, playing) rather than direct
     * play or stop calls, and reports back through the three callbacks registered in the
     * constructor.
     */
    private final StateMachineMediaPlayer player;

    /**
     * 最短录制时长。超过该时间点才可停止录音并回放。
     */
    private final int minDuration;
    /**
     * 最大录音时长（毫秒）
     */
    private final int maxDuration;
    /* 上传超时时间 */
    private final int uploadTimeoutMillis;
    /* 上传请求的summary */
    private final String bizScene;
    /* 上传项的业务码 */
    private final String bizCode;

    /* 跟踪调试数据收集模块 */
    private final AudioTracker logger;

    /**
     * 上次真正开始录制的本机时间，{@link android.os.SystemClock#uptimeMillis()}
     */
    private long recordStartTime;

    /**
     * Temp file the recorder is writing to. Replacing it through setRecordFile deletes the
     * previous file, and after a successful stop ownership moves to outputFile.
     */
    private File recordFile;
    /**
     * 上次录制成功的音频文件。1. 录制完成后播放；2. 上传录音文件
     */
    private File outputFile;
    /**
     * 上一次录制生成的音频时长（毫秒）
     */
    private int recordedDuration;

    /**
     * Whether playback was wanted when beginSeek ran; restorePlaybackState re-applies it.
     */
    private boolean resumeAfterSeek;
    /**
     * 录制中状态 true: 在录制中。
     */
    private boolean recording;
    /**
     * Set when a non-cancel stop is refused for being shorter than minDuration; consumeStopPending
     * reads and clears it.
     */
    private boolean stopPending;

    /**
     * Non-null while an upload is in flight, which is what isUploading reports; cleared when the
     * upload ends or by releaseRecorder.
     */
    private Disposable uploadSubscription;
    /**
     * Last event received from publishService; a state of 1 is what hasUploadedFile and
     * onUploadComplete count as uploaded.
     */
    private PublishEvent uploadResult;

    /**
     * Last failure. errorSource is AudioRecord for a failed stop and PublishService for an upload
     * failure; startRecording clears both fields.
     */
    private Throwable error;
    private Class<?> errorSource;

    /**
     * Converts second-based params into milliseconds, for example minRecordDuration 3 becomes
     * 3000, then registers this object as the player's completion, state and seek listener.
     */
    public AudioRecorderController(Context context, File cacheDir, PublishService publishService, TaopaiParams params, AudioTracker logger) {
        this.context = context;
        this.cacheDir = cacheDir;
        this.publishService = publishService;
        this.minDuration = (int) TimeUnit.SECONDS.toMillis(params.minRecordDuration);
        this.maxDuration = (int) TimeUnit.SECONDS.toMillis(params.getMaxDurationS());
        this.uploadTimeoutMillis = params.uploadProgressTimeoutMillis;
        this.bizScene = params.bizScene;
        this.bizCode = params.bizCode;
        this.logger = logger;

        player = new StateMachineMediaPlayer();
        player.setOnCompletionCallback(this);
        player.setOnStateChangedCallback(this);
        player.setOnSeekComplete(this);
    }

    /**
     * 播放多状态回调。暂停，恢复播放，完成等通知回调
     */
    public void setPlaybackCallback(Runnable playbackCallback) {
        // When $ipChange is set, the call and its arguments go to it and the body below is
        // skipped; every method here begins with the same check.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, playbackCallback});
            return;
        }

        this.playbackCallback = playbackCallback;
    }

    /**
     * 录音结束回调。达到最大录制时长自动停止时通知
     */
    public void setRecordFinishedCallback(Runnable recordFinishedCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/Runnable;)V", new Object[]{this, recordFinishedCallback});
            return;
        }

        this.recordFinishedCallback = recordFinishedCallback;
    }

    /**
     * 上传状态回调。上传成功或失败时通知
     */
    public void setUploadStateCallback(Runnable uploadStateCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/Runnable;)V", new Object[]{this, uploadStateCallback});
            return;
        }

        this.uploadStateCallback = uploadStateCallback;
    }

    /**
     * 上传成功回调
     */
    public void setSuccessCallback(Runnable successCallback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/Runnable;)V", new Object[]{this, successCallback});
            return;
        }

        this.successCallback = successCallback;
    }

    /**
     * 是否有生成的录音文件
     * {@link AudioRecorderController#outputFile}
     */
    public boolean hasOutput() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }

        // True from a successful stop until discardOutput or reset deletes the file.
        return outputFile != null;
    }

    /**
     * 是否处于录制状态
     */
    public boolean isRecording() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }

        return recording;
    }

    /**
     * 当前是否播放中
     */
    public boolean isPlayerPlaying() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }

        return player.isPlaying();
    }

    /**
     * 录制时长
     */
    public int getRecordedDuration() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }

        return recordedDuration;
    }

    /**
     * 播放进度(毫秒)
     */
    public int getPlayerDuration() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }

        // Despite the name, this returns the player's current playback position in milliseconds,
        // not the length of the clip.
        return player.getCurrentPosition();
    }

    /**
     * 录音时长(毫秒)
     */
    public int getElapsedTime() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }

        // Measured from recordStartTime on the uptime clock, so it only means something while
        // recording: a start at 10000 read at 13500 gives 3500.
        return (int) (SystemClock.uptimeMillis() - recordStartTime);
    }

    /**
     * 获取会话要求的最大录制时长
     */
    public int getMaxDuration() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }

        return maxDuration;
    }

    /**
     * Null when nothing has failed since the last clear; getErrorSource tells which part failed.
     */
    public Throwable getError() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Throwable) $ipChange.ipc$dispatch("h.()Ljava/lang/Throwable;", new Object[]{this});
        }

        return error;
    }

    public Class<?> getErrorSource() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Class) $ipChange.ipc$dispatch("i.()Ljava/lang/Class;", new Object[]{this});
        }

        return errorSource;
    }

    /**
     * 上一次停止录制命令是否因录制时间不足被拒绝。读取后清除该标记。
     *
     * @return true: 上次停止录音被拒绝。
     */
    public boolean consumeStopPending() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
        }

        // Reading the flag clears it, so only the first caller after a refused stop sees true.
        boolean pending = stopPending;
        if (pending) {
            stopPending = false;
        }
        return pending;
    }

    /**
     * 最短录制时间浮点值（单位：秒）
     * 可以直接用于显示
     */
    public float getMinDurationSeconds() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("k.()F", new Object[]{this})).floatValue();
        }

        // For example, 3000 ms becomes 3.0.
        return (float) minDuration / 1000;
    }

    /**
     * 准备录制。
     * 若之前有准备过但未释放，调用{@link #cancel()}，否则会覆盖原有的录制对象
     */
    public boolean prepare() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue();
        }

        // Fails without the record permission or when configuring the recorder throws; the player
        // is only asked to realize after the recorder is ready.
        if (!prepareRecorder()) {
            return false;
        }
        player.setTargetRealized(true);
        return true;
    }

    /**
     * 取消录制。释放播放和录制相关对象，回归初始状态。不删除已生成的录音文件。
     */
    public void cancel() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }

        // A cancelled stop skips the minimum-duration check and deletes the in-progress file. The
        // player is then unrealized, and releasing the recorder also disposes any running upload.
        stopRecording(true);
        player.setTargetRealized(false);
        releaseRecorder();
    }

    /**
     * 重置。删除录音文件，并释放播放对象。
     */
    public void reset() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }

        // Both setters delete the current file before storing null.
        setRecordFile(null);
        setOutputFile(null);
        // 释放播放对象并停止播放
        player.release3();
    }

    /**
     * 已有录音文件时不开始录制；否则开始录制。
     */
    public boolean startRecording() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("o.()Z", new Object[]{this})).booleanValue();
        }

        // A finished take must be dropped with discardOutput first; until then a new recording is
        // refused.
        if (hasOutput()) {
            return false;
        }

        // Does nothing when unprepared or already recording; either way the result is the current
        // recording flag.
        if (recorder != null && !recording) {
            try {
                // 超过最大录制时间后，MediaRecorder会自行停止录制。
                recorder.start();
                recording = true;
                // The start time is taken only after start() returns, so elapsed time excludes
                // startup.
                recordStartTime = SystemClock.uptimeMillis();
            } catch (Exception e) {
                // On failure recording stays false, so the method returns false.
                logger.trackRecorderError(e);
            }
            error = null;
            errorSource = null;
        }
        return recording;
    }

    public boolean finishRecording() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("p.()Z", new Object[]{this})).booleanValue();
        }

        // Used for user stops and automatic stops, so the minimum-duration rule applies.
        return stopRecording(false);
    }

    /**
     * 停止录制。
     * 手动停止（用户按结束）和自动停止（达到时间限制）都会触发1次。
     */
    public boolean stopRecording(boolean cancelled) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Z)Z", new Object[]{this, cancelled})).booleanValue();
        }

        // When there is nothing to stop, the method still returns true.
        if (recorder != null && recording) {
            Exception stopException = null;
            // 计算时长。MediaRecorder的stop可能抛异常
            final int duration = getElapsedTime();

            // With minDuration 3000 and 2000 ms elapsed, the recorder keeps running, stopPending
            // is set and the method returns false.
            if (!cancelled && duration < minDuration) {
                // 时间不足直接返回，不停止录制
                stopPending = true;
                return false;
            } else {
                stopPending = false;
            }

            try {
                recorder.stop();
            } catch (Exception e) {
                stopException = e;
                logger.trackRecorderError(e);
            }

            // Cleared even when stop() threw, so the controller never treats a failed recorder as
            // still recording.
            recording = false;
            if (cancelled) {
                // 没有录制文件可供播放
                setRecordFile(null);
            } else {
                if (stopException != null) {
                    error = stopException;
                    errorSource = AudioRecord.class;

                    // A failed stop leaves no usable audio, so the partial file is deleted.
                    setRecordFile(null);
                } else {
                    // setOutputFile deletes any earlier output before taking over the new take.
                    setOutputFile(recordFile);
                    // now owned by output
                    recordFile = null;

                    // Uptime-based length; onStateChanged replaces it with the player's duration
                    // once metadata is available.
                    recordedDuration = duration;

                    // 设置数据源
                    player.setDataSource(outputFile.getAbsolutePath());
                }

                // Preparing the recorder again here lets the next take start without another
                // prepare() call.
                try {
                    // 重置后重新配置，并新建一份录音文件
                    recorder.reset();
                    setRecordFile(configureRecorder(recorder));
                } catch (Throwable e) {
                    logger.trackRecorderError(e);
                }
            }
        }

        return true;
    }

    /**
     * 开始回放
     */
    public void startPlayback() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("q.()V", new Object[]{this});
            return;
        }

        // Only sets the desired state; the player reaches it and reports through onStateChanged.
        player.setTargetPlaying(true);
    }

    /**
     * 暂停回放
     */
    public void pausePlayback() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("r.()V", new Object[]{this});
            return;
        }

        player.setTargetPlaying(false);
    }

    /**
     * 播放跳转。记录当前播放状态并暂停，跳转完成后由{@link #restorePlaybackState(int)}恢复。
     */
    public void beginSeek(int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, position});
            return;
        }

        // When playback has completed, briefly requesting play takes the player out of its
        // completed state before pausing and seeking, as seekWithoutResume also does.
        resumeAfterSeek = player.isTargetPlaying();
        if (player.isCompleted()) {
            player.setTargetPlaying(true);
        }
        player.setTargetPlaying(false);
        player.seekTo(position);
    }

    /**
     * 跳转播放进度。不回复原来的播放状态。
     * seek到末尾，MediaPlayer自动暂停，需要主动激活恢复播放。
     */
    public void seekWithoutResume(int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(I)V", new Object[]{this, position});
            return;
        }

        if (player.isCompleted()) {
            player.setTargetPlaying(true);
            player.setTargetPlaying(false);
        }
        player.seekTo(position);
    }

    /**
     * 播放跳转完成后，恢复到原来的播放状态
     */
    public void restorePlaybackState(int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(I)V", new Object[]{this, position});
            return;
        }

        player.setTargetPlaying(resumeAfterSeek);
    }

    /**
     * 丢弃录制内容，重置播放。
     */
    public void discardOutput() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("s.()V", new Object[]{this});
            return;
        }

        // The player is detached before the file is deleted. uploadResult is cleared so the next
        // take can be uploaded.
        player.setDataSource((String) null);
        player.setTargetPlaying(false);
        recordedDuration = 0;
        uploadResult = null;
        setOutputFile(null);
    }

    /**
     * 获取录制所需的权限。null: 需要的权限都已开启
     */
    @Nullable
    public String[] getRequiredPermissions() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String[]) $ipChange.ipc$dispatch("t.()[Ljava/lang/String;",new Object[]{this});
        }

        // Returns one permission name when RECORD_AUDIO is missing, and null otherwise.
        if (hasRecordPermission()) {
            return null;
        } else {
            return new String[]{
                    "android.permission.RECORD_AUDIO"
            };
        }
    }

    /**
     * 上传状态：上传中 true: 上传请求已发出，尚未完成
     */
    public boolean isUploading() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("u.()Z", new Object[]{this})).booleanValue();
        }

        return null != uploadSubscription;
    }

    /**
     * 要上传的录音文件是否已经上传成功
     */
    public boolean hasUploadedFile() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("v.()Z", new Object[]{this})).booleanValue();
        }

        return null != uploadResult
                && 1 == uploadResult.getState();
    }

    /**
     * 上传录音文件
     * <p>
     * 未在上传中、未上传成功，且录音文件已生成时才上传
     */
    public void startUpload() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("w.()V", new Object[]{this});
            return;
        }

        // Calls while an upload is running, after a successful upload, or with no take are
        // ignored.
        if (!isUploading() && !hasUploadedFile() && hasOutput()) {
            // A single-item request: summary bizScene, the output file described as m4a and named
            // by bizCode.
            PublishRequest request = new PublishRequest()
                    .setSummary(this.bizScene);
            request.addItem()
                    .setPath(this.outputFile)
                    .setDescription("m4a")
                    .setName(this.bizCode);

            // Each event is stored by UploadResultConsumer, completion goes to onUploadComplete,
            // and errors, including the timeout raised when no event arrives within
            // uploadTimeoutMillis, go to onUploadError.
            uploadSubscription = publishService.publish(request)
                    .timeout(uploadTimeoutMillis, TimeUnit.MILLISECONDS, SchedulerProvider.scheduler())
                    .subscribe(new UploadResultConsumer(this), new UploadErrorConsumer(this), new UploadCompleteAction(this));
        }
    }

    /**
     * 获取已上传文件信息。
     *
     * @return 会话关闭后的返回值。
     */
    public Bundle getResultBundle() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Bundle) $ipChange.ipc$dispatch("x.()Landroid/os/Bundle;",new Object[]{this});
        }

        // Null until an upload succeeds; otherwise it carries the cloud file id and
        // recordedDuration.
        if (!hasUploadedFile()) {
            return null;
        }

        return new SessionResultUtil
                .SessionIntentBuilder()
                .setFileId(getUploadedPath())
                .setDurationMsAndSeconds(recordedDuration, true)
                .getBundle();
    }

    private String getUploadedPath() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("y.()Ljava/lang/String;",new Object[]{this});
        }

        if (hasUploadedFile()) {
            // Takes the first item only, matching the single item added in startUpload.
            PublishedFile itemResp = uploadResult.getItems().get(0);
            return itemResp.getCloudFileId();
        }

        return null;
    }

    /**
     * 配置录制驱动
     */
    private boolean prepareRecorder() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("z.()Z",new Object[]{this})).booleanValue();
        }

        // Without permission, no recorder is built and error is left unchanged.
        if (!hasRecordPermission()) {
            return false;
        }

        MediaRecorder recorder = new MediaRecorder();

        try {
            // The mkdirs result is not checked; a missing directory surfaces as an IOException
            // from createTempFile inside this try.
            cacheDir.mkdirs();
            recorder.setOnInfoListener(this);
            recorder.setOnErrorListener(this);
            // record config
            setRecordFile(configureRecorder(recorder));
        } catch (Throwable e) {
            error = e;
            // debug info
            logger.trackRecorderError(e);
            // On failure only the local recorder is released; the field keeps its earlier value.
            recorder.release();
            return false;
        }

        // reset error is necessary
        error = null;

        // Replaces the field without releasing a previous recorder, which is why callers cancel
        // first.
        this.recorder = recorder;

        return true;
    }

    /**
     * 释放录制驱动
     */
    private void releaseRecorder() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("A.()V", new Object[]{this});
            return;
        }

        // Release errors are logged and the field is still cleared, so a second call does nothing.
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Throwable e) {
                logger.trackRecorderError(e);
            }
            recorder = null;
        }

        if (uploadSubscription != null) {
            // Disposing drops any pending upload callbacks, so no upload notifications follow a
            // cancel.
            uploadSubscription.dispose();
            uploadSubscription = null;
        }
    }

    private void setRecordFile(File output) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{this, output});
            return;
        }

        // Passing null just deletes the current file.
        if (recordFile != null) {
            recordFile.delete();
        }
        recordFile = output;
    }

    private void setOutputFile(File output) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/io/File;)V", new Object[]{this, output});
            return;
        }

        // Same rule as setRecordFile: the old output is deleted before the new one is stored.
        if (outputFile != null) {
            outputFile.delete();
        }
        outputFile = output;
    }

    private File configureRecorder(MediaRecorder recorder) throws IOException {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (File) $ipChange.ipc$dispatch("a.(Landroid/media/MediaRecorder;)Ljava/io/File;",new Object[]{this, recorder});
        }

        // The temp file is created first so the recorder writes into a unique path inside
        // cacheDir.
        final File file = File.createTempFile("temp", ".m4a", cacheDir);

        // MediaRecorder needs the source before the output format, the format before the encoder,
        // and prepare last.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        recorder.setOutputFile(file.getAbsolutePath());
        // Reaching this limit in milliseconds makes MediaRecorder stop and report
        // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to onInfo.
        recorder.setMaxDuration(this.maxDuration);

        // may throw an IOException
        recorder.prepare();

        return file;
    }

    private boolean hasRecordPermission() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("B.()Z",new Object[]{this})).booleanValue();
        }

        return PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PermissionChecker.PERMISSION_GRANTED;
    }

    private void setUploadResult(PublishEvent uploadResult) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/api/publish/e;)V", new Object[]{this, uploadResult});
            return;
        }

        this.uploadResult = uploadResult;
    }

    /**
     * 上传完成（终态）。
     */
    private void onUploadComplete() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("C.()V", new Object[]{this});
            return;
        }

        // Cleared first so isUploading is already false when the callbacks run.
        uploadSubscription = null;
        if (uploadResult != null && 1 == uploadResult.getState()) {
            logger.trackUploadSucceeded();
            if (uploadStateCallback != null) {
                uploadStateCallback.run();
            }
            if (successCallback != null) {
                successCallback.run();
            }
        } else {
            // A completion with no stored result, or with a non-success state, is treated as a
            // failure; when no error is given, a RuntimeException with "unknown" is used.
            Throwable t = (null == uploadResult) ? null : uploadResult.getError();
            if (null == t) {
                t = new RuntimeException("unknown");
            }
            onUploadError(t);
        }
    }

    /**
     * 上传失败（终态）。
     */
    private void onUploadError(@NonNull Throwable error) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, error});
            return;
        }

        // Clearing the result lets startUpload try again.
        uploadSubscription = null;
        uploadResult = null;

        // Overwrites any recorder error; errorSource tells the two apart.
        this.error = error;
        errorSource = PublishService.class;

        logger.trackUploadFailed(error);

        if (uploadStateCallback != null) {
            uploadStateCallback.run();
        }
    }

    @Override
    public void onCompletion(MediaPlayer2 player) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/MediaPlayer2;)V", new Object[]{this, player});
            return;
        }

        logger.trackPlaybackComplete();
        if (playbackCallback != null) {
            playbackCallback.run();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer2 player) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/media/MediaPlayer2;)V", new Object[]{this, player});
            return;
        }

        if (playbackCallback != null) {
            playbackCallback.run();
        }
    }

    @Override
    public void onStateChanged(MediaPlayer2 player, int requestedFlags, int publicState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/MediaPlayer2;II)V", new Object[]{this, player, requestedFlags, publicState});
            return;
        }

        // The player's metadata duration overrides the uptime estimate, but only while a take
        // exists.
        if (hasOutput() && player.hasMetadata()) {
            // 使用播放器读取到的时长
            recordedDuration = player.getDuration();
        }
        if (playbackCallback != null) {
            playbackCallback.run();
        }
    }

    /**
     * Indicates the recorder has reached the maximum duration limit
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onInfo.(Landroid/media/MediaRecorder;II)V", new Object[]{this, mr, what, extra});
            return;
        }

        // 录音时长到达预设
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            // Ignored when not recording, for example after a manual stop that raced the limit.
            if (recording) {
                logger.trackDurationLimitExceeded();
                // Runs the same stop as a user stop, then the finished callback runs whatever the
                // stop result.
                this.finishRecording();

                if (recordFinishedCallback != null) {
                    recordFinishedCallback.run();
                }
            }
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onError.(Landroid/media/MediaRecorder;II)V", new Object[]{this, mr, what, extra});
            return;
        }
    }

    /**
     * These static bridges let the upload helper classes reach the controller's private handlers.
     */
    public static void notifyUploadComplete(AudioRecorderController ctrl) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/lite/audio/b;)V", new Object[]{ctrl});
            return;
        }

        ctrl.onUploadComplete();
    }

    public static void notifyUploadResult(AudioRecorderController ctrl, PublishEvent result) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/lite/audio/b;Lcom/taobao/taopai/api/publish/e;)V", new Object[]{ctrl, result});
            return;
        }

        ctrl.setUploadResult(result);
    }

    public static void notifyUploadError(AudioRecorderController ctrl, Throwable e) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/lite/audio/b;Ljava/lang/Throwable;)V", new Object[]{ctrl, e});
            return;
        }

        ctrl.onUploadError(e);
    }
}
