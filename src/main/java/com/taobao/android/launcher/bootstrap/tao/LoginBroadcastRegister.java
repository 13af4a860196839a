package com.taobao.android.launcher.bootstrap.tao;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Turns the login module's broadcasts into login events for the launch: 1 success, 2 logout,
 * 3 cancel.
 */
public class LoginBroadcastRegister {

    public interface Listener {
        void onLoginEvent(int type);
    }

    public static final String NOTIFY_LOGIN_SUCCESS = "NOTIFY_LOGIN_SUCCESS";
    public static final String NOTIFY_LOGOUT = "NOTIFY_LOGOUT";
    public static final String NOTIFY_LOGIN_CANCEL = "NOTIFY_LOGIN_CANCEL";

    public Listener listener;
    private final MediaNode loginListener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int type = NOTIFY_LOGIN_SUCCESS.equals(action) ? 1 : NOTIFY_LOGOUT.equals(action) ? 2
                : NOTIFY_LOGIN_CANCEL.equals(action) ? 3 : 0;
            if (type != 0 && listener != null) {
                listener.onLoginEvent(type);
            }
        }
    };

    public LoginBroadcastRegister(MediaNode loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Registers once; later calls do nothing.
     */
    public void register(boolean enable, Application app) {
        if (!enable || registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFY_LOGIN_SUCCESS);
        filter.addAction(NOTIFY_LOGOUT);
        filter.addAction(NOTIFY_LOGIN_CANCEL);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }
}
