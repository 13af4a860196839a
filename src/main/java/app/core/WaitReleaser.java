/*
 * A Runnable that runs on the render thread after default-surface setup. It passes the shared
 * counter to notifyWaiter so that createAndWait stops waiting before its 200 ms limit.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicInteger;

public final class WaitReleaser implements Runnable {
	public static transient volatile IpChange $ipChange;
	private final AtomicInteger counter;

	public WaitReleaser(AtomicInteger counter) {
		this.counter = counter;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("run.()V", new Object[]{this});
			return;
		}

		GLSurfaceContext.notifyWaiter(counter);
	}
}
