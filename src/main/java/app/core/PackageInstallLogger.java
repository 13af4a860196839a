/*
 * Reports a failed app package install by building a message from the error type and text and
 * passing it to m.e with a fixed tag.
 */
package app.core;

import android.taobao.windvane.util.m;

import com.android.alibaba.ip.runtime.IpChange;

public class PackageInstallLogger {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    public static void error(int errorType, String errorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("error.(ILjava/lang/String;)V", new Object[]{Integer.valueOf(errorType), errorMessage});
        } else {
            // Example: error type 3 with the message "bad" becomes "failed to install app.
            // error_type : 3 error_message : bad"; a null message prints as "null".
            m.e("WVPackageApp", "failed to install app. error_type : " + errorType + " error_message : " + errorMessage);
        }
    }
}
