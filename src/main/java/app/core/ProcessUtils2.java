/*
 * Estimates when this process started from the last-modified time of /proc/<pid>/comm, in
 * milliseconds since the epoch, and returns -1 when that file does not exist.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class ProcessUtils2 {
    public static transient volatile IpChange $ipChange;

    public static long getProcessStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }
        File comm = new File("/proc/" + android.os.Process.myPid() + "/comm");
        if (comm.exists()) {
            // File.lastModified returns 0 when the time cannot be read, so callers can receive 0
            // as well as -1.
            return comm.lastModified();
        }
        return -1;
    }
}
