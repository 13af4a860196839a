/*
 * Times network access to a host in milliseconds, using the HttpDnsTools clock. It measures how
 * long the system resolver takes to look the host up, and how long a TCP connect to port 80 takes.
 * Both return -1 when the step fails. Each public method first checks the static $ipChange. When
 * it is set, the call and its arguments go to ipc$dispatch under a method-signature string, that
 * result is returned, and the Java body is skipped.
 */
package com.zenrelin.httpdns;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * 数据测试
 *
 */

public class DataCollection {

    public static transient volatile IpChange $ipChange;
    /**
     * Connect limit in milliseconds; a host that does not accept within it makes connect throw,
     * and the ping then reports -1.
     */
    private static int timeout = 2000;

    /**
     * Static and overwritten by every ping call without any locking, so under concurrent calls it
     * holds whichever address was set last.
     */
    private static InetSocketAddress socketAddress;

    /**
     * 获取本地dns相应时间数据
     */
    public static long getIpBySystemDns(String Host, DnsEvent dnsEv) {
        IpChange ipChange = DataCollection.$ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIpBySystemDns.(Ljava/lang/String;Lcom/zenrelin/httpdns/DnsEvent;)J", new Object[]{Host, dnsEv})).longValue();
        }
        InetAddress inetAddress;
        long finalDnsTime;
        //开始计时
        final long startDnsTime = HttpDnsTools.currentTimeMillis();
        try {
            try {
                // Only this lookup is timed: started at 1000 and resolved at 1045, the method
                // returns 45. Any Exception is logged and gives -1.
                inetAddress = InetAddress.getByName(Host);

            } catch (Exception e) {
                HttpDnsLog.Logd("httpdns", "local dns relslove failed" + e.getMessage());
                return -1;
            }
            if (inetAddress == null) {
                return -1;
            }

        } catch (Throwable e) {
            // Errors that are not Exceptions land here and give -1 without being logged.
            return -1;
        }
        //获rt
        finalDnsTime = HttpDnsTools.currentTimeMillis() - startDnsTime;
        return finalDnsTime;
    }

    /**
     * 通过传统建立socket连接来测试ping时间
     */
    public static long getHttpByTestMode(String Host, DnsEvent dnsEv) {
        IpChange ipChange = DataCollection.$ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getHttpByTestMode.(Ljava/lang/String;Lcom/zenrelin/httpdns/DnsEvent;)J", new Object[]{Host, dnsEv})).longValue();
        }
        Socket socket = null;
        final long startPingTime = HttpDnsTools.currentTimeMillis();
        // Starts at -1, so every path that never reaches a connected socket returns -1.
        long pingTime = -1;
        try {
            try {
                socket = new Socket();
                InetSocketAddress address = new InetSocketAddress(Host, 80);
                socketAddress = address;
                // On failure the socket object still exists but is unconnected, so the isConnected
                // check below sends control to the -1 return.
                socket.connect(address, timeout);// 2000ms

            } catch (final IOException e) {
                HttpDnsLog.Logd("httpdns", "socket connect failed" + e.getMessage());
            }
        } catch (final Throwable e) {
            // unexpected failures fall through to the connection check below
        }
        // The end time is read before close, so closing is not counted: with a start of 5000 and a
        // connect done at 5080, the result is 80.
        if (socket != null && socket.isConnected()) {
            final long endPingTime = HttpDnsTools.currentTimeMillis();
            try {
                socket.close();
            } catch (final IOException e) {
                HttpDnsLog.Logd("httpdns", "socket close failed" + e.getMessage());
            }
            pingTime = endPingTime - startPingTime;
            return pingTime;
        }
        return pingTime;
    }

    /**
     * Does nothing unless $ipChange is set; without it the method returns at once and both
     * arguments are ignored.
     */
    public static  void sendDataCollection(String data,ArrayList<HttpDnsOrigin> dns){
        IpChange ipChange = DataCollection.$ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendDataCollection.(Ljava/lang/String;Ljava/util/ArrayList;)V", new Object[]{data, dns});
            return;
        }

    }

}
