// Stand-in for the mini-app container's entry (com.alibaba.triver, short name b): the mini-app engine is not rebuilt, so no mini-app starts and a starts none.
package com.alibaba.triver;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class b {
    /** Starts the mini-app that the URL names; returns whether one started. */
    public static boolean a(Context context, Uri uri, Bundle startParams) {
        return false;
    }
}
