/*
 * Runs a caller's Runnable at most once per process, from a frame callback on Choreographer. The
 * first schedule call flips a static AtomicBoolean and passes an inner Runnable to
 * LauncherRuntime.a. When that inner Runnable runs, it wraps the caller's runnable and the current
 * System.nanoTime() in an IdleFrameCallback and posts it. When $ipChange is set, schedule and the
 * inner run hand off to its ipc$dispatch instead.
 */
package app.media;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Choreographer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.concurrent.atomic.AtomicBoolean;

public class IdleTaskScheduler {
    public static transient volatile IpChange $ipChange;
    private static final AtomicBoolean scheduled = new AtomicBoolean(false);

    // Only the first call schedules; later calls are ignored.
    public static void schedule(@NonNull final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (scheduled.compareAndSet(false, true)) {
                LauncherRuntime.a(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            final IdleFrameCallback idleFrameCallback = new IdleFrameCallback(System.nanoTime(), runnable);
                            if (Build.VERSION.SDK_INT >= 16) {
                                boolean enabled = IdleCheckSwitch.isEnabled();
                                LaunchLogger.logError("Sche-LifeCycle", "idle check switch is " + enabled);
                                if (enabled) {
                                    Choreographer.getInstance().postFrameCallback(idleFrameCallback);
                                    return;
                                }
                            }
                            // Below API 16, where Choreographer is unavailable, or with the switch
                            // off, the callback is built but never posted; since scheduled stays
                            // true, runnable never runs through this class.
                            return;
                        }
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    }
                });
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{runnable});
    }
}
