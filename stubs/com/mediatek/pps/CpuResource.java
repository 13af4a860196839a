// Stand-in for MediaTek's performance service request (com.mediatek.pps.CpuResource): a Cpu level held for a time.
package com.mediatek.pps;

public class CpuResource {
    private final int level;
    private final int timeout;

    private CpuResource(int level, int timeout) {
        this.level = level;
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "Cpu:" + level + "/" + timeout;
    }

    public static class CpuResourceBuilder {
        private int level;
        private int timeout;

        public CpuResourceBuilder setCpuLevel(int level) {
            this.level = level;
            return this;
        }

        public CpuResourceBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public CpuResource create() {
            return new CpuResource(level, timeout);
        }
    }
}
