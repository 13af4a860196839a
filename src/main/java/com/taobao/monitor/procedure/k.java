package com.taobao.monitor.procedure;

/**
 * How a procedure is made (short name k): whether it reports on its own, runs independently,
 * uploads, and its parent procedure.
 */
public class k {
    public final boolean independent;
    public final boolean upload;
    public final boolean parentNeedStats;
    public final f parent;

    k(a builder) {
        this.independent = builder.independent;
        this.upload = builder.upload;
        this.parentNeedStats = builder.parentNeedStats;
        this.parent = builder.parent;
    }

    public static class a {
        private boolean independent;
        private boolean upload;
        private boolean parentNeedStats;
        private f parent;

        public a a(boolean upload) {
            this.upload = upload;
            return this;
        }

        public a b(boolean independent) {
            this.independent = independent;
            return this;
        }

        public a c(boolean parentNeedStats) {
            this.parentNeedStats = parentNeedStats;
            return this;
        }

        public a a(f parent) {
            this.parent = parent;
            return this;
        }

        public k a() {
            return new k(this);
        }
    }
}
