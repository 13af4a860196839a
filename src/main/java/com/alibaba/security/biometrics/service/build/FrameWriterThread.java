/*
 * Background loop that drains a CameraVideoRecorder's frame queue, writing each taken frame
 * through the recorder while it reports recording and the thread is not interrupted. The
 * recorder's queue is shared with whatever code puts frames into it.
 */
package com.alibaba.security.biometrics.service.build;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * FrameWriterThread 线程
 */
public class FrameWriterThread extends Thread {
    public static transient volatile IpChange $ipChange;

    public final CameraVideoRecorder recorder;

    public FrameWriterThread(CameraVideoRecorder recorder, String name) {
        super(name);
        this.recorder = recorder;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[] { this });
            return;
        }


        // Thread.interrupted clears the interrupt flag as it checks; the recording state is
        // rechecked only between frames, since take waits until a frame arrives.
        while (CameraVideoRecorder.isRecording(recorder) && !Thread.interrupted()) {
            try {
                CameraVideoRecorder.writeFrame(recorder, CameraVideoRecorder.getFrameQueue(recorder).take());
            } catch (InterruptedException e) {
                // An interrupt during the wait ends the loop without writing anything further.
                break;
            }
        }

    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(FrameWriterThread thread, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/security/biometrics/service/build/ma"));
    }
}
