// Stand-in for the face biometrics SDK's navigator base (com.alibaba.security.biometrics.ALBiometricsNavigator): what a check is started with, the listener its events go to and its params, given by each kind of caller.
package com.alibaba.security.biometrics;

import android.content.Context;
import android.os.Bundle;

public abstract class ALBiometricsNavigator {
    protected final Context context;

    public ALBiometricsNavigator(Context context) {
        this.context = context;
    }

    public abstract ALBiometricsEventListener getEventListener();

    public abstract Bundle getParams();
}
