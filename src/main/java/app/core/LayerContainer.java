/*
 * Accepts Android views with layout parameters and removes them again.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

public interface LayerContainer {
    void addView2(View view, ViewGroup.LayoutParams params);
    void removeView2(View view);
}
