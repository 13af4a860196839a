/*
 * Holds two int event codes, one per click kind, for decoration listeners.
 */
package app.core;

public interface DecorationEventListener {
  int EVENT_NORMAL_CLICK = 1000;
  int EVENT_EDIT_TEXT_CLICK = 1001;
}
