/*
 * A Dialog that sets its content layout and then overrides its window's gravity, size and offsets
 * in one call. In debug builds a held volume-down key closes it.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.android.base.Versions;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Same as setLayoutWithContent with both window offsets zero.
     */
    public void setLayout(int layoutResId, int width, int height, int gravity) {
        setLayoutWithContent(layoutResId, width, height, gravity, 0, 0);
    }


    public void setLayoutWithContent(int layoutResId, int width, int height, int gravity, int x, int y) {
        setContentView(layoutResId);
        applyWindowParams(width, height, gravity, x, y);
    }

    /**
     * Takes the window's current attributes, overwrites gravity, size and x/y offsets, and writes
     * them back, so all other attributes keep their values.
     */
    private void applyWindowParams(int width, int height, int gravity, int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;
        params.height = height;
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Debug builds: holding volume-down closes the dialog
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event.getRepeatCount() > 0 && Versions.isDebug()) {
            dismiss();
        }
        // The key still goes to the default handling, whether or not the dialog was dismissed
        // above.
        return super.onKeyDown(keyCode, event);
    }
}
