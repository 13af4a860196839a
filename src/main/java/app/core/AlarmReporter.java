/*
 * Wraps AppMonitor alarm reporting with a few guards and defaults. The two-argument success call
 * and the four-argument failure call fill in an empty args string and go through the WithData
 * variants, which drop the report when module or eventId is null or empty. reportAlarm builds its
 * own args string and sends it as a failure under fixed module and point names, but only in a
 * non-debug build running in the product environment. Each method first reads $ipChange; when it
 * is set, the call's arguments go to its ipc$dispatch and the method returns without running its
 * own body.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppPackageInfo;

import java.util.HashMap;
import java.util.Iterator;

public class AlarmReporter {
  /**
   * Each method reads this field once into a local, so one call acts on a single value even if the
   * field changes meanwhile.
   */
  public static transient volatile IpChange $ipChange;

    public static void commitSuccess(String module,String eventId) {

      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, eventId});
        return;
      }

      commitSuccessWithData(module,eventId,"");
    }

    public static void commitSuccessWithData(String module,String eventId, String args) {

      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, eventId, args});
        return;
      }

        // TextUtils.isEmpty treats null and "" alike, so either missing name makes the call do
        // nothing; args itself is not checked.
        if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(eventId)) {
          AppMonitor.Alarm.commitSuccess(module,eventId,args);
        }
    }

    public static void commitFailure(String module,String eventId, String errCode, String errMsg) {

      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, eventId, errCode, errMsg});
        return;
      }

      commitFailureWithData(module,eventId,"",errCode,errMsg);
    }

    public static void commitFailureWithData(String module, String eventId,String args, String errCode, String errMsg) {

      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, eventId, args, errCode, errMsg});
        return;
      }

        if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(eventId)) {
          AppMonitor.Alarm.commitFail(module,eventId,args,errCode,errMsg);
        }
    }



    public static void reportAlarm(String code, String msg, HashMap<String, String> args) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{code, msg, args});
        return;
      }


      // Any other build or environment sends nothing and logs nothing.
      if(!AppConfig.isDebug && AppPackageInfo.getEnv() == AppPackageInfo.Env.PRODUCT) {
                    StringBuilder argsStr = new StringBuilder();
                    // Entries with null or empty keys are skipped, and a null value is appended as
                    // the text null. For {a=1} the result is "a:1,utdid:<id>"; for null or empty
                    // args it is just "utdid:<id>".
                    if (args != null && args.size() > 0) {
                      Iterator<String> keyIterator = args.keySet().iterator();
                      while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        if (!TextUtils.isEmpty(key)) {
                          argsStr.append(key).append(":").append(args.get(key)).append(",");
                        }
                      }
                    }
                    argsStr.append("utdid:").append(AppPackageInfo.getUtdid());
                    AppMonitor.Alarm.commitFail("ihome_app", "biz_alarm_common", argsStr.toString(), code, msg);
                    StringBuilder mtopLog = new StringBuilder();
                    mtopLog.append("ihome_app").append("_").append("biz_alarm_common").append("--code:").append(code).append("--msg:").append(msg).append("--args:");
                    // A comma follows "--args:" only when args has no entries, giving
                    // "--args:,utdid:<id>"; when args has entries whose keys are all empty, no
                    // comma is added.
                    if (args == null || args.size() == 0) {
                      mtopLog.append(",");
                    }
                    mtopLog.append(argsStr.toString());
                    android.taobao.windvane.util.m.c("ihome_app", mtopLog.toString());
                }
    }
}
