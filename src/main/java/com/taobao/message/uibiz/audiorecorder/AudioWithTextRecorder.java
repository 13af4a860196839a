/*
 * Records speech through the NLS client, which recognizes text and also passes raw voice bytes to
 * onByteVoiceData. Those bytes are batched in a 20 KB buffer and posted to a handler thread
 * created for each recording, where ResampleToAmrTask converts them into the file named by
 * AudioInfo.localFile. Recognition results store the text on the task, and the stage callbacks
 * record start and stop times, flush the last batch and trigger the final result. The constructor
 * builds the request, then the internal IWxCallback, then the client, and startRecord must run
 * before stop or any stage callback because those use the task and handler it creates.
 */
package com.taobao.message.uibiz.audiorecorder;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.taobao.homeai.R;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMHandlerThread;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.audiorecorder.media.ResampleToAmrTask;
import com.taobao.message.uikit.media.audio.AudioEncodeType;
import com.taobao.message.uikit.media.audio.AudioInfo;
import com.taobao.message.uikit.media.audio.AudioRecordCallback;
import com.taobao.message.uikit.media.audio.ChattingRecorder;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : AudioWithTextRecorder for audio plus text
 */
public class AudioWithTextRecorder implements ChattingRecorder {

    /**
     * Batch size in bytes (20480), and also the fixed capacity of mByteBuffer: voice bytes are
     * flushed to the resampler once at least this many have been collected.
     */
    private final static int UNIT = 1024 * 20;

    /**
     * Resolved once, when the class loads, and emptied by every constructor call.
     */
    private static String mRootPath = StorageConfig.getFilePath();

    private HandlerThread thread;

    private AudioInfo audioInfo;

    private AudioRecordCallback callback;

    /**
     * Bytes collected since the last flush, compared against UNIT and reset to zero by downSample.
     */
    private int sumRead = 0;

    /**
     * Reused for every batch, so downSample copies its contents out before queuing them for
     * another thread.
     */
    private ByteBuffer mByteBuffer = ByteBuffer.allocate(UNIT);

    private final static String TAG = "AudioWithTextRecorder";

    private NlsClient mNlsClient;

    private ResampleToAmrTask mResampleToAmrTask;

    private Handler mResampleHandler;


    /**
     * The latest text of one sentence
     */

    private String mText;

    /**
     * The request must exist before initNls reads it. If creating it throws, the constructor
     * returns early and leaves mCallback and mNlsClient unset.
     */
    public AudioWithTextRecorder() {
        try {
            mNlsRequest = initNlsRequest();
        } catch (Exception e) {
            MessageLog.e(TAG, e.getMessage());
            return;
        }
        // Completion path for ResampleToAmrTask, which receives this object in startRecord. Both
        // outcomes stop the resample thread before the caller's callback is notified.
        mCallback = new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // Result layout as read here: index 0 is the file path, 1 is the play time as an
                // Integer, and 2 is the recognized text.
                audioInfo.localFile = new File((String)result[0]);
                audioInfo.playTime = (Integer) result[1];
                audioInfo.audioText = (String) result[2];
                // quitSafely exists from API 18 and lets messages already queued finish first.
                // quit drops them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
                if (callback!=null){
                    callback.onSuccess(audioInfo);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
                if (callback!=null){
                    callback.onError(i,s);
                }
            }

            @Override
            public void onProgress(int i) {

            }
        };

