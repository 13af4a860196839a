// Stand-in for the network SDK's host helper (anet.channel.strategy.utils), written from ChannelSwitches.restoreStrategies.
package anet.channel.strategy.utils;

/** Whether a text is a host name: dot-separated labels of letters, digits and hyphens. */
public class HostUtils {
    public static boolean isValidHost(String host) {
        if (host == null || host.isEmpty() || host.length() > 253) {
            return false;
        }
        for (String label : host.split("\\.", -1)) {
            if (label.isEmpty() || label.length() > 63 || label.startsWith("-") || label.endsWith("-")) {
                return false;
            }
            for (int i = 0; i < label.length(); i++) {
                char c = label.charAt(i);
                if (!(Character.isLetterOrDigit(c) && c < 128) && c != '-') {
                    return false;
                }
            }
        }
        return true;
    }
}
