// Stand-in for the network SDK's network with fallback (anetwork.channel.degrade.DegradableNetwork): there is no network here, so each request fails before it connects (status -1, no body, no headers).
package anetwork.channel.degrade;

import android.content.Context;

import anetwork.channel.Request;
import anetwork.channel.c;
import anetwork.channel.h;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DegradableNetwork implements c {

    public DegradableNetwork(Context context) {
    }

    @Override
    public h syncSend(Request request, Object context) {
        return new h() {
            @Override
            public int getStatusCode() {
                return -1;
            }

            @Override
            public byte[] getBytedata() {
                return null;
            }

            @Override
            public Map<String, List<String>> getConnHeadFields() {
                return Collections.emptyMap();
            }
        };
    }
}
