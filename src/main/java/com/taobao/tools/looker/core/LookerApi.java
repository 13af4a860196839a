/*
 * Builds LogBean records from plain log lines, zCache and Orange events and StateHub updates, and
 * passes Mtop request/response pairs unchanged, handing each to the ModuleManager singleton, which
 * queues it for its worker thread. Each method returns early when the global LogSwitch.enabled
 * flag is off. All but printMtop also return early when a per-category LogSwitchManager switch,
 * keyed by a resource id, is off. Exceptions thrown while building or queueing a record are
 * caught: print drops them silently, while the others print the stack trace.
 */
package com.taobao.tools.looker.core;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tools.looker.LogSwitchManager;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

@Keep
public class LookerApi {

    public static final String TAG = "LookerApi";

    /**
     * When non-null, each method below passes its arguments and descriptor string to ipc$dispatch
     * and skips its own body; volatile, so a value set on one thread is seen by callers on any
     * other.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 打印日志。
     * @param level 等级
     * @param tag tag
     * @param log 日志文本
     */
    public static void print(final String level, final String tag, final String log) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("print.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{level, tag, log});
        } else {
            if (!LogSwitch.enabled)
                return ;

            // Category switch for plain log lines; it is checked outside the try, so an exception
            // from LogSwitchManager here reaches the caller.
            if (!LogSwitchManager.getInstance().isEnabled(R.id.bt_key_log))
                return ;

            // 交给工作线程处理，异常直接忽略
            try {
                // This only queues the bean, since ModuleManager posts it to its worker handler,
                // which is null until startWorker runs; the empty catch absorbs that failure too.
                // The second LogBean argument is null here, where the other methods pass an empty
                // string.
                ModuleManager.getInstance().onLogRecorded(new LogBean(level, null, tag, log));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 打印MTop请求和结果。
     * @param request
     * @param response
     */
    public static void printMtop(MtopRequest request, MtopResponse response){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("printMtop.(Lmtopsdk/mtop/domain/MtopRequest;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{request, response});
        } else {
            // Mtop traffic is gated by the global flag alone; no per-category switch is checked,
            // unlike the other methods.
            if (!LogSwitch.enabled)
                return ;

            try {
                ModuleManager.getInstance().onMtopCallback(request, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印zCache事件。
     * @param url 文件地址
     * @param extraInfo 其他的一些信息
     */
    public static void printZcache(final String url, final Map<String, String> extraInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("printZcache.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{url, extraInfo});
        } else {
            try {
                if (!LogSwitch.enabled)
                    return ;

                if (!LogSwitchManager.getInstance().isEnabled(R.id.bt_log_zcache))
                    return ;

                StringBuilder message = new StringBuilder();
                // A null or empty map leaves the text empty; otherwise each entry becomes
                // key=value; in the map's own iteration order, so {a=1, b=2} gives "a=1;b=2;" and
                // a null value is written as "null".
                if (extraInfo != null && !extraInfo.isEmpty()) {
                    for (String key : extraInfo.keySet()) {
                        message.append(key).append("=").append(extraInfo.get(key)).append(";");
                    }
                }
                // Fixed tag "zCache", the file URL in the third slot, and the joined extras as the
                // text.
                LogBean logBean = new LogBean("zCache", "", url, message.toString());
                ModuleManager.getInstance().onLogRecorded(logBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印Orange事件
     * @param groupName 开关名
     * @param extraInfo 其他的一些信息
     */
    public static void printOrange(final String groupName, final Map<String, String> extraInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("printOrange.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{groupName, extraInfo});
        } else {
            try {
                if (!LogSwitch.enabled)
                    return ;

                if (!LogSwitchManager.getInstance().isEnabled(R.id.bt_log_orange))
                    return ;

                // Same key=value; joining as printZcache, with the group name taking the URL's
                // place.
                StringBuilder message = new StringBuilder();
                if (extraInfo != null && !extraInfo.isEmpty()) {
                    for (String key : extraInfo.keySet()) {
                        message.append(key).append("=").append(extraInfo.get(key)).append(";");
                    }
                }
                LogBean logBean = new LogBean("Orange", "", groupName, message.toString());
                ModuleManager.getInstance().onLogRecorded(logBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印StateHub状态变更
     * @param namespace
     * @param key
     * @param value
     */
    public static void printStateHub(final String namespace, final String key, final Object value) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("printStateHub.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{namespace, key, value});
        } else {
            try {
                if (!LogSwitch.enabled)
                    return ;

                if (!LogSwitchManager.getInstance().isEnabled(R.id.bt_log_statehub))
                    return ;

                // Fixed three-part text: for namespace "ns", key "k" and value 3 this builds
                // "namespace=ns, key=k, value=3"; value goes through String.valueOf, so null
                // prints "null".
                StringBuilder message = new StringBuilder();
                message.append("namespace").append("=").append(namespace).append(", ");
                message.append("key").append("=").append(key).append(", ");
                message.append("value").append("=").append(value);
                // Every StateHub entry uses the fixed third argument "update", so namespace and
                // key appear only inside the text.
                LogBean logBean = new LogBean("StateHub", "", "update", message.toString());
                ModuleManager.getInstance().onLogRecorded(logBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
