// Stand-in for the DinamicX template engine's configuration (com.taobao.android.dinamicx.DXEngineConfig): the business the engine renders for.
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    public final String bizType;

    public DXEngineConfig(String bizType) {
        this.bizType = bizType;
    }

    /** The configuration's builder: the business, then how often the engine checks its templates (b). */
    public static class a {
        private final String bizType;
        private int periodTime;

        public a(String bizType) {
            this.bizType = bizType;
        }

        public a b(int periodTime) {
            this.periodTime = periodTime;
            return this;
        }

        public DXEngineConfig a() {
            return new DXEngineConfig(bizType);
        }
    }
}
