/*
 * Decodes raw log bytes as UTF-8 and logs them off the calling thread through an AsyncTask; null
 * or empty input logs a fixed notice instead.
 */
package com.taobao.wireless.trade.mcart.sdk.utils;

import android.os.AsyncTask;

public class MtopLogSender {

    public static void sendMtopLog(final byte[] data){
        if(data != null && data.length > 0){
            new AsyncTask() {
                @Override
                public Object doInBackground(Object[] params) {
                    try {
                        LogFacade.logInfo("LogUtils","logMtop","\n" + new String(data, "utf-8"));
                    } catch (Exception e) {
                        // Failures, including the checked encoding exception, are only printed,
                        // and the task still returns null.
                        e.printStackTrace();
                    }

                    return null;
                }
            }.execute();

        }else{
            LogFacade.logInfo("LogUtils","logMtop is null");
        }


    }
}
