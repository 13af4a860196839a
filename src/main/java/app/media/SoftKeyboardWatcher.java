/*
 * Tracks the soft keyboard through global layout passes of a content view: it sets the view's
 * height to the bottom of the window's visible frame, and it tells the listener about shown and
 * hidden transitions judged against the real screen height.
 */
package app.media;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {

    private View rootView;

    private KeyboardListener callback;

    /**
     * 1 while the keyboard is judged visible, 0 otherwise; only changes to it are reported.
     */
    private int keyboardVisible = 0;

    private int fullHeight;

    private int lastVisibleBottom;

    public SoftKeyboardWatcher(View content, KeyboardListener callback) {
        this.rootView = content;
        this.callback = callback;
        // The view's context must be an Activity, or this cast throws.
        fullHeight = getScreenHeight((Activity) content.getContext());
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateKeyboardState();
            }
        });
    }

    private void updateKeyboardState() {
        final int visibleBottom = getVisibleBottom();
        // Resizing only on change keeps requestLayout, which causes another layout pass, from
        // repeating without end.
        if (visibleBottom != lastVisibleBottom) {
            rootView.getLayoutParams().height = visibleBottom;
            rootView.requestLayout();
            lastVisibleBottom = visibleBottom;
        }

        // the keyboard counts as shown once the visible area shrinks past the configured share of the screen
        final int keyboardFlag = visibleBottom <= fullHeight * (1 - PublishConfig.getKeyboardRatio()) ? 1 : 0;
        if (keyboardFlag == keyboardVisible) {
            return;
        }
        keyboardVisible = keyboardFlag;
        rootView.getLayoutParams().height = visibleBottom;
        rootView.requestLayout();
        if (keyboardVisible == 1) {
            callback.onKeyboardShown(fullHeight - visibleBottom);
        } else {
            callback.onKeyboardHidden();
        }
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    private int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Real metrics include the system bars, so fullHeight is the whole display height.
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    public interface KeyboardListener {
        /**
         * keyboard shown
         *
         * @param keyboardHeight keyboard height
         */
        void onKeyboardShown(int keyboardHeight);

        /**
         * keyboard hidden
         */
        void onKeyboardHidden();
    }
}
