/*
 * Lifecycle callbacks for a locatable detail main area, following the host's start, visibility,
 * resume, pause and destroy events.
 */
package app.media;

import com.taobao.android.trade.locator.callback.Locatable;

public interface DetailMainLifecycle extends Locatable {
    public void onStart();

    public void onVisibilityChanged(boolean visibleToUser, boolean hint);

    public void onResume();

    public void onPause();

    public void onDestroy();
}
