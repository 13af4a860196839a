package com.taobao.monitor.procedure;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes procedures (short name m; its one instance is m.a). A procedure keeps its properties and
 * writes them to the log when it ends; the performance monitor's uploader is not built here.
 */
public class m {

    public static final m a = new m();

    public f a(final String name, final k config) {
        return new f() {
            private final Map<String, Object> properties = new LinkedHashMap<>();
            private boolean running;

            @Override
            public void b() {
                running = true;
            }

            @Override
            public void a(String key, Object value) {
                if (running) {
                    properties.put(key, value);
                }
            }

            @Override
            public boolean c() {
                return running;
            }

            @Override
            public void d() {
                if (running) {
                    running = false;
                    Log.i("Procedure", name + " " + properties);
                }
            }
        };
    }
}
