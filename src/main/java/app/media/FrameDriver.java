/*
 * Delivers a per-frame callback to a weakly held listener until the loop stops. On Jelly Bean and
 * later, a Choreographer callback re-posts itself each frame while scheduled is true. On older
 * releases, the driver posts itself to a main-looper Handler. It then re-posts roughly every 16
 * ms, minus the time the listener took. schedule() starts the loop. It ends when the listener is
 * garbage collected, which clears scheduled in dispatchFrame.
 */
package app.media;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

/**
 * @desc 帧驱动
 */
public class FrameDriver implements Runnable {

	public transient static volatile IpChange $ipChange;

	private WeakReference<FrameListener> listenerRef;
	private Choreographer.FrameCallback frameCallback;
	private Handler handler;
	private boolean scheduled;

	public interface FrameListener {
		void onFrame(long timeNanos);
	}
	
	public FrameDriver(FrameListener listener) {
		this.listenerRef = new WeakReference<>(listener);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			this.handler = new Handler(Looper.getMainLooper());
		} else {
			this.frameCallback = new Choreographer.FrameCallback() {
				@Override
				public void doFrame(long frameTimeNanos) {
					dispatchFrame(frameTimeNanos);

					// This is checked after the dispatch, so a listener collected during this
					// frame ends the chain.
					if (!FrameDriver.this.scheduled) {
						return;
					}

					Choreographer.getInstance().postFrameCallback(FrameDriver.this.frameCallback);
				}
			};
		}
	}

	/**
	 * 驱动开始
	 */
	public void schedule() {
		if (scheduled) {
			return;
		}

		scheduled = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Choreographer.getInstance().postFrameCallback(frameCallback);
		} else {
			handler.post(this);
		}
	}
	
	public void dispatchFrame(long timeNanos) {
		FrameListener listener = listenerRef.get();
		if (listener == null) {
			scheduled = false;
			return;
		}

		if (!scheduled) {
			return;
		}

		listener.onFrame(timeNanos);
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		// Wall-clock milliseconds become nanoseconds, so both paths give onFrame the same unit:
		// 1500 ms becomes 1,500,000,000 ns.
		dispatchFrame(now * 1000000L);
		if (!scheduled) {
			return;
		}
		long consuming = System.currentTimeMillis() - now;
		scheduleNext(consuming);
	}

	private void scheduleNext(long consumeMills) {
		// One millisecond is kept as margin. A 5 ms frame waits 16-5-1 = 10 ms, and 15 ms or more
		// posts at once.
		long delta = 16 - consumeMills - 1;
		if (delta <= 0) {
			handler.post(this);
		} else {
			handler.postDelayed(this, delta);
		}
	}
}
