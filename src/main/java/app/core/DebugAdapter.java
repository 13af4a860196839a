package app.core;

import android.content.Context;

/**
 * The Weex runtime's debug adapter: opens a url a page asks for (the page's event module,
 * openURL) from the page's context.
 */
public interface DebugAdapter {
    void openURL(Context context, String url);
}
