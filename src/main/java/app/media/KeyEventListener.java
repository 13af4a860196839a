/*
 * Callback that receives a key event and returns a boolean result.
 */
package app.media;

import android.view.KeyEvent;

public interface KeyEventListener {

    boolean onKeyEvent(KeyEvent event);
}
