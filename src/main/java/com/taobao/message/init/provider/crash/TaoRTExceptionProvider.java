/*
 * Handles messaging runtime exceptions by writing them to the Android error log between start and
 * end markers, then passing them to MsgRTErrorRepoter.
 */
package com.taobao.message.init.provider.crash;

import android.util.Log;

import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.provider.IRTExceptionHandler;
import com.taobao.message.kit.util.Env;

public class TaoRTExceptionProvider implements IRTExceptionHandler {

    private static String TAG = "TaoRTExceptionProvider";

    @Override
    public void onRTException(MsgRTExceptionInfo msgRTExceptionInfo) {
        Log.e(TAG, "onRTException start \n");
        if(msgRTExceptionInfo != null){
            Log.e(TAG, msgRTExceptionInfo.toString());
        }
        // The info is passed on even when null; only its toString log line is skipped.
        MsgRTErrorRepoter.sendMsgRtError(Env.getApplication().getApplicationContext(), msgRTExceptionInfo);
        Log.e(TAG, "onRTException end \n");
    }
}
