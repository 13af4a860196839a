/*
 * Records chat voice messages through OpusManager's audio magician and keeps the sample list of
 * the last finished recording for a waveform. startRecord posts the record request to the UI
 * handler. Completion stores the samples, sets playTime and calls onSuccess, while errors go to
 * onError. stop posts stopRecord the same way. getSoundWave later converts the stored samples, so
 * it reflects only the most recent completed recording.
 */
package com.taobao.message.chatbiz.audio.dtalk;

import android.content.Context;

import com.alibaba.doraemon.audiobiz.audio.OnRecordListener;
import com.alibaba.doraemon.audiobiz.audio.OpusManager;
import com.alibaba.doraemon.audiobiz.audio.impl.SampleConverterImpl;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.media.audio.AudioEncodeType;
import com.taobao.message.uikit.media.audio.AudioInfo;
import com.taobao.message.uikit.media.audio.AudioRecordCallback;
import com.taobao.message.uikit.media.audio.ChattingRecorder;

import java.util.ArrayList;
import java.util.List;

public class DtalkAudioOpusRecorder implements ChattingRecorder {


    final private static String TAG = "DtalkAudioOpusRecorder";
    /**
     * Converts each raw sample from the recording library into the value getSoundWave returns.
     */
    private SampleConverterImpl converter = new SampleConverterImpl();
    /**
     * Set by onRecordCompleted; it stays null until the first recording finishes, and each
     * completion replaces it.
     */
    private List<Integer> soundWave;

    public DtalkAudioOpusRecorder(Context context) {
        OpusManager.getInstance().init(context);
    }


    @Override
    public void startRecord(final AudioInfo audioInfo, final AudioRecordCallback recordCallback) {

        // Without a target file there is nowhere to record, so the call returns without invoking
        // either callback.
        if (audioInfo == null || audioInfo.localFile == null) {
            return;
        }

        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                OpusManager.getInstance().getAudioMagician().record(audioInfo.localFile.getAbsolutePath(), new OnRecordListener() {
                    @Override
                    public void onRecordStart(String s) {
                        LocalLog.d(TAG, "onRecordStart:" + s);
                    }

                    @Override
                    public void onRecordCompleted(String s, List<Integer> list, long l) {
                        LocalLog.d(TAG, "onRecordCompleted:" + s + ",duration:" + l);
                        soundWave = list;
                        // The reported duration is divided by 1000 with integer truncation, so
                        // 2999 becomes 2 and 999 becomes 0.
                        audioInfo.playTime = (int) (l / 1000);
                        recordCallback.onSuccess(audioInfo);
                    }

                    @Override
                    public void notifySampleResult(long l, List<Integer> list) {
                        LocalLog.d(TAG, "notifySampleResult:" + l+",duration:"+list.toString());
                    }

                    @Override
                    public void onRecordErrorListener(int errorCode, String errorMsg) {
                        LocalLog.e(TAG, "onRecordErrorListener:" + errorCode+",erroMsg:"+errorMsg);
                        recordCallback.onError(errorCode,errorMsg);
                    }
                });
            }
        });

    }

    @Override
    public void stop() {
        // Runs on the UI handler like the record request; the result arrives through the callbacks
        // given to startRecord.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                OpusManager.getInstance().getAudioMagician().stopRecord();
            }
        });
    }

    @Override
    public int getAmplitude() {
        // Reads the magician's current peak amplitude directly on the calling thread.
        return OpusManager.getInstance().getAudioMagician().getMaxAmplitude();
    }

    @Override
    public List<Integer> getSoundWave() {
        try {
            // Waits 150 ms on the calling thread before reading soundWave, which onRecordCompleted
            // may still be about to set; an interrupt only shortens the wait.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<Integer> converted = new ArrayList<>();
        // With no finished recording the result is an empty list, not null.
        if (soundWave != null) {
            int size = soundWave.size();
            for (int i = 0; i < size; i++) {
                converted.add(converter.convertTo(soundWave.get(i)));
            }
        }
        return converted;
    }

    @Override
    public AudioEncodeType getAudioEncodeType() {
        return AudioEncodeType.OGG;
    }
}
