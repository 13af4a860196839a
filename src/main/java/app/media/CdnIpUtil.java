package app.media;

import android.net.Uri;

import java.net.Inet6Address;
import java.net.InetAddress;

/** The address a video's host resolves to, an IPv6 one first when asked for. */
public class CdnIpUtil {
    public static String getCdnIp(String url, boolean useIpv6) throws Exception {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return null;
        }
        InetAddress[] addresses = InetAddress.getAllByName(host);
        for (InetAddress address : addresses) {
            if ((address instanceof Inet6Address) == useIpv6) {
                return address.getHostAddress();
            }
        }
        return addresses.length > 0 ? addresses[0].getHostAddress() : null;
    }
}
