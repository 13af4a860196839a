package com.taobao.homeai.collaboration.domain.accs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.accs.ACCSManager;
import com.taobao.homeai.collaboration.domain.accs.model.AccsCallback;
import com.taobao.homeai.collaboration.domain.accs.model.AccsDataMsg;
import com.taobao.homeai.collaboration.domain.accs.model.AccsPushListener;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The collaboration room's ACCS channel (written from its callers): messages go out on the
 * "IHomeIMService" service id, AccsDataService hands back what arrives on it (pushes, and the
 * result of each send by its data id), and the registered listeners hear the pushes.
 */
public class AccsManager {
    private static final String TAG = "IHCollaboration";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static volatile AccsManager instance;

    private final Context context;
    private final CopyOnWriteArrayList<AccsPushListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, AccsCallback> pending = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AccsManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AccsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccsManager.class) {
                if (instance == null) {
                    instance = new AccsManager(context);
                }
            }
        }
        return instance;
    }

    /** Routes the service id's pushes to AccsDataService. */
    public void connect() {
        ACCSManager.registerSerivce(context, AccsDataService.IH_COLLABORATION_SERVICE_ID, AccsDataService.class.getName());
    }

    /** A listener registered again is kept once. */
    public void register(AccsPushListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /** The callback hears the send's result when ACCS reports it; a send ACCS refuses fails at once. */
    public void send(String msg, final AccsCallback callback) {
        String dataId = msg == null ? null
                : ACCSManager.sendData(context, AccsDataService.IH_COLLABORATION_SERVICE_ID, msg.getBytes(UTF8));
        if (dataId == null) {
            Log.e(TAG, "accs send refused");
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
            return;
        }
        if (callback != null) {
            synchronized (pending) {
                pending.put(dataId, callback);
            }
        }
    }

    /** ACCS's result of a send: 200 is success. */
    public void sendData(String host, String dataId, int errorCode) {
        AccsCallback callback;
        synchronized (pending) {
            callback = pending.remove(dataId);
        }
        if (callback != null) {
            if (errorCode == 200) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    /** A push on the service id: a JSON message, handed to every listener; one that doesn't parse is dropped. */
    public void receiveData(byte[] data) {
        if (data == null) {
            return;
        }
        AccsDataMsg msg;
        try {
            msg = JSON.parseObject(new String(data, UTF8), AccsDataMsg.class);
        } catch (Exception e) {
            Log.e(TAG, "accs data unreadable: " + e);
            return;
        }
        if (msg == null) {
            return;
        }
        for (AccsPushListener listener : listeners) {
            listener.onPushMsg(msg);
        }
    }
}
