// Stand-in for the face biometrics SDK's verification context (com.alibaba.security.biometrics.AuthContext): the context of one verification, handed back to its callbacks; it holds the app's context.
package com.alibaba.security.biometrics;

import android.content.Context;

public class AuthContext {
    private final Context context;

    public AuthContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
