/*
 * Supplies the running Application, preferring the one held by Globals and falling back to the
 * reflective ActivityThread lookup when Globals holds none; the application context is taken from
 * whichever instance was found.
 */
package com.ali.adapt.impl.app;

import android.app.Application;
import android.content.Context;

import com.ali.adapt.api.app.AliApplicationService;
import com.taobao.tao.Globals;

public class AliApplicationServiceImpl implements AliApplicationService {
    @Override
    public Application getApplication() {
        Application application = Globals.getApplication();
        if (application == null) {
            application = ActivityThreadHelper.currentApplication();
        }
        return application;
    }

    @Override
    public Context getApplicationContext() {
        return getApplication().getApplicationContext();
    }
}
