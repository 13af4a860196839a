/*
 * Contract for objects that expose a single Android View through getView.
 */
package app.media;

import android.view.View;

public interface ViewSource {
	public View getView();
}
