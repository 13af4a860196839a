package app.media;

import android.view.View;

/**
 * Told when a PHA page's web view scrolls.
 */
public interface IScrollListener {

    void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
