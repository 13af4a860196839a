/*
 * Declares three no-argument callbacks, start, stop and reset, for implementers.
 */
package app.media;

public interface ActionCallbacks {

	void start();

	void stop();

	void reset();

}
