/*
 * Records microphone audio as AMR narrowband into audioInfo.localFile and reports through a
 * callback. startRecord configures, prepares and starts a MediaRecorder; stop halts it, stores the
 * length in whole seconds and calls onSuccess. isStarted gates both, so a second start or a stop
 * without a start does nothing. startRecord and stop share the object's monitor, while the
 * recorder reference is also guarded by lock so getAmplitude can poll without waiting for them.
 * Any failure while setting up or starting resets and releases the recorder, clears it and calls
 * onError with -1.
 */
package com.taobao.message.uibiz.audiorecorder;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.annotation.WorkerThread;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.media.audio.AudioEncodeType;
import com.taobao.message.uikit.media.audio.AudioInfo;
import com.taobao.message.uikit.media.audio.AudioRecordCallback;
import com.taobao.message.uikit.media.audio.ChattingRecorder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**录音
 */

public class AudioRecorder implements ChattingRecorder{

    private static final String TAG = "AudioRecorder";
    private MediaRecorder mRecorder;
    private AudioRecordCallback callback ;
    /**
     * Set only after start succeeds and cleared at the start of stop; it decides whether
     * startRecord or stop do any work.
     */
    private AtomicBoolean isStarted = new AtomicBoolean(false);
    private boolean isRecording;
    private long startRecordTime;
    private AudioInfo audioInfo;
    /**
     * Separate from the object's monitor, so getAmplitude, which is not synchronized, is not held
     * up by a running startRecord or stop.
     */
    private final Object lock = new Object();
    @WorkerThread
    @Override
    public synchronized void startRecord(AudioInfo audioInfo, AudioRecordCallback callback){
        // The callback is stored before the file check, but when audioInfo or its file is null the
        // call only logs and no callback fires.
        if (!isStarted.get()){
            this.audioInfo = audioInfo;
            this.callback = callback;
            // Taken before prepare, so the reported length includes setup time.
            startRecordTime = SystemClock.elapsedRealtime();
            //检查录音文件参数
            if (audioInfo != null && audioInfo.localFile != null) {
                try {
                    // MediaRecorder needs the source set before the output format, then encoder
                    // and parameters, then the output file, then prepare.
                    synchronized (lock){
                        if (mRecorder == null){
                            mRecorder = new MediaRecorder();
                        }
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                    }
                    // 设置录音文件的输出格式为AMR_NB
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    // 设置录音文件的编码格式为AMR_NB
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    mRecorder.setAudioSamplingRate(8000);
                    mRecorder.setAudioEncodingBitRate(67000);
                    mRecorder.setOutputFile(audioInfo.localFile.getAbsolutePath());
                    mRecorder.prepare();
                } catch (IllegalStateException e) {
                    // IllegalStateException is a subclass of RuntimeException, so this clause has
                    // to come before the general RuntimeException one below or the code will not
                    // compile.
                    try {
                        if (mRecorder != null){
                            mRecorder.reset();
                            mRecorder.release();
                            mRecorder = null;
                        }
                    }catch (Exception e1){
                        MessageLog.e(TAG, "exc:"+e1.getMessage());
                    }
                    if (callback != null){
                        callback.onError(-1, "IllegalStateException:"+e.getMessage());
                    }
                    return;
                }catch (IOException e){
                    if (mRecorder != null){
                        mRecorder.reset();
                        mRecorder.release();
                        mRecorder = null;
                    }
                    if (callback != null){
                        callback.onError(-1, "IOException:"+e.getMessage());
                    }
                    return;
                }catch (RuntimeException e) {
                    try {
                        if (mRecorder != null){
                            mRecorder.reset();
                            mRecorder.release();
                        }
                    }catch (RuntimeException e1){
                        MessageLog.e(TAG, "1、RuntimeException e1:", e1);
                    }
                    // Cleared even when reset or release threw, so the next startRecord builds a
                    // fresh recorder.
                    mRecorder = null;
                    if (callback != null){
                        callback.onError(-1, "RuntimeException:"+e.getMessage());
                    }
                    return;
                }
                // Flags are set only after start returns, so a failed start leaves isStarted false
                // and a later startRecord may try again.
                try {
                    if (mRecorder != null){
                        mRecorder.start();
                        isRecording = true;
                        isStarted.set(true);
                    }
                }catch (RuntimeException e) {
                    MessageLog.e(TAG, "2、RuntimeException e:", e);
                    try {
                        if (mRecorder != null){
                            mRecorder.reset();
                            mRecorder.release();
                        }
                    }catch (RuntimeException e1){
                        MessageLog.e(TAG, "2、RuntimeException e1:", e1);
                    }
                    mRecorder = null;
                    if (callback != null){
                        callback.onError(-1, "RuntimeException:"+e.getMessage());
                    }
                    return;
                }
            }else {
                MessageLog.e(TAG, "audioInfo == null || audioInfo.localFile == null");
            }
        }
    }

    @WorkerThread
    @Override
    public synchronized void stop(){
        if (isStarted.get()){
            isStarted.set(false);
            // Integer division drops the fraction: 2,900 ms recorded gives playTime 2.
            audioInfo.playTime = (int)(SystemClock.elapsedRealtime()-startRecordTime) / 1000;
            if (mRecorder != null){
                try {
                    // stop can throw a RuntimeException, for example when called right after
                    // start; release still runs in the catch and onSuccess is still called.
                    mRecorder.stop();
                    mRecorder.release();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    mRecorder.release();
                }
                // Cleared under lock so getAmplitude sees either the live recorder or null.
                synchronized (lock){
                    mRecorder = null;
                }
            }
            isRecording = false;
            if (callback != null){
                callback.onSuccess(audioInfo);
            }
        }
    }

    @Override
    public int getAmplitude() {
        int amplitude = 0;
        synchronized (lock){
            if (isRecording && mRecorder != null){
                try {
                    amplitude = mRecorder.getMaxAmplitude();
                }catch (Throwable e){
                    MessageLog.e("AudioRecorder", "getAmpplitute with exception:"+e.getMessage());
                }
            }
        }

        return amplitude;
    }

    @Override
    public List<Integer> getSoundWave() {
        return null;
    }

    @Override
    public AudioEncodeType getAudioEncodeType() {
        return AudioEncodeType.AMR;
    }
}
