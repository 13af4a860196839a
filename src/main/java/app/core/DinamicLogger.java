package app.core;

import android.util.Log;

/** The Dinamic expression nodes' trace of what they evaluate. */
public class DinamicLogger {
    public static void log(String message) {
        Log.d("Dinamic", message);
    }
}
