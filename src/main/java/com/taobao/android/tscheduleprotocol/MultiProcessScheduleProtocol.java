package com.taobao.android.tscheduleprotocol;

import android.content.Context;

/**
 * What a container registers with the scheduler to say in which process a URL's page will open, so
 * that its page is prepared there (written from its implementer, the mini-app's ProcessPredictor).
 */
public interface MultiProcessScheduleProtocol extends ScheduleProtocol {

    /**
     * The full name of the process that will open url; the package name for the main process.
     */
    String getTargetProcessNameByUrl(Context context, String url);
}
