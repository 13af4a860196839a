/*
 * Records microphone audio as AMR-NB into the file named by an AudioInfo and reports the result
 * through an AudioRecordCallback. startRecord configures, prepares and starts one MediaRecorder;
 * on any failure it releases the recorder and reports onError(-1, ...). isStart becomes true only
 * once start succeeds. stop then ends and releases the recorder and, if recording had started,
 * passes the same AudioInfo to onSuccess. Each method first forwards to the static $ipChange when
 * it is set.
 */
package com.taobao.message.uikit.media.audio.impl;

import android.annotation.TargetApi;
import android.media.MediaRecorder;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uikit.media.audio.AudioEncodeType;
import com.taobao.message.uikit.media.audio.AudioInfo;
import com.taobao.message.uikit.media.audio.AudioRecordCallback;
import com.taobao.message.uikit.media.audio.ChattingRecorder;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 声音录制类
 */
public class ChattingRecorderDefault implements ChattingRecorder {

    public static transient volatile IpChange $ipChange;
    private MediaRecorder mRecorder;
    /**
     * True from a successful start until stop; it gates onSuccess and getAmplitude, and whether
     * recycle stops the recorder.
     */
    private boolean isStart = false;
    private AudioRecordCallback callback;
    private AudioInfo audioInfo;

    public ChattingRecorderDefault(){
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
        }
    }

    @TargetApi(value = 8)
    @Override
    public void startRecord(AudioInfo aInfo, AudioRecordCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startRecord.(Lcom/taobao/message/uikit/media/audio/AudioInfo;Lcom/taobao/message/uikit/media/audio/AudioRecordCallback;)V", new Object[]{this, aInfo, callback});
            return;
        }

        // Without a file there is nothing to record: the call returns without touching state or
        // invoking the callback.
        if(aInfo == null || aInfo.localFile == null){
            return ;
        }
        // Stored before setup so that stop can later hand this AudioInfo to this callback.
        this.callback = callback;
        this.audioInfo = aInfo;
        File audioFile = aInfo.localFile;
        // The catch order matters: IllegalStateException is a RuntimeException, so it must come
        // before the general handler to get its own message prefix.
        try {
            // An existing recorder is reused; every failure path releases and nulls it, so a fresh
            // one is built next time.
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
            }
            // MediaRecorder needs this order: source, output format, encoder and its parameters,
            // output file, then prepare.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出文件的格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            //设置编码格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The sampling rate and bit rate setters exist from API level 8; below that the
            // encoder defaults apply.
            if(Build.VERSION.SDK_INT >= 8) {
                //设置MediaRecorder录音的音频采样率
                mRecorder.setAudioSamplingRate(8000);
                mRecorder.setAudioEncodingBitRate(67000);
            }
            mRecorder.setOutputFile(audioFile.getAbsolutePath());
            mRecorder.prepare();

        }catch ( IllegalStateException exception) {
            if (mRecorder != null) {
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
            }
            if (callback != null) {
                callback.onError(-1, "IllegalStateException:" + exception.getMessage());
            }
            return;
        } catch (IOException exception) {
            if (mRecorder != null) {
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
            }
            if (callback != null) {
                callback.onError(-1, "IOException:" + exception.getMessage());
            }
            return;
        } catch (RuntimeException exception){
            // reset or release can themselves throw on a broken recorder; that throw is swallowed
            // so only the prepare error reaches the callback.
            try {
                if (mRecorder != null) {
                    mRecorder.reset();
                    mRecorder.release();
                }
            } catch (RuntimeException e1) {
                // The prepare failure is reported once, below.
            }
            mRecorder = null;
            if (callback != null) {
                callback.onError(-1, "RuntimeException:" + exception.getMessage());
            }
            return;
        }

        try{
            if(mRecorder != null){
                mRecorder.start();
            }
        }
        catch (RuntimeException e) {
            // If cleanup after a failed start also throws, the cleanup error is reported instead
            // of the start error; in both cases the recorder is nulled and isStart is not set.
            try {
                if (mRecorder != null) {
                    mRecorder.reset();
                    mRecorder.release();
                }
            } catch (RuntimeException re) {
                mRecorder = null;
                if (callback != null) {
                    callback.onError(-1, "RuntimeException:" + re.getMessage());
                }
                return;
            }
            mRecorder = null;
            if (callback != null) {
                callback.onError(-1, "RuntimeException:" + e.getMessage());
            }
            return;
        }
        // Reached only when start succeeded, because each failure path returns before this line.
        isStart = true;
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }

        if (mRecorder != null) {
            try {
                // If stop throws, the exception is rethrown after release and onSuccess is not
                // called for that recording.
                mRecorder.stop();
            } catch (RuntimeException e) {
                // Nothing was recorded; the recorder is released and the caller still sees the
                // exception.
                mRecorder.release();
                mRecorder = null;
                isStart = false;
                throw e;
            }
            mRecorder.release();
            mRecorder = null;
        }
        // onSuccess fires only when a recording was started, so a second stop, or a stop after a
        // failed start, reports nothing.
        if (callback != null && isStart) {
            callback.onSuccess(audioInfo);
        }
        isStart = false;
    }

    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("recycle.()V", new Object[]{this});
            return;
        }

        // Stops and releases only a started recorder; an unstarted one is just dropped, and
        // isStart is left unchanged.
        if (mRecorder != null) {
            if(isStart){
                mRecorder.stop();
                mRecorder.release();
            }
            mRecorder = null;
        }
    }

    @Override
    public int getAmplitude() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getAmplitude.()I", new Object[]{this})).intValue();
        }

        // getMaxAmplitude returns the peak since its previous call, so periodic polling yields
        // per-interval levels; the result is 0 when not recording.
        if(isStart && mRecorder != null){
            return mRecorder.getMaxAmplitude();
        }

        return 0;
    }

    public boolean isStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("isStart.()Z", new Object[]{this});
        }

        return isStart;
    }

    @Override
    public List<Integer> getSoundWave() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("getSoundWave.()Ljava/util/List;", new Object[]{this});
        }

        // Returns null, because this recorder collects no wave samples.
        return null;
    }

    @Override
    public AudioEncodeType getAudioEncodeType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AudioEncodeType)ipChange.ipc$dispatch("getAudioEncodeType.()Lcom/taobao/message/uikit/media/audio/AudioEncodeType;", new Object[]{this});
        }

        // AMR matches the AMR_NB format and encoder set in startRecord.
        return AudioEncodeType.AMR;
    }

}
