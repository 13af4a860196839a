/*
 * Runnable whose run calls execute and prints, never rethrows, any Throwable.
 */
package app.media;

public abstract class SafeTask implements Runnable {
	public abstract void execute();

	@Override
	public final void run() {
		try {
			execute();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
