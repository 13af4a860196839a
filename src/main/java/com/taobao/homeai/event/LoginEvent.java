/*
 * Turns login and logout broadcasts into calls to a LoginListener. On the first login success it
 * passes the stored data and ignores later successes until setData clears the flag. On logout it
 * passes null.
 */
package com.taobao.homeai.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.login4android.broadcast.LoginAction;

public class LoginEvent<T> extends BroadcastReceiver {

    private LoginListener listener;

    private T data;
    /**
     * Set by the first login success. Only setData clears it, so each stored value is delivered at
     * most once.
     */
    private boolean loggedIn = false;

    public LoginEvent(LoginListener listener,T data){
        this.listener = listener;
        this.data = data;
    }

    public void setData(T data){
        this.loggedIn = false;
        this.data = data;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent==null || TextUtils.isEmpty(intent.getAction())){
            return;
        }

        // Enum valueOf throws IllegalArgumentException for an action string that is not a
        // LoginAction constant.
        LoginAction action = LoginAction.valueOf(intent.getAction());
        if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
            if (loggedIn) {
                return;
            }
            loggedIn = true;
            listener.onLoginEvent(data);
        } else if (action == LoginAction.NOTIFY_LOGOUT) {
            // Logout leaves loggedIn unchanged, so a later login success is still skipped until
            // setData is called.
            listener.onLoginEvent(null);
        }
    }

    public interface LoginListener<T> {
        void onLoginEvent(T data);
    }
}
