/*
 * Callback for info, error and debug logs and for posted event names.
 */
package app.media;

public interface Logger {
  void logInfo(String msg);

  void logError(String msg, Throwable e);

  void logDebug(String msg);

  void onEventPosted(String eventName);
}
