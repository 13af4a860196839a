/*
 * Process-wide singleton that forwards procedure begin, end and destroy events to one replaceable
 * ProcedureObserver, starting with a NoOp that ignores them. setDelegate swaps the target and
 * returns the dispatcher so calls can be chained. Each event reads the delegate at the moment of
 * the call, so events sent before a swap went to the previous observer.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.monitor.procedure.f;

/**
 * 将监控到的性能事件分发，默认为空实现
 */
public class ProcedureDispatcher implements ProcedureObserver {
    public static transient volatile IpChange $ipChange;

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Holder idiom: the JVM initialises InstanceHolder once, on first use, which here happens
         * through getInstance, so the dispatcher is created lazily without locking.
         */
        public static final ProcedureDispatcher instance = new ProcedureDispatcher();
    }

    public static ProcedureDispatcher getInstance() {
        IpChange ipChange = $ipChange;
        // While a hook is set, even the singleton lookup is answered by ipc$dispatch.
        return (ProcedureDispatcher) (ipChange != null ? ipChange.ipc$dispatch("a.()Ltb/cwk;", new Object[0]) : InstanceHolder.instance);
    }

    /**
     * 默认什么也不做, 支持自己实现自定义分发处理
     */
    private ProcedureObserver delegate = new NoOp();

    private ProcedureDispatcher() {
    }

    /**
     * 设置接收分发事件的监听者
     *
     * @param procedure 监听者
     */
    public ProcedureDispatcher setDelegate(ProcedureObserver procedure) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ProcedureDispatcher) ipChange.ipc$dispatch("a.(Ltb/cwe;)Ltb/cwk;", new Object[]{this, procedure});
        }
        // There is no null check, so after setDelegate(null) the next event call throws
        // NullPointerException.
        delegate = procedure;
        return this;
    }

    @Override
    public void onProcedureBegin(f procedure) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedure});
        } else {
            // Plain pass-through; the dispatcher keeps no record of the procedure, so anything
            // that needs to persist must be stored by the delegate.
            delegate.onProcedureBegin(procedure);
        }
    }

    @Override
    public void onProcedureEnd(f procedure) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedure});
        } else {
            delegate.onProcedureEnd(procedure);
        }
    }

    @Override
    public void onProcedureDestroy(f procedure) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedure});
        } else {
            delegate.onProcedureDestroy(procedure);
        }
    }

    /**
     * Default delegate. Its private constructor means it can only be built inside
     * ProcedureDispatcher, such as for the initial value of delegate.
     */
    public static class NoOp implements ProcedureObserver {
        public static transient volatile IpChange $ipChange;

        private NoOp() {
        }

        @Override
        public void onProcedureBegin(f procedure) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedure});
            }
        }

        @Override
        public void onProcedureEnd(f procedure) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedure});
            }
        }

        @Override
        public void onProcedureDestroy(f procedure) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.(Lcom/taobao/monitor/procedure/f;)V", new Object[]{this, procedure});
            }
        }
    }
}
