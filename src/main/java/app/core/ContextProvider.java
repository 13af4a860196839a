package app.core;

import android.content.Context;

import com.taobao.tao.Globals;

/**
 * The application's context, for stores that run off any screen.
 */
public class ContextProvider {

    public static Context getContext() {
        return Globals.getApplication();
    }
}
