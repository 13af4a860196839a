// Stand-in for the HTTP DNS SDK's address sharing helper (com.zenrelin.httpdns.util.HostShareIp): keeps a host on the address it used, when a new answer still holds it.
package com.zenrelin.httpdns.util;

import com.zenrelin.httpdns.HttpDnsOrigin;

import java.util.ArrayList;

public class HostShareIp {
    /** Moves the entry of the old list's first address to the front of the new list, when it is there. */
    public static void putOldIpAtFirst(ArrayList newList, ArrayList oldList, int rand) {
        if (newList == null || oldList == null || oldList.isEmpty()) {
            return;
        }
        String oldIp = ((HttpDnsOrigin) oldList.get(0)).getOriginIP();
        for (int i = 1; i < newList.size(); i++) {
            HttpDnsOrigin origin = (HttpDnsOrigin) newList.get(i);
            if (oldIp != null && oldIp.equals(origin.getOriginIP())) {
                newList.remove(i);
                newList.add(0, origin);
                return;
            }
        }
    }
}
