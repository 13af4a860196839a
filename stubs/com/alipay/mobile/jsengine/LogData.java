// Stand-in for the mini-app JS engine's log entry (com.alipay.mobile.jsengine.LogData): a message the engine hands its host's delegate, with the seed id and the two parameter groups its callers fill.
package com.alipay.mobile.jsengine;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogData {
    public String message;
    public String seedId;
    private final Param param1 = new Param();
    private final Param param2 = new Param();

    public static LogData seedId(String seedId) {
        LogData logData = new LogData();
        logData.seedId = seedId;
        return logData;
    }

    public Param param1() {
        return param1;
    }

    public Param param2() {
        return param2;
    }

    /** One group of key/value parameters; param1()/param2() lead back to the entry's groups. */
    public class Param {
        public final Map<String, String> values = new LinkedHashMap<>();

        public Param add(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Param param1() {
            return param1;
        }

        public Param param2() {
            return param2;
        }
    }
}
