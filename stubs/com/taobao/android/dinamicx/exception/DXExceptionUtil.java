// Stand-in for the DinamicX engine's exception helper (com.taobao.android.dinamicx.exception.DXExceptionUtil): the log of an exception the engine caught and went on past.
package com.taobao.android.dinamicx.exception;

import android.util.Log;

public class DXExceptionUtil {

    /** Logs a caught exception under the engine's tag. */
    public static void printStackTrace(Throwable t) {
        Log.e("DinamicX", "caught", t);
    }
}
