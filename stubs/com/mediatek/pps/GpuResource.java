// Stand-in for MediaTek's performance service request (com.mediatek.pps.GpuResource): a Gpu level held for a time.
package com.mediatek.pps;

public class GpuResource {
    private final int level;
    private final int timeout;

    private GpuResource(int level, int timeout) {
        this.level = level;
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "Gpu:" + level + "/" + timeout;
    }

    public static class GpuResourceBuilder {
        private int level;
        private int timeout;

        public GpuResourceBuilder setGpuLevel(int level) {
            this.level = level;
            return this;
        }

        public GpuResourceBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public GpuResource create() {
            return new GpuResource(level, timeout);
        }
    }
}
