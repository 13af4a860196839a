/*
 * Starts DaiEngine with a config that carries the debug flag and a user-info provider. Any
 * exception is printed and swallowed so startup goes on. WalleInfoProvider answers the engine's
 * requests for user id, TTID and device id by reading login, the app environment and UTDevice on
 * every call, so it keeps no values of its own.
 */
package com.taobao.homeai.launcher;

import android.app.Application;

import com.taobao.homeai.AppConfig;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.login4android.api.Login;
import com.tmall.android.dai.DaiEngine;
import com.ut.device.UTDevice;

import java.io.Serializable;
import java.util.HashMap;

import tb.UserInfoProvider;

public class InitWalle implements Serializable {
    private final String TAG = "InitWalle";

    public InitWalle() {
    }

    public void init(Application context, HashMap<String, Object> environment) {
        try {
            // The same Application is passed to the engine, to the config builder and to the
            // provider.
            DaiEngine.init(context,
                    DaiEngine.newConfigBuilder(context)
                            .setUserInfoProvider(new WalleInfoProvider(context))
                            .setDebug(AppConfig.isDebug)
                            .build()

            );
            String message = "InitWalle finished debug:"+AppConfig.isDebug;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class WalleInfoProvider implements UserInfoProvider {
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
            // Derives the device id from the stored Application's application context at each
            // call.
            return UTDevice.getUtdid(application.getApplicationContext());
        }
    }
}
