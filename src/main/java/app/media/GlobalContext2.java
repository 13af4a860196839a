package app.media;

import android.content.Context;

import com.taobao.tao.Globals;

/**
 * The application's context, for helpers that have none at hand.
 */
public class GlobalContext2 {

    public static Context getContext() {
        return Globals.getApplication();
    }
}
