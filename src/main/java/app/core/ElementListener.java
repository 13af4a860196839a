/*
 * Callbacks for playback start, stop, seek and progress, and for element additions and removals.
 */
package app.core;

import com.taobao.ugcvision.core.element.ElementType;

public interface ElementListener {

	void onStart();
	void onStop();
	void onSeek(long time);
	void onProgress(int mills);
	void onElementAdded(ElementType type, Object extra);
	void onElementRemoved(ElementType type, Object extra);
}
