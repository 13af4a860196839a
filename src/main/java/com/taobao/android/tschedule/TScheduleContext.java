package com.taobao.android.tschedule;

import android.content.Context;

import com.taobao.tao.Globals;

/**
 * The schedule's context: the application.
 */
public class TScheduleContext {

    public static Context getContext() {
        return Globals.getApplication();
    }
}
