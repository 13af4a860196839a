/*
 * Returns the Debug.MemoryInfo of the calling process from ActivityManager, or null when the
 * service or the result array is missing or the call fails; exceptions are swallowed.
 */
package app.media;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

@TargetApi(value = 14)
public class MemoryInfoUtils {

  public static Debug.MemoryInfo getMemoryInfo(Context context) {
    Debug.MemoryInfo memoryInfo = null;
    try {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (am != null) {
        // Queries only this process's pid, so index 0 is its entry.
        Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        if (memoryInfos != null && memoryInfos.length > 0) {
          memoryInfo = memoryInfos[0];
        }
      }
    } catch (Exception e) {
    }

    return memoryInfo;
  }

}
