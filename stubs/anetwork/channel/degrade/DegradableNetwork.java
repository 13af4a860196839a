// Stand-in for the network SDK's network with fallback (anetwork.channel.degrade.DegradableNetwork): there is no network here, so each request fails before it connects (status -1, no body, no headers; its statistics carry the same result code).
package anetwork.channel.degrade;

import android.content.Context;

import anetwork.channel.Request;
import anetwork.channel.c;
import anetwork.channel.h;
import anetwork.channel.statist.StatisticData;

import android.os.Handler;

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

            @Override
            public String getDesc() {
                return "no network";
            }

            @Override
            public StatisticData getStatisticData() {
                StatisticData data = new StatisticData();
                data.resultCode = -1;
                return data;
            }
        };
    }

    /** No network: the listener hears the request end at once, failed (status -1), with no response or body. */
    public void asyncSend(Request request, Object context, Handler handler, anetwork.channel.d listener) {
        if (listener instanceof anetwork.channel.d.c) {
            ((anetwork.channel.d.c) listener).onFinished(new anetwork.channel.e.a() {
                @Override
                public int getHttpCode() {
                    return -1;
                }
            }, context);
        }
    }

    /**
     * A connection that has already failed, as syncSend's response: status -1 and no body.
     */
    public anetwork.channel.aidl.Connection getConnection(Request request, Object context) {
        return new anetwork.channel.aidl.Connection() {
            @Override
            public int getStatusCode() {
                return -1;
            }

            @Override
            public anetwork.channel.aidl.ParcelableInputStream getInputStream() {
                return null;
            }

            @Override
            public void cancel() {
            }

            @Override
            public android.os.IBinder asBinder() {
                return null;
            }
        };
    }
}
