/*
 * Minimal contract for a bar element: a content view and a title.
 */
package app.core;

import android.view.View;

public interface NavBarItem {
    View getContentView();
    void setTitle(String title);
}
