/*
 * Keeps a static Application reference that callers read through getApplication, beside an eagerly
 * created instance.
 */
package com.taobao.android.behavix;

import android.app.Application;

public class ApplicationHolder {

    private static ApplicationHolder INSTANCE = new ApplicationHolder();

    private static Application application;

    public static Application getApplication() {
        return application;
    }


}
