/*
 * Reports a failed video import as an AppMonitor failure alarm under the fixed names Page_TaoPai
 * and Video_Import, passing the caller's three strings through unchanged.
 */
package app.core;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;

public class VideoImportMonitor {
    public static transient volatile IpChange $ipChange;

    public static void reportFailure(String errorType, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{errorType, errorCode, errorMsg});
            return;
        }
        AppMonitor.Alarm.commitFail("Page_TaoPai", "Video_Import", errorType, errorCode, errorMsg);
    }
}
