/*
 * Estimates when the current process started from the last-modified time of its /proc comm entry,
 * returning -1 when that entry is missing.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class ProcessUtils2 {
    
    public static transient volatile IpChange $ipChange;

    public static long getProcessStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }
        // The modification time of /proc/<pid>/comm approximates when the process started
        File file = new File("/proc/" + android.os.Process.myPid() + "/comm");
        if (file.exists()) {
            // File.lastModified gives milliseconds since the epoch, unlike the boot-based clock in
            // ClockUtils, and 0 if the time cannot be read.
            return file.lastModified();
        }
        return -1;
    }
}
