/*
 * Builds trace ids from a local address in hex, the current milliseconds, a rolling sequence, the
 * letter e and the process id in hex. The address comes from a replaceable IpProvider, by default
 * LocalIpProvider, which caches its lookup for five minutes.
 */
package app.media;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceIdGenerator {

  /**
   * Shared by all callers; incrementAndGet keeps concurrent calls from getting the same counter
   * value.
   */
  private static final AtomicInteger sequence = new AtomicInteger();

  /**
   * 默认ip地址获取类
   */
  private static IpProvider ipProvider = new LocalIpProvider();

  public static interface IpProvider {
    String getIp();
  }

  /**
   * Pads the string with leading zeroes until the specified length is
   * reached.
   */
  public static String leftPad(String value, int length) {
    return padWithZeros(value, length);
  }

  public static String generateTraceId() {
    return localIpHex() +
        timestampMillis() +
        sequenceSuffix() +
        separatorChar() +
        randomSuffix();
  }

  public static void setIpProvider(IpProvider ipProvider) {
    // A null provider is ignored, so ipProvider is never null.
    if (ipProvider == null) {
      return;
    }
    TraceIdGenerator.ipProvider = ipProvider;
  }

  private static String localIpHex() {
    return ipProvider.getIp();
  }

  private static String timestampMillis() {
    return String.valueOf(System.currentTimeMillis());
  }

  private static String sequenceSuffix() {
    // The counter modulo 8000 plus 1001 cycles from 1001 to 9000 while the counter stays positive:
    // a count of 7999 gives 9000 and a count of 8000 gives 1001.
    return String.valueOf(sequence.incrementAndGet() % 8000 + 1001);
  }

  private static String randomSuffix() {
    return padWithZeros(ProcessId.getPidHex(), 4);
  }

  private static String padWithZeros(String value, int length) {
    while (value.length() < length) {
      value = "0" + value;
    }
    return value;
  }

  private static char separatorChar() {
    return 'e';
  }

  public static class ProcessId {
    private static final String pidHex = Integer.toHexString(android.os.Process.myPid());

    public static String getPidHex() {
      return pidHex;
    }
  }

  public static class LocalIpProvider implements IpProvider {

    private long lastRefreshTime = 0L;
    private String cachedIp = null;

    private LocalIpProvider() {}

    @Override
    public String getIp() {
      // 刷新间隔5分钟
      long now = System.currentTimeMillis();
      // A lookup runs once more than 300000 ms have passed. lastRefreshTime advances only on
      // success, so a failed lookup is retried on the next call.
      if (now - lastRefreshTime > 5 * 60 * 1000) {
        cachedIp = bytesToHex(findSiteLocalAddress());
        if (cachedIp != null) {
          lastRefreshTime = now;
        }
      }

      if (cachedIp == null) {
        // 127.0.0.1
        cachedIp = "7f000001";
      }

      return cachedIp;
    }

    private String bytesToHex(byte[] bytes) {
      if (bytes == null) return null;

      int value = 0;
      try {
        for (int i = 0; i < bytes.length; i++) {
          value = (value << 8) | (bytes[i] & 0xFF);
        }
        return TraceIdGenerator.leftPad(Integer.toHexString(value), 8);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // 返回一个常量
      return TraceIdGenerator.leftPad(Integer.toHexString(Integer.MIN_VALUE), 8);
    }

    private byte[] findSiteLocalAddress() {
      byte[] address = null;

      Enumeration<NetworkInterface> nets = null;
      try {
        nets = NetworkInterface.getNetworkInterfaces();
      } catch (SocketException e) {
        e.printStackTrace();
      }
      if (nets == null) {
        return null;
      }

      // 只取找到的第一个站点本地地址
      search:
      while (nets.hasMoreElements()) {
        NetworkInterface networkInterface = nets.nextElement();

        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
        while (inetAddresses.hasMoreElements()) {
          InetAddress inetAddress = inetAddresses.nextElement();
          // The search stops at the first site-local address found across all interfaces.
          if (inetAddress != null && inetAddress.isSiteLocalAddress()) {
            if (inetAddress.getHostAddress() != null && !"".equals(inetAddress.getHostAddress())) {
              address = inetAddress.getAddress();
            }

            break search;
          }
        }
      }
      return address;
    }

  }

}
