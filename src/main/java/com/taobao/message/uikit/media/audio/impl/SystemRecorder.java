package com.taobao.message.uikit.media.audio.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.taobao.message.kit.util.Env;
import com.taobao.message.uikit.media.audio.AudioEncodeType;
import com.taobao.message.uikit.media.audio.AudioInfo;
import com.taobao.message.uikit.media.audio.AudioRecordCallback;
import com.taobao.message.uikit.media.audio.IAudioRecorder;
import com.taobao.message.uikit.media.audio.OnVoiceChangedListener;

import java.io.File;

/**
 * Records a voice message with the system's MediaRecorder (ChattingRecorderDefault, AMR) into the
 * app's cache folder (folder name given), telling the listener its start, its volume every
 * half second, a too short (under 1 s) or too long (60 s) recording and the finished one (its
 * file, length in seconds and encoding). The limits are those of the chat's other recorder
 * (AudioWithTextRecorder).
 */
public class SystemRecorder implements IAudioRecorder {

    private static final long MAX_TIME = 60 * 1000;
    private static final long MIN_TIME = 1000;
    private static final long VOLUME_PERIOD = 500;

    private final String mPrefix;
    private final String mFolder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ChattingRecorderDefault mRecorder;
    private OnVoiceChangedListener mListener;
    private AudioInfo mAudioInfo;
    private long mStartTime;
    private boolean mRecording;
    private boolean mDropResult;

    /**
     * @param prefix the start of each recording's file name
     * @param folder the folder under the app's cache folder that holds the recordings
     */
    public SystemRecorder(String prefix, String folder) {
        mPrefix = prefix == null ? "" : prefix;
        mFolder = folder;
    }

    @Override
    public void setOnVoiceChangedListener(OnVoiceChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isReady() {
        return !mRecording;
    }

    @Override
    public void start() {
        if (mRecording) {
            return;
        }
        File dir = new File(Env.getApplication().getCacheDir(), mFolder);
        dir.mkdirs();
        final AudioInfo info = new AudioInfo();
        info.localFile = new File(dir, mPrefix + System.currentTimeMillis() + ".amr");
        info.encodeType = AudioEncodeType.AMR;
        mAudioInfo = info;
        mDropResult = false;
        mRecorder = new ChattingRecorderDefault();
        final boolean[] failed = {false};
        mRecorder.startRecord(info, new AudioRecordCallback() {
            @Override
            public void onError(int code, String msg) {
                failed[0] = true;
                mRecording = false;
                mHandler.removeCallbacks(mVolumeTask);
                if (mListener != null) {
                    mListener.onRecordStartError();
                }
            }

            @Override
            public void onSuccess(AudioInfo aInfo) {
                onRecordEnd(aInfo);
            }
        });
        if (failed[0]) {
            return;
        }
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        if (mListener != null) {
            mListener.onRecordStartReady();
        }
        mHandler.postDelayed(mVolumeTask, VOLUME_PERIOD);
    }

    private final Runnable mVolumeTask = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            long duration = SystemClock.elapsedRealtime() - mStartTime;
            if (mListener != null) {
                mListener.onVoiceChanged(mRecorder.getAmplitude(), duration);
            }
            if (duration >= MAX_TIME) {
                // The listener stops the recording (as a release does) and so gets the result.
                if (mListener != null) {
                    mListener.onRecordTimeOut();
                }
                if (mRecording) {
                    stop();
                }
                return;
            }
            mHandler.postDelayed(this, VOLUME_PERIOD);
        }
    };

    @Override
    public void stop() {
        end(false);
    }

    @Override
    public void cancel() {
        end(true);
    }

    private void end(boolean drop) {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mDropResult = drop;
        mHandler.removeCallbacks(mVolumeTask);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder throws when it recorded nothing: the file is dropped, as too short.
            deleteFile(mAudioInfo);
            if (!drop && mListener != null) {
                mListener.onRecordTimeShort();
            }
        }
    }

    private void onRecordEnd(AudioInfo info) {
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        if (mDropResult) {
            deleteFile(info);
            return;
        }
        if (duration < MIN_TIME) {
            deleteFile(info);
            if (mListener != null) {
                mListener.onRecordTimeShort();
            }
            return;
        }
        info.playTime = (int) Math.min(duration, MAX_TIME) / 1000;
        info.soundWave = mRecorder.getSoundWave();
        if (mListener != null) {
            mListener.onRecordFinish(info);
        }
    }

    private static void deleteFile(AudioInfo info) {
        if (info != null && info.localFile != null) {
            info.localFile.delete();
        }
    }
}
