package tb;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Measures the sound level from the microphone on its own thread and hands each reading, in
 * decibels, to its listener, until stopped.
 */
public class SoundLevelDetector {
    private static final int SAMPLE_RATE = 8000;

    public interface Listener {
        void onSoundLevel(float level);
    }

    private final Listener listener;
    private volatile boolean running;
    private Thread thread;

    public SoundLevelDetector(Listener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                measure();
            }
        }, "SoundLevelDetector");
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        thread = null;
    }

    private void measure() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            running = false;
            return;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            record.startRecording();
            short[] buffer = new short[bufferSize];
            while (running) {
                int read = record.read(buffer, 0, bufferSize);
                if (read <= 0) {
                    break;
                }
                listener.onSoundLevel(level(buffer, read));
            }
        } catch (Throwable e) {
            // no microphone or no permission: no reading
        } finally {
            running = false;
            if (record != null) {
                try {
                    record.stop();
                } catch (Throwable ignored) {
                }
                record.release();
            }
        }
    }

    /** The mean power of the samples in decibels. */
    static float level(short[] buffer, int length) {
        double sum = 0;
        for (int i = 0; i < length; i++) {
            sum += buffer[i] * buffer[i];
        }
        double mean = sum / length;
        return mean <= 0 ? 0f : (float) (10 * Math.log10(mean));
    }
}
