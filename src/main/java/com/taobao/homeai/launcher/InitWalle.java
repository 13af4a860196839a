package com.taobao.homeai.launcher;

import android.app.Application;

import com.taobao.homeai.AppConfig;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.login4android.api.Login;
import com.tmall.android.dai.c;
import com.ut.device.UTDevice;

import java.io.Serializable;
import java.util.HashMap;

import app.media.WalleConfig;

public class InitWalle implements Serializable {
    private final String TAG = "InitWalle";

    public InitWalle() {
    }

    public void init(Application context, HashMap<String, Object> environment) {
        // Any exception during setup is printed and swallowed, so startup goes on without it.
        try {
            c.a(context,
                    c.a(context)
                            .a(new WalleInfoProvider(context))
                            .a(AppConfig.debug)
                            .a()

            );
            String message = "InitWalle finished debug:"+AppConfig.debug;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter reads a live value on every call instead of caching it, so the user id follows
     * the current login.
     */
    public static class WalleInfoProvider implements WalleConfig {
        public Application application;

        public WalleInfoProvider(Application application) {
            this.application = application;
        }

        @Override
        public String getUserId() {
            return Login.getUserId();
        }

        @Override
        public String getTtid() {
            return IHomeAppEnv.getInstance().getTTID();
        }

        @Override
        public String getUtdid() {
            // Uses the application context, not whatever context the caller held.
            return UTDevice.getUtdid(application.getApplicationContext());
        }
    }
}
