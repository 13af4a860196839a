/*
 * Declares one no-argument callback, onDone, for a listener to implement.
 */
package app.core;

public interface DoneCallback {
  void onDone();
}
