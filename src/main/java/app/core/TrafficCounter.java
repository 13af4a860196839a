/*
 * Reads the received and sent byte totals for this process's uid from Android's TrafficStats into
 * one shared two-element array, once at class load and again on each getTrafficBytes call.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class TrafficCounter {
    public static transient volatile IpChange $ipChange;

    //当前进程的uid
    private static int uid = -1;
    //用于存放统计的流量,0位置代表下载流量,1位置代表上传流量
    private static long[] trafficBytes = new long[2];
    private static boolean enabled = false;

    static {
        uid = android.os.Process.myUid();
        //获取当前进程下载流量字节数
        trafficBytes[0] = android.net.TrafficStats.getUidRxBytes(uid);
        //获取当前进程上传流量字节数
        trafficBytes[1] = android.net.TrafficStats.getUidTxBytes(uid);
        // TrafficStats reports a negative value when per-uid counts are unavailable; the array
        // then keeps those load-time values and is never refreshed.
        enabled = trafficBytes[0] >= 0 && trafficBytes[1] >= 0;
    }
    /**
     * 获取流量字节数,返回数组,0位置代表下载流量,1位置代表上传流量
     */
    public static long[] getTrafficBytes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (long[]) ipChange.ipc$dispatch("a.()[J", new Object[0]);
        }
        if (enabled && uid >0) {
            trafficBytes[0] = android.net.TrafficStats.getUidRxBytes(uid);
            trafficBytes[1] = android.net.TrafficStats.getUidTxBytes(uid);
        }
        // The static array itself is returned, so the next call overwrites the values a caller
        // holds; copy it to compare two readings.
        return trafficBytes;
    }
}
