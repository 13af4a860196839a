// Stand-in for the on-device AI engine (com.tmall.android.dai.DaiEngine): the engine and its models are not rebuilt; init keeps the configuration it is started with, and nothing runs on it.
package com.tmall.android.dai;

import android.app.Application;
import android.content.Context;

import tb.UserInfoProvider;

public class DaiEngine {
    private static volatile Config config;

    public static void init(Application application, Config engineConfig) {
        config = engineConfig;
    }

    /** The configuration the engine was started with; null until init. */
    public static Config getConfig() {
        return config;
    }

    public static ConfigBuilder newConfigBuilder(Context context) {
        return new ConfigBuilder(context);
    }

    public static class Config {
        public final Context context;
        public final UserInfoProvider userInfoProvider;
        public final boolean debug;

        Config(Context context, UserInfoProvider userInfoProvider, boolean debug) {
            this.context = context;
            this.userInfoProvider = userInfoProvider;
            this.debug = debug;
        }
    }

    public static class ConfigBuilder {
        private final Context context;
        private UserInfoProvider userInfoProvider;
        private boolean debug;

        ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder setUserInfoProvider(UserInfoProvider provider) {
            this.userInfoProvider = provider;
            return this;
        }

        public ConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config build() {
            return new Config(context, userInfoProvider, debug);
        }
    }
}
