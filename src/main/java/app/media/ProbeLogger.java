/*
 * Console logging gated by ProbeSwitches.monitorEnabled. log and logObject wrap their text in
 * begin and end banner lines and hand it to printChunked, which prints it in pieces of at most
 * 2000 characters, each prefixed with the tag. createException only builds an Exception with a
 * fixed prefix; nothing here throws it.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class ProbeLogger {

    public static transient volatile IpChange $ipChange;

    public static void log(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{content});
        } else if (ProbeSwitches.monitorEnabled) {
            System.out.println("StableProbeLink ---> begin  =============================================================  ");
            printChunked("StableProbeLink", content, 2000);
            System.out.println("StableProbeLink ---> end  =============================================================  ");
        }
    }

    public static void logObject(String key, Object content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{key, content});
        } else if (ProbeSwitches.monitorEnabled) {
            System.out.println("StableProbeLink ---> begin  =============================================================  ");
            // The key is joined to the fastjson serialization of content with no separator, e.g.
            // key "a" and the list [1,2] print "a[1,2]".
            printChunked("StableProbeLink", key + JSONObject.toJSONString(content), 2000);
            System.out.println("StableProbeLink ---> end  =============================================================  ");
        }
    }

    /**
     * The exception is returned, not thrown. Its message is the given message prefixed with
     * "StableProbeException | ".
     */
    public static Exception createException(String message) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new Exception("StableProbeException | " + message) : (Exception) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/Exception;", new Object[]{message});
    }

    private static void printChunked(String tag, String logStr, int size) {
        IpChange ipChange = $ipChange;
        boolean isIpChangeUsable = ipChange != null && ipChange instanceof IpChange;
        if (isIpChangeUsable) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{tag, logStr, Integer.valueOf(size)});
            return;
        }
        // Splits the text recursively. For 4500 characters and size 2000, it prints characters
        // 0–2000, recurses on the 2500-character rest, prints 2000 more, then prints the last 500
        // directly; text of exactly 2000 characters prints as one line.
        if (logStr.length() > size) {
            String temp = logStr.substring(0, size);
            System.out.println(tag + " --->  " + temp);
            if (logStr.length() - size <= size) {
                String chunked = logStr.substring(size, logStr.length());
                System.out.println(tag + " --->  " + chunked);
            } else {
                printChunked(tag, logStr.substring(size, logStr.length()), size);
            }
        } else {
            System.out.println(tag + " --->  " + logStr);
        }
    }


}