        // These must be set before initNls, which passes them to the client: at most 60 s of
        // recording, at least 1 s, and a volume report every 500 ms.
        mMaxTime = 60 * 1000;
        mMinTime = 1000;
        mVolumePeriod = 500;
        initNls();
        // Clear old recordings left in the root directory
        File file = new File(mRootPath);
        // Only direct children are deleted. A subdirectory that is not empty stays, because
        // File.delete fails on it. mkdirs then creates the root if it was missing.
        if (file.isDirectory()) {
            String[] chirrdren = file.list();
            if (chirrdren != null) {
                for (int i = 0; i < chirrdren.length; ++i) {
                    new File(file, chirrdren[i]).delete();
                }
            }
        }
        file.mkdirs();
    }

        /**
         * Latest voice volume reported by the recognizer
         */
        private int mVolume;

        /**
         * Each recording gets a new "Resample" thread and handler, and a new task bound to the
         * output file. mText is reset so no text carries over from a previous recording.
         */
        @Override
        public void startRecord(AudioInfo audioInfo, AudioRecordCallback callback) {
            thread = new CMHandlerThread("Resample");
            thread.start();
            mResampleHandler = new Handler(thread.getLooper());
            this.audioInfo = audioInfo;
            this.callback = callback;
            mResampleToAmrTask = new ResampleToAmrTask();
            mResampleToAmrTask.init(mCallback, audioInfo.localFile.getAbsolutePath());
            mText = "";
            try {
                // Authorize with the configured credentials, then start recognizing
                mNlsRequest.authorize(Env.getApplication().getResources().getString(R.string.audio_with_text_rRecorder_id), Env.getApplication().getResources().getString(R.string.audio_with_text_rRecorder_content));
                mNlsClient.start();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                MessageLog.e(TAG, Log.getStackTraceString(throwable));
                // If authorization or start throws, the thread is ended and the caller gets -1.
                // String.valueOf turns a null message into the text "null".
                thread.quit();
                if (this.callback != null) {
                    this.callback.onError(-1, String.valueOf(throwable.getMessage()));
                }
            }
        }

        /**
         * Errors from stopping are only logged. The final result arrives later through the stage
         * listener and mCallback.
         */
        @Override
        public void stop() {
            try {
                mNlsClient.stop();
                mResampleToAmrTask.stop();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                MessageLog.e(TAG, Log.getStackTraceString(throwable));
            }
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "stopRecord");
            }
        }

        @Override
        public int getAmplitude() {
            return mVolume;
        }

        /**
         * No waveform is kept, so callers always get null.
         */
        @Override
        public List<Integer> getSoundWave() {
            return null;
        }

        @Override
        public AudioEncodeType getAudioEncodeType() {
            return AudioEncodeType.AMR;
        }


    //region StageListener & RecognizeListener

    /**
     * Maximum recording time in milliseconds.
     */
    private int    mMaxTime;

    /**
     * Minimum recording time in milliseconds.
     */
    private int    mMinTime;

    /**
     * Interval of voice volume callbacks in milliseconds.
     */
    private int    mVolumePeriod;

    /**
     * Assigned in the constructor and passed to each ResampleToAmrTask. The stage listener also
     * uses it directly for errors and progress.
     */
    private IWxCallback mCallback;


    /**
     * Recognizer listener, return recognize results through onRecognizingResult()
     */
    private NlsListener mRecognizeListener = new NlsListener() {

        /**
         * Recognize result callback interface
         */
        @Override
        public void onRecognizingResult(int remainTime, RecognizedResult result) {
            // remainTime is treated as a status code here. 0 carries a result, while 1, 2 and 4
            // are only logged, and any other value is ignored.
            switch (remainTime) {
                case 0:
                    MessageLog.i(TAG, "[demo]  callback onRecognizResult " + result.asr_out);
                    try {
                        JSONObject json = new JSONObject(result.asr_out);
                        if (json != null) {
                            // Only a final sentence, with finish equal to 1 and a result key,
                            // replaces the text. Partial results are skipped.
                            if (json.has("finish") && json.getInt("finish") == 1) {
                                if (json.has("result")) {
                                    mText = json.getString("result");
                                    mResampleToAmrTask.setText(mText);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        MessageLog.w(TAG, "JSONException, " + e.getMessage());
                    }
                    break;
                case 1:
                    MessageLog.i(TAG, "recognizer error");
                    break;
                case 2:
                    MessageLog.i(TAG, "recording error");
                    break;
                case 4:
                    MessageLog.i(TAG, "nothing");
                    break;
            }
        }
    };

    /**
     * Recording listener, return trigger recording stage through onStartRecording() or onStopRecording()
     */
    private StageListener mStageListener = new StageListener() {

        @Override
        public void onStartRecognizing(NlsClient recognizer) {
            super.onStartRecognizing(recognizer);
            MessageLog.i(TAG, "[demo]  callback onStartRecognizing ");
        }

        // The handler runs posted messages in order, so this check runs after every doTransfer
        // already queued. handleCallBack is called only when the task reports that its transfer is
        // finished.
        @Override
        public void onStopRecognizing(NlsClient recognizer) {
            super.onStopRecognizing(recognizer);
            MessageLog.i(TAG, "[demo]  callback onStopRecognizing ");
            mResampleToAmrTask.setIsFinishRecognizing(true);
            mResampleToAmrTask.setRecognizeResultReturned(true);
            mResampleHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mResampleToAmrTask.isFinishedTransfer()) {
                        mResampleToAmrTask.handleCallBack();
                    }
                }
            });

        }

        @Override
        public void onStartRecording(NlsClient recognizer) {
            super.onStartRecording(recognizer);
            MessageLog.i(TAG, "[demo]  callback onStartRecording ");
            mResampleToAmrTask.setStartRecording(System.currentTimeMillis());
        }

        // The end time is stamped before the final flush.
        @Override
        public void onStopRecording(NlsClient recognizer) {
            super.onStopRecording(recognizer);
            mResampleToAmrTask.setFinishRecording(System.currentTimeMillis());
            MessageLog.i(TAG, "[demo]  callback onStopRecording ");
            // When the recognizer returns no leftover data, this is treated as recording being
            // blocked. Error -4 goes through mCallback, which also ends the thread.
            byte[] leftover = recognizer.getObject();
            if (leftover != null && leftover.length != 0) {
                MessageLog.e(TAG,
                        "[demo]  callback onStopRecording, dataLen = " + recognizer.getObject().length);
                mResampleToAmrTask.isLastChunk(true);
                // The final flush sends whatever mByteBuffer holds with isLast set, whatever the
                // size of the leftover array.
                downSample(mResampleToAmrTask.isFistChunk(), mResampleToAmrTask.isLastChunk());
            } else {
                if (mCallback != null) {
                    mCallback.onError(-4, "system forbidden record");
                }
            }
        }

        @Override
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
            mVolume = volume;
            if (mCallback != null) {
                // The cast applies to the millisecond difference, and then integer division
                // truncates. For example, 2500 ms gives 2 seconds.
                mCallback.onProgress((int)(System.currentTimeMillis() - mResampleToAmrTask.getStartRecording()) / 1000);
            }
        }

        // Appends each chunk to the buffer. For example, with 2048-byte chunks the tenth chunk
        // brings sumRead to 20480 and triggers a flush.
        public void onByteVoiceData(byte[] chunk, int sizeInBytes) {
            MessageLog.i(TAG, "[demo]  callback onByteVoiceData ");
            if (chunk != null) {
                mByteBuffer.put(chunk);
                sumRead += sizeInBytes;
                if (sumRead >= UNIT) {
                    downSample(mResampleToAmrTask.isFistChunk(), mResampleToAmrTask.isLastChunk());
                    // Only the first flushed batch goes out with isFist true. Every later batch
                    // has it cleared.
                    mResampleToAmrTask.setFistChunk(false);
                }
            }
        }
    };

    //endregion

    private void downSample(final boolean isFist, final boolean isLast) {
        // position() is the number of bytes written. clear() rewinds to 0 so get copies those
        // bytes from the start, and the second clear readies the buffer for new writes.
        sumRead = 0;
        final byte[] s16KPcmChunkBytes;
        int bufferCapacity = mByteBuffer.position();
        s16KPcmChunkBytes = new byte[bufferCapacity];
        mByteBuffer.clear();
        mByteBuffer.get(s16KPcmChunkBytes, 0, bufferCapacity);
        MessageLog.i(TAG, "bufferCapacity = " + mByteBuffer.capacity() + ", s16KPcmChunkBytes = " + s16KPcmChunkBytes.length);
        mByteBuffer.clear();
        // The copied array, not the shared buffer, goes to the resample thread, so later chunks
        // cannot overwrite data that is still waiting there.
        mResampleHandler.post(new Runnable() {
            @Override
            public void run() {
                mResampleToAmrTask.doTransfer(isFist, isLast, s16KPcmChunkBytes);
            }
        });
    }

    private NlsRequest mNlsRequest;

    /**
     * Builds the request object that initNls configures and that startRecord authorizes.
     */
    private NlsRequest initNlsRequest() {
        NlsRequestProto nlsRequestProto = new NlsRequestProto();
        nlsRequestProto.setApp_user_id("xxx");
        NlsRequest nlsRequest = new NlsRequest(nlsRequestProto);
        return nlsRequest;
    }

    /**
     * Configures the request and creates the nls client.
     */
    private void initNls() {
        mNlsRequest.setApp_key("YOUR_APP_KEY");
        mNlsRequest.setAsr_sc("opu");

        NlsClient.openLog(true);
        NlsClient.configure(Env.getApplication());
        mNlsClient = NlsClient.newInstance(Env.getApplication(), mRecognizeListener, mStageListener, mNlsRequest);

        // The time limits come from the fields set in the constructor. Auto stop is turned off
        // below, so recording ends through stop() or the client's own limits.
        mNlsClient.setMaxRecordTime(mMaxTime);

        mNlsClient.setMinRecordTime(mMinTime);

        mNlsClient.setMinVoiceValueInterval(mVolumePeriod);

        mNlsClient.setMaxStallTime(1000);
        mNlsClient.setRecordAutoStop(false);
    }
}
