/*
 * Declares a single method that takes an Android KeyEvent and returns a boolean result.
 */
package app.core;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean dispatchKeyEvent(final KeyEvent keyEvent);
}
