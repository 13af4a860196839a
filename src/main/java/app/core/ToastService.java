/*
 * Plugin contract showing a message in a Context for a given duration.
 */
package app.core;

import android.content.Context;

/**
 * 基础插件
 */

public interface ToastService extends BifrostPlugin {

    void showMessage(Context context, String message, int duration);

}
