/*
 * Records PCM audio on the calling thread into an in-memory buffer. start builds a new
 * AudioRecord, runs the read loop until a short read, a failed write or durationMs has passed,
 * then stops and releases the recorder; getRecordedData then returns a copy of the collected
 * bytes. A ReentrantLock guards the stopped flag, the recorder and the buffer reset, so stop from
 * another thread takes effect between reads and makes the next read return 0.
 */
package app.core;

import android.media.AudioRecord;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.shake.mrecognizer.util.AudioUtils;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.locks.ReentrantLock;

public class VoiceRecorder {
    public static transient volatile IpChange $ipChange;

    /**
     * Used only for the position notification period, 16000 * 100 / 500 = 3200 frames; the
     * recorder itself runs at the constructor's sampleRate.
     */
    public static final int SAMPLE_RATE = 16000;
    private int audioSource;
    private int sampleRate;
    private int audioFormat;
    private int channelConfig;
    /**
     * Minimum recording time in milliseconds, checked only after each full buffer has been kept.
     */
    private int durationMs;
    private int bufferSize;

    private AudioRecord audioRecord;
    /**
     * Starts true and is false only while a run is active; readSamples returns 0 while it is set,
     * which ends the loop.
     */
    private boolean stopped = true;
    private ByteArrayOutputStream pcmBuffer;
    private ReentrantLock lock;

    public VoiceRecorder(int duration, int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.audioFormat = audioFormat;
        this.channelConfig = channelConfig;

        this.durationMs = duration;
        // Fixed at 128000 bytes here and also the initial capacity of pcmBuffer; initAudioRecord
        // may only raise it.
        this.bufferSize = 128000;
        this.pcmBuffer = new ByteArrayOutputStream(bufferSize);
        lock = new ReentrantLock();
    }

    public boolean start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        } else {
            boolean prepared = false;
            lock.lock();
            try {
                // Preparation and reset run under the lock, but the loop runs after unlocking so
                // stop can take the lock between reads.
                if (this.prepare()) {
                    this.stopped = false;
                    this.pcmBuffer.reset();
                    prepared = true;
                }
            } finally {
                lock.unlock();
            }

            if (prepared) {
                this.recordLoop();
                // Runs however the loop ended, so the recorder is released before returning; true
                // means preparation succeeded, not that any audio was kept.
                this.stop();
                return true;
            }

            return false;
        }
    }

    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            lock.lock();
            try {
                stopped = true;
                this.release();
            } finally {
                lock.unlock();
            }
        }
    }

    public byte[] getRecordedData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("c.()[B", new Object[]{this});
        } else {
            byte[] audioData;
            lock.lock();
            try {
                audioData = this.pcmBuffer.toByteArray();
            } finally {
                lock.unlock();
            }
            return audioData;
        }
    }

    private boolean prepare() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        } else {
            if (audioRecord != null) {
                release();
            }
            return this.initAudioRecord();
        }
    }

    private boolean initAudioRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        } else {
            boolean init = true;
            try {
                int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

                // For example, a device minimum of 200000 raises the buffer to 200000, and the
                // value stays raised for later runs since nothing lowers it.
                if (bufferSize < minBufferSize) {
                    bufferSize = minBufferSize;
                }

                audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
                // A failed constructor shows up as an uninitialized state, not an exception;
                // throwing sends it to the catch below, which logs and returns false.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord.release();
                    audioRecord = null;
                    throw new Exception("AudioRecord initialization failed");
                }

                audioRecord.setPositionNotificationPeriod(SAMPLE_RATE * 100 / 500);
            } catch (Throwable e) {
                ShakeLog.info("IDST VoiceRecorder" + e.getMessage());
                init = false;
            }
            return init;
        }
    }

    private void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    private void recordLoop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            ShakeLog.info("IDST VoiceRecorderdoRecord begin");

            //StartRecording
            short[] data = new short[320];
            // Held in a local because stop on another thread nulls the field; reads keep using
            // this object, and readSamples returns 0 once stopped is set.
            final AudioRecord audioRecord = this.audioRecord;
            lock.lock();
            try {
                // stop may have run after start released the lock; recording is then never
                // started.
                if (stopped) {
                    return;
                }

                audioRecord.startRecording();
            } catch (Throwable e) {
                ShakeLog.info("IDST VoiceRecorder" + e);
                return;
            } finally {
                lock.unlock();
            }

            final long recordStartTime = System.currentTimeMillis();

            //RecordLoop
            int len;
            for (int i = 0; i < 2; ++i) { // the first two buffers are read and discarded
                readSamples(audioRecord, data);
            }

            // keep full buffers until a short read or the duration has passed
            while (true) {
                len = data.length;
                int num = readSamples(audioRecord, data);
                // Zero from a stop, a negative error code or a partial read all end the loop; only
                // full 320-sample buffers are appended.
                if (num > 0 && num == len) {
                    try {
                        pcmBuffer.write(AudioUtils.toByteArray(data));
                    } catch (Exception e) {
                        return;
                    }

                    // Checked after appending: with durationMs 1000, the buffer read just after
                    // one second passes is still kept, and then the loop returns.
                    if (System.currentTimeMillis() - recordStartTime < (long)durationMs) {
                        continue;
                    }
                }

                return;
            }
        }
    }

    private int readSamples(AudioRecord r, short[] audioData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/media/AudioRecord;[S)I", new Object[]{this, r, audioData})).intValue();
        } else {
            // Returns 0 once stopped is set; otherwise AudioRecord.read's sample count or negative
            // error is passed through. The lock is held during the blocking read, so stop waits
            // for it.
            int len = 0;
            this.lock.lock();

            try {
                if (!stopped) {
                    len = r.read(audioData, 0, audioData.length);
                }
            } finally {
                this.lock.unlock();
            }

            return len;
        }
    }
}
