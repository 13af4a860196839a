package tb;

import android.content.Context;

import app.media.AppContextHolder;

/** The running application under its short name, for code that has no context of its own (AppContextHolder). */
public class acj {
    public static Context a() {
        return AppContextHolder.get();
    }
}
