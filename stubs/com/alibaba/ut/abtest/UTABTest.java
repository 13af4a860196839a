// Stand-in for the A/B test SDK (com.alibaba.ut.abtest.UTABTest): no experiment server is reached; it keeps its configuration and the experiment tracks the server activates, and an activated experiment holds no variations.
package com.alibaba.ut.abtest;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UTABTest {
    private static Configuration configuration;
    private static final List<String> activated = new ArrayList<>();

    /** The experiment of the given component and module; none is served here, so its set is empty. */
    public static VariationSet activate(String component, String module) {
        return new VariationSet();
    }

    public static Builder newConfigurationBuilder() {
        return new Builder();
    }

    public static void initialize(Context context, Configuration config) {
        configuration = config;
        Log.i("UTABTest", "initialize env=" + config.environment + " method=" + config.method);
    }

    public static void activateServer(String dataTracks) {
        synchronized (activated) {
            activated.add(dataTracks);
        }
    }

    /** activateServer, done before returning. */
    public static void activateServerSync(String dataTracks) {
        activateServer(dataTracks);
    }

    public static class Configuration {
        public boolean debug;
        public UTABEnvironment environment = UTABEnvironment.Product;
        public UTABMethod method = UTABMethod.Pull;
    }

    public static class Builder {
        private final Configuration config = new Configuration();

        public Builder a(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder a(UTABEnvironment environment) {
            config.environment = environment;
            return this;
        }

        public Builder a(UTABMethod method) {
            config.method = method;
            return this;
        }

        public Configuration a() {
            return config;
        }
    }
}
