// Stand-in for Flutter Boost's entry (com.idlefish.flutterboost, short name e): the one Flutter engine the app's pages share (g) and its messenger to the Dart side (b); no engine runs in this build.
package com.idlefish.flutterboost;

import io.flutter.plugin.common.BinaryMessenger;

public class e {

    private static final e INSTANCE = new e();

    private final Engine engine = new Engine();

    public static e a() {
        return INSTANCE;
    }

    public Engine g() {
        return engine;
    }

    public static class Engine {
        private final BinaryMessenger messenger = new BinaryMessenger() {
        };

        public BinaryMessenger b() {
            return messenger;
        }
    }
}
