package com.taobao.taopai.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The microphone session: configured by resize and prepare, on its own thread, through Robolectric's AudioRecord. */
@RunWith(RobolectricTestRunner.class)
public class AudioCaptureDeviceTest {

    private final List<MediaGeometry.Bounds> failures = new ArrayList<>();

    private AudioCaptureDevice device() {
        return new AudioCaptureDevice((session, hint, error) -> failures.add(hint), new Handler(Looper.getMainLooper()));
    }

    /** Lets the record thread work and runs what it posts back to the main thread. */
    private static void settle(AudioCaptureDevice device, int expectedStatus) throws InterruptedException {
        for (int i = 0; i < 200 && device.getStatus() != expectedStatus; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theRecorderStartsOnceBoundsAreSetAndThePrepareComes() throws Exception {
        AudioCaptureDevice device = device();
        assertEquals(0, device.getStatus());

        device.resize(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // bounds alone do not start it
        assertEquals(0, device.getStatus());

        device.prepare();
        settle(device, 44100);
        assertEquals(44100, device.getStatus());
        assertTrue(device.isConfigCurrent());
        assertTrue(failures.isEmpty());

        // new bounds while running: reconfigured on the record thread
        device.resize(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        settle(device, 16000);
        assertEquals(16000, device.getStatus());

        device.stop();
        device.close();
    }

    @Test
    public void aDisabledDeviceNeverStarts() throws Exception {
        AudioCaptureDevice device = device();
        device.setEnabled(false);
        device.resize(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        device.prepare();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, device.getStatus());
        device.close();
    }
}
