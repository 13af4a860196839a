/*
 * Callback for when an operation finishes.
 */
package app.core;

public interface Finishable {
	void onFinish();
}
