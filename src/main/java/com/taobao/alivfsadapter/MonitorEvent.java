package com.taobao.alivfsadapter;

/**
 * A cache's report of one read or write for the adapter's listener: the module, its storage
 * (namespace), whether it has a memory tier, the operation and its time, a memory hit, or the
 * error's code and message.
 */
public class MonitorEvent extends Event {
    public final String moduleName;
    public final String namespace;
    public final boolean memoryCache;
    public String operation;
    public long time;
    public boolean memoryHit;
    public int errorCode;
    public String errorMessage;

    private MonitorEvent(String moduleName, String namespace, boolean memoryCache) {
        this.moduleName = moduleName;
        this.namespace = namespace;
        this.memoryCache = memoryCache;
    }

    public static Builder builder(String moduleName, String namespace, boolean memoryCache) {
        return new Builder(new MonitorEvent(moduleName, namespace, memoryCache));
    }

    public static class Builder {
        private final MonitorEvent event;

        Builder(MonitorEvent event) {
            this.event = event;
        }

        public Builder setOperation(String operation) {
            event.operation = operation;
            return this;
        }

        public Builder setTime(long time) {
            event.time = time;
            return this;
        }

        public Builder setMemoryHit(boolean memoryHit) {
            event.memoryHit = memoryHit;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            event.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            event.errorMessage = errorMessage;
            return this;
        }

        public MonitorEvent build() {
            return event;
        }
    }
}
