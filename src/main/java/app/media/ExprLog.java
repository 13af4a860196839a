package app.media;

import android.util.Log;

/** The expression functions' trace log: which evaluation ran. */
public class ExprLog {

    public static void log(String message) {
        Log.d("DinamicExpression", message);
    }
}
