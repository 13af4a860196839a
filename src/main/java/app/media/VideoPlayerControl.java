package app.media;

import com.taobao.mediaplay.player.MediaAspectRatio;

/**
 * Player controls of a media view. A false return from startPlay or goFullVideoPage means the
 * action did not happen.
 */
public interface VideoPlayerControl {
  /**
   * Start to play media
   *
   * @param url media url
   * @return true means start to play ,otherwise no
   */
  boolean startPlay(String url);

  /**
   * Stop to play media
   */
  void stopPlay();

  /**
   * Jumps to detail video.
   *
   * @return true means jump success ,otherwise cannot to jump to detail video page.
   */
  boolean goFullVideoPage();

  /**
   * Get current aspect mode of the video.
   */
  MediaAspectRatio getAspectMode();

  /**
   * Set aspect mode to be used for drawing video.
   */
  void setMediaAspectRatio(MediaAspectRatio mode);

  /**
   * Sets the url to preload next.
   */
  void setPreloadNextUrl(String url);
}
