package app.media;

import android.view.View;

/**
 * Listener about media view
 */
@Deprecated
public interface VideoViewListener {

  /**
   * Fired when the media view changes
   *
   * @param view root view
   */
  void onViewChanged(View view);

  /**
   * Fired when the media view state changes
   *
   * @param state new state
   */
  public void onStateChanged(boolean state);
}
