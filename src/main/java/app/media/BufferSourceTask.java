/*
 * Callable that dispatchRead wraps in a FutureTask and posts to the capture thread, where it swaps
 * in the given buffer source.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.BufferSource;

import java.util.concurrent.Callable;

public class BufferSourceTask implements Callable {
    public static transient volatile IpChange $ipChange;
    private final AudioCaptureDevice captureOwner;
    private final BufferSource source;

    public BufferSourceTask(AudioCaptureDevice captureOwner, BufferSource source) {
        this.captureOwner = captureOwner;
        this.source = source;
    }

    @Override
    public Object call() {
        IpChange ipChange = $ipChange;
        // Delegates to setBufferSourceOn, which returns null and rethrows any Throwable unchecked.
        return ipChange != null ? ipChange.ipc$dispatch("call.()Ljava/lang/Object;",
                new Object[]{this}) : AudioCaptureDevice.setBufferSourceOn(captureOwner, source);
    }
}
