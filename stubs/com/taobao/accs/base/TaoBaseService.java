// Stand-in for com.taobao.accs.base.TaoBaseService: the base of an app service that the ACCS push channel hands a service id's data and results to; there is no push server here, so nothing is handed to it
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;

public abstract class TaoBaseService extends Service {
    public static class ConnectInfo implements Serializable {
        public boolean connected;
    }

    /** What the channel tells beside a push. */
    public static class ExtraInfo implements Serializable {
    }

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo);

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo);

    /** The channel's word that its connection came up; a service that overrides it hands it on here. */
    public void onConnected(ConnectInfo connectInfo) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
