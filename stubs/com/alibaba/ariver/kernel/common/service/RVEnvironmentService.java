// Stand-in for the mini-app kernel's environment service (com.alibaba.ariver.kernel.common.service.RVEnvironmentService): what the host tells the engine of the app it runs in; a host registers one through RVProxy.set, none is registered by default.
package com.alibaba.ariver.kernel.common.service;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

public interface RVEnvironmentService {
    Application getApplicationContext();

    Resources getResources(String bundleName);

    WeakReference<Activity> getTopActivity();

    String getProductVersion();

    /** The platform an app of the given origin runs as. */
    String convertPlatform(String origin);

    /** The platform of an app whose origin names none. */
    String defaultPlatform();
}
