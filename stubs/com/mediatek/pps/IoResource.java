// Stand-in for MediaTek's performance service request (com.mediatek.pps.IoResource): a Io level held for a time.
package com.mediatek.pps;

public class IoResource {
    private final int level;
    private final int timeout;

    private IoResource(int level, int timeout) {
        this.level = level;
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "Io:" + level + "/" + timeout;
    }

    public static class IoResourceBuilder {
        private int level;
        private int timeout;

        public IoResourceBuilder setIoLevel(int level) {
            this.level = level;
            return this;
        }

        public IoResourceBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public IoResource create() {
            return new IoResource(level, timeout);
        }
    }
}
