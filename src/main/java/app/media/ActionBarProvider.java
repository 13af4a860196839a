/*
 * Supplies one View that callers place as an action bar.
 */
package app.media;

import android.view.View;

public interface ActionBarProvider {
    public View getActionBarView();
}
