// Stand-in for the sign-in SDK's click tracking (com.ali.user.mobile.log.UserTrackAdapter): writes the click to the log.
package com.ali.user.mobile.log;

import android.util.Log;

public class UserTrackAdapter {
    public static void sendControlUT(String page, String control) {
        Log.d("UserTrackAdapter", page + " " + control);
    }

    public static void sendUT(String event) {
        Log.d("UserTrackAdapter", event);
    }
}
