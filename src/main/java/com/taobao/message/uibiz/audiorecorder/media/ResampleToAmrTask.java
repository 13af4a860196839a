/*
 * Turns a recording that arrives as 16 kHz PCM chunks into one AMR file and reports it through an
 * IWxCallback. init derives every working file path from the AMR path and creates the SSRC3
 * resampler host and the PCM8kToAmrConverter. Each chunk goes to doTransfer, which overwrites a
 * chunk file, resamples it to 8 kHz and, when doResample returns true, passes the result to the
 * converter along with the first/last flags. On the last chunk the task stamps its finish time,
 * tries the callback and deletes the intermediate files. handleCallBack acts only once
 * setRecognizeResultReturned(true) has been called. If that happens after the last chunk,
 * handleCallBack must be called again to report.
 */
package com.taobao.message.uibiz.audiorecorder.media;

import android.util.Log;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uibiz.audiorecorder.media.resample.PCM8kToAmrConverter;
import com.taobao.message.uibiz.audiorecorder.media.resample.SSRC3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResampleToAmrTask {
    public static final boolean GENERATE_WAV = false;
    public static transient volatile IpChange $ipChange;
    /**
     * Final AMR output; init derives every intermediate path below from it.
     */
    private String amrPath;
    private String dir;
    private boolean isLastChunk = false;
    private boolean isFinishedTransfer = false;
    /**
     * Set by cancel; handleCallBack then deletes the AMR file instead of calling back.
     */
    private boolean mIsCancel = false;
    private boolean mIsFinishRecognizing;
    private boolean mIsFistChunk = true;
    private IWxCallback mCallback;
    private long mFinishRecording;
    private long mFinishTransfer;
    private String mText = "";
    private long mStartRecording;
    private boolean mRecognizeResultReturned = false;
    private String pcm16kChunkPath;
    private PCM8kToAmrConverter mPCM8kToAmrConverter;
    private String pcm8kChunkPath;
    private String pcmPath;
    private SSRC3 ssrc3;
    /**
     * Built on each first chunk and passed to every doResample call of that recording.
     */
    private SSRC3.Resampler resampler;
    /**
     * Makes handleCallBack act at most once per task object; nothing in this class resets it.
     */
    private boolean haveHandledCallBack = false;
    private String tempPath;
    private String wav2Path;
    private String wavPath;

    public boolean isFinishedTransfer() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isFinishedTransfer.()Z", new Object[]{this})).booleanValue() : this.isFinishedTransfer;
    }

    public void setFinishedTransfer(boolean finishedTransfer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFinishedTransfer.(Z)V", new Object[]{this, new Boolean(finishedTransfer)});
        } else {
            this.isFinishedTransfer = finishedTransfer;
        }
    }

    public boolean isRecognizeResultReturned() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isRecognizeResultReturned.()Z", new Object[]{this})).booleanValue() : this.mRecognizeResultReturned;
    }

    public void setRecognizeResultReturned(boolean recognizeResultReturned) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRecognizeResultReturned.(Z)V", new Object[]{this, new Boolean(recognizeResultReturned)});
        } else {
            this.mRecognizeResultReturned = recognizeResultReturned;
        }
    }

    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
        } else {
            this.mText = text;
        }
    }

    public void init(IWxCallback callback, String amrPath2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;Ljava/lang/String;)V", new Object[]{this, callback, amrPath2});
            return;
        }
        this.dir = StorageConfig.getFilePath() + File.separator;
        this.amrPath = amrPath2;
        // replace substitutes every occurrence of .amr, e.g. /d/a.amr gives /d/a.wav, /d/a.pcm,
        // /d/a_2.wav, /d/a_f16KPcmChunk.pcm, /d/a_f8kPcmChunk.pcm and /d/a_ftmp.pcm; without .amr
        // in the path every derived path equals amrPath.
        this.wavPath = this.amrPath.replace(".amr", ".wav");
        this.pcmPath = this.amrPath.replace(".amr", ".pcm");
        this.wav2Path = this.amrPath.replace(".amr", "_2.wav");
        this.pcm16kChunkPath = this.amrPath.replace(".amr", "_f16KPcmChunk.pcm");
        this.pcm8kChunkPath = this.amrPath.replace(".amr", "_f8kPcmChunk.pcm");
        this.tempPath = this.amrPath.replace(".amr", "_ftmp.pcm");
        // Before init these objects and the paths are null, so a doTransfer call fails with
        // NullPointerException.
        this.ssrc3 = new SSRC3();
        this.mPCM8kToAmrConverter = new PCM8kToAmrConverter();
        this.mCallback = callback;
        // Only the recognizing flag is reset here; the callback guard, cancel flag, result flag,
        // transfer flag and text keep their values if the object is reused.
        setIsFinishRecognizing(false);
    }

    public boolean isFistChunk() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isFistChunk.()Z", new Object[]{this})).booleanValue() : this.mIsFistChunk;
    }

    public void setFistChunk(boolean fistChunk) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFistChunk.(Z)V", new Object[]{this, new Boolean(fistChunk)});
        } else {
            this.mIsFistChunk = fistChunk;
        }
    }

    public boolean isLastChunk() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isLastChunk.()Z", new Object[]{this})).booleanValue() : this.isLastChunk;
    }

    public void isLastChunk(boolean lastChunk) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("isLastChunk.(Z)V", new Object[]{this, new Boolean(lastChunk)});
        } else {
            this.isLastChunk = lastChunk;
        }
    }

    public long getStartRecording() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getStartRecording.()J", new Object[]{this})).longValue() : this.mStartRecording;
    }

    public void setStartRecording(long startRecording) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStartRecording.(J)V", new Object[]{this, new Long(startRecording)});
        } else {
            this.mStartRecording = startRecording;
        }
    }

    public long getFinishRecording() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getFinishRecording.()J", new Object[]{this})).longValue() : this.mFinishRecording;
    }

    public void setFinishRecording(long finishRecording) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFinishRecording.(J)V", new Object[]{this, new Long(finishRecording)});
        } else {
            this.mFinishRecording = finishRecording;
        }
    }

    public long getFinishTransfer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getFinishTransfer.()J", new Object[]{this})).longValue();
        }
        return this.mFinishTransfer;
    }

    public long getRecordTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRecordTime.()J", new Object[]{this})).longValue();
        }
        // Milliseconds between the two recording stamps, e.g. start 1000 and finish 3500 give
        // 2500; with neither stamp set it is 0.
        return this.mFinishRecording - this.mStartRecording;
    }

    public long getTransferTime() {
        IpChange ipChange = $ipChange;
        // mFinishTransfer comes from System.currentTimeMillis in doTransfer, so the recording
        // stamps must use the same clock for this to be elapsed milliseconds.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getTransferTime.()J", new Object[]{this})).longValue() : this.mFinishTransfer - this.mFinishRecording;
    }

    public void setFinishTransfer(long finishTransfer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFinishTransfer.(J)V", new Object[]{this, new Long(finishTransfer)});
        } else {
            this.mFinishTransfer = finishTransfer;
        }
    }

    public boolean isFinishRecognizing() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isFinishRecognizing.()Z", new Object[]{this})).booleanValue() : this.mIsFinishRecognizing;
    }

    public void setIsFinishRecognizing(boolean isFinishRecognizing) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsFinishRecognizing.(Z)V", new Object[]{this, new Boolean(isFinishRecognizing)});
        } else {
            this.mIsFinishRecognizing = isFinishRecognizing;
        }
    }

    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
            return;
        }
        // The flag stops a later handleCallBack from reporting success or error.
        this.mIsCancel = true;
        File amrFile = new File(this.amrPath);
        if (amrFile.exists()) {
            amrFile.delete();
        }
    }

    public void transfer16kPCMChunksToAmr(boolean isFirstChunk, boolean isLastChunk2, byte[] pcm16kChunk, String wavPath2, String pcmPath2, String wav2Path2, String amrPath2, String pcm16kChunkPath2, String pcm8kChunkPath2, String tempPath2) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("transfer16kPCMChunksToAmr.(ZZ[BLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Boolean(isFirstChunk), new Boolean(isLastChunk2), pcm16kChunk, wavPath2, pcmPath2, wav2Path2, amrPath2, pcm16kChunkPath2, pcm8kChunkPath2, tempPath2});
            return;
        }
        // The resampler exists only after a first chunk, so the first call of each recording needs
        // isFirstChunk true; a first chunk also empties the files from any earlier run.
        if (isFirstChunk) {
            recreateFile(wavPath2, pcmPath2, wav2Path2, amrPath2, pcm16kChunkPath2, pcm8kChunkPath2);
            this.resampler = this.ssrc3.commonInit();
            this.resampler.initTargetAndDownSampleLoop();
        }
        // Opened without append, so the chunk file holds only the current chunk.
        FileOutputStream os16k = new FileOutputStream(pcm16kChunkPath2);
        try {
            os16k.write(pcm16kChunk);
            // FileOutputStream is unbuffered, so the chunk bytes are already in the file when
            // doResample reads that path, even though os16k is still open; when doResample returns
            // false, nothing is encoded for this chunk.
            if (this.ssrc3.doResample(pcm16kChunkPath2, pcm8kChunkPath2, wavPath2, tempPath2, this.resampler, isLastChunk2, isFirstChunk, false)) {
                this.mPCM8kToAmrConverter.transferPcmChunkToAmr(pcm8kChunkPath2, amrPath2, isLastChunk2, isFirstChunk);
            }
        } finally {
            os16k.close();
        }
    }

    private void recreateFile(String wavPath2, String pcmPath2, String wav2Path2, String amrPath2, String pcm16kChunkPath2, String pcm8kChunkPath2) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("recreateFile.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, wavPath2, pcmPath2, wav2Path2, amrPath2, pcm16kChunkPath2, pcm8kChunkPath2});
            return;
        }
        // Each file is deleted and recreated so it starts empty; tempPath is not included.
        new File(wavPath2).delete();
        new File(pcm16kChunkPath2).delete();
        new File(pcm8kChunkPath2).delete();
        new File(wav2Path2).delete();
        new File(pcmPath2).delete();
        new File(amrPath2).delete();
        new File(wavPath2).createNewFile();
        new File(pcm16kChunkPath2).createNewFile();
        new File(pcm8kChunkPath2).createNewFile();
        new File(wav2Path2).createNewFile();
        new File(pcmPath2).createNewFile();
        new File(amrPath2).createNewFile();
    }

    public void doTransfer(boolean isFirst, boolean isLast, byte[] pcm) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doTransfer.(ZZ[B)V", new Object[]{this, new Boolean(isFirst), new Boolean(isLast), pcm});
            return;
        }
        try {
            // An IOException is printed and swallowed; if it happens on the last chunk, the finish
            // steps below are skipped.
            transfer16kPCMChunksToAmr(isFirst, isLast, pcm, this.wavPath, this.pcmPath, this.wav2Path, this.amrPath, this.pcm16kChunkPath, this.pcm8kChunkPath, this.tempPath);
            if (isLast) {
                setFinishedTransfer(true);
                // The finish stamp is set before the log and handleCallBack so that
                // getTransferTime already includes it.
                setFinishTransfer(System.currentTimeMillis());
                Log.e("asr", "finish pcm2Amr, recordTime = " + getRecordTime() + "ms, transferTime = " + getTransferTime() + "ms");
                handleCallBack();
                // Runs after the callback; the AMR file and the temp file are kept.
                deleteTemps();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteTemps() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteTemps.()V", new Object[]{this});
            return;
        }
        try {
            new File(this.wavPath).delete();
            new File(this.pcm16kChunkPath).delete();
            new File(this.pcm8kChunkPath).delete();
            new File(this.wav2Path).delete();
            new File(this.pcmPath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleCallBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleCallBack.()V", new Object[]{this});
        } else if (!this.haveHandledCallBack && isRecognizeResultReturned()) {
            if (!this.mIsCancel) {
                if (this.mCallback != null) {
                    Log.e("asr", "callback------1");
                    // For example, 2500 ms gives onSuccess with 2 seconds, since the int division
                    // truncates; 999 ms gives onError with -3.
                    if (getRecordTime() < 1000) {
                        this.mCallback.onError(-3, "record too short");
                    } else {
                        this.mCallback.onSuccess(this.amrPath, ((int) getRecordTime()) / 1000, this.mText);
                    }
                }
            } else {
                try {
                    new File(this.amrPath).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set on both the cancel and report paths, even when mCallback is null.
            this.haveHandledCallBack = true;
        }
    }

    public void stop() {
        IpChange ipChange = $ipChange;
        // When $ipChange is unset, this method does nothing.
        if (ipChange != null) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
        }
    }
}
