/*
 * Finds the current process name and tells whether this is the main process, whose name equals the
 * package name. getProcessName reads /proc/<pid>/cmdline first. Only if that gives nothing does it
 * search the ActivityManager's running processes by pid. The result is cached in a static field.
 * isMainProcess and the fallback search need EvaluatorConfig.application to be set.
 */
package app.core;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.FileInputStream;
import java.util.List;

public final class ProcessInfo {

  public transient volatile static IpChange $ipChange;


  private static String processName;

  public static boolean isMainProcess() {
      IpChange ipChange = $ipChange;
      if (ipChange!=null){
          return (Boolean)ipChange.ipc$dispatch("a.()Z",new Object[0]);
      }
    boolean result = false;
    Application application = EvaluatorConfig.application;
    // Without an Application there is no package name to compare, so the answer is false.
    if(application==null){
      return false;
    }
    String processName = getProcessName();
    String packageName = application.getPackageName();
    // A process named as the package plus a colon suffix differs from the package name, so it is
    // not main.
    if(!TextUtils.isEmpty(processName)&&processName.equals(packageName)) {
        result = true;
    }
    return result;
  }

  public static String getProcessName() {
      IpChange ipChange = $ipChange;
      if (ipChange!=null){
          return (String)ipChange.ipc$dispatch("b.()Ljava/lang/String;",new Object[0]);
      }
    Application context = EvaluatorConfig.application;
    // Only a null or empty cached name triggers a lookup, so a found name is read once per
    // process; if both lookups fail, null is stored and the next call tries again.
    if(TextUtils.isEmpty(processName)) {
      String name = readCmdline();
      if(TextUtils.isEmpty(name) && (context != null)) {
        name = findProcessName(context);
      }
      processName = name;
    }

    return processName;
  }

  private static String readCmdline() {
      IpChange ipChange = $ipChange;
      if (ipChange!=null){
          return (String)ipChange.ipc$dispatch("c.()Ljava/lang/String;",new Object[0]);
      }

    String result = null;
    String path = "/proc/" + Process.myPid() + "/cmdline";
    // cmdline holds NUL-separated arguments; at most 1024 bytes come from one read, and trim drops
    // the trailing NULs because it strips every char at or below a space.
    byte[] buffer = new byte[1024];
    int len = 0;
    FileInputStream is=null;
    try {
      is = new FileInputStream(path);
      // Any failure to open or read leaves len at 0, so null is returned.
      len = is.read(buffer);

    } catch (Exception e) {
        // treated as nothing read
    } finally {
      try {
        if(is != null) {
          is.close();
        }
      } catch (Exception e) {

      }
    }

    if (len > 0) {
      result = new String(buffer, 0, len);
      result = result.trim();
    }
    return result;
  }

  private static String findProcessName(Context context) {
      IpChange ipChange = $ipChange;
      if (ipChange!=null){
          return (String)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;",new Object[]{context});
      }
    String returnName = null;

    if(context == null) {
      return returnName;
    }

    // A name cached earlier is returned without querying the system.
    if(processName != null) {
      return processName;
    }
    int pid = Process.myPid();
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if(am == null) {
      return returnName;
    }

    List < RunningAppProcessInfo > processList = am.getRunningAppProcesses();

    if (processList == null) {
      return returnName;
    }

    // Null entries are skipped, and the first entry whose pid matches becomes the cached name;
    // with no match, processName is returned unchanged, which is null here because a non-null
    // value would have returned earlier.
    for (RunningAppProcessInfo info : processList) {
      if(info == null) {
        continue;
      }
      if (info.pid == pid) {
        processName = info.processName;
        break;
      }
    }

    return processName;
  }

}
