/*
 * Receives touch events forwarded by a host view.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchListener {
	void onTouch(MotionEvent event);
}
