/*
 * Sends error messages to the Android log at error priority, implementing Logger3.
 */
package app.core;

import android.util.Log;

public class AndroidLogger implements Logger3 {
    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
