package tb;

import android.view.View;

/**
 * The refactored preview screen's whole view: it makes the page's content, plays the project and
 * follows the screen's life; the screen hears its actions through a {@link PreviewActionListener}.
 */
public interface PreviewContainer {

    interface PreviewActionListener {
        void onSelectCover();

        void onNext();

        void onClose();
    }

    View getContentView();

    /** Starts the preview once the content is on screen. */
    void setup();

    /** True when the container took the back press itself. */
    boolean handleBackPressed();

    void onOrientationChanged(int orientation);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
