/*
 * Wraps a ProcedureImpl so that each call that changes it is queued as a Runnable on
 * TaskDispatcher's handler. Name and validity reads, and the setState, setBackupState and addChild
 * calls, go straight to the wrapped object instead. Queued calls return this wrapper at once,
 * before the change happens, and run later on the handler's thread in the order they were posted.
 * Each runnable reaches the wrapped object through getProcedure when it runs.
 */
package com.taobao.monitor.procedure;

import java.util.Map;

import app.media.TaskDispatcher;

/**
 * 其使用装饰模式包装ProcedureImpl：修改状态的调用统一通过TaskDispatcher的Handler投递执行，查询类调用直接转发。
 *
 * ProcedureWrapper包含一个私有对象procedure，其必须为非空的ProcedureImpl实例。
 */
public class ProcedureWrapper implements ProcedureTracker, PropertyHolder {

    private final ProcedureImpl procedure;

    /**
     * Rejecting null here lets every forwarded and queued call use procedure without checking it.
     */
    public ProcedureWrapper(final ProcedureImpl procedure) {
        if ( procedure == null ) {
            throw new IllegalArgumentException();
        }
        this.procedure = procedure;
    }

    @Override
    public String getName() {
        return procedure.getName();
    }

    @Override
    public ProcedureState copy() {
        // The copy runs later on the handler, and this method returns the wrapper itself rather
        // than the copy.
        post2(new Runnable() {
            @Override
            public void run() {
                getProcedure(ProcedureWrapper.this).copy();
            }
        });
        return this;
    }

    @Override
    public ProcedureState putProperties(final String prefix,
            final Map<String, Object> properties) {
        post2(new Runnable() {
            @Override
            public void run() {
                getProcedure(ProcedureWrapper.this).putProperties(prefix, properties);
            }
        });

        return this;
    }


    @Override
    public ProcedureState putTimestamp(final String stage, final long timestamp) {
        post2(new Runnable() {
            @Override
            public void run() {
                getProcedure(ProcedureWrapper.this).putTimestamp(stage, timestamp);
            }
        });
        return this;
    }

    @Override
    public ProcedureState putTags(final String prefix, final Map<String, Object> tags) {
        post2(new Runnable() {
            @Override
            public void run() {
                getProcedure(ProcedureWrapper.this).putTags(prefix, tags);
            }
        });
        return this;
    }

    @Override
    public ProcedureState putData(final String stage, final Map<String, Object> items) {
        post2(new Runnable() {
            @Override
            public void run() {
                getProcedure(ProcedureWrapper.this).putData(stage, items);
            }
        });
        return this;
    }

    @Override
    public ProcedureState putLabels(final String stage, final Map<String, Object> items) {
        post2(new Runnable() {
            @Override
            public void run() {
                getProcedure(ProcedureWrapper.this).putLabels(stage, items);
            }
        });
        return this;
    }

    @Override
    public ProcedureState putProperty(final String stage, final Object value) {
        post2(new Runnable() {
            @Override
            public void run() {
                getProcedure(ProcedureWrapper.this).putProperty(stage, value);
            }
        });
        return this;
    }

    @Override
    public ProcedureState putTag(final String name, final Object tag) {
        post2(new Runnable() {
            @Override
            public void run() {
                getProcedure(ProcedureWrapper.this).putTag(name, tag);
            }
        });
        return this;
    }

    @Override
    public boolean isValid() {
        // Reads directly, so a setValid call still waiting in the handler queue is not reflected
        // yet.
        return procedure.isValid();
    }

    @Override
    public ProcedureState finish() {
        post2(new Runnable() {
            public void run() {
                getProcedure(ProcedureWrapper.this).finish();
            }
        });

        return this;
    }

    @Override
    public ProcedureState setValid(final boolean valid) {
        post2(new Runnable() {
            @Override
            public void run() {
                getProcedure(ProcedureWrapper.this).setValid(valid);
            }
        });
        return this;
    }

    public ProcedureState getOriginal() {
        return procedure;
    }

    @Override
    public void setState(ProcedureState ps) {
        // Not queued: takes effect at once on the calling thread, ahead of any changes still
        // waiting in the queue.
        procedure.setState(ps);
    }

    @Override
    public void setBackupState(ProcedureState ps) {
        procedure.setBackupState(ps);
    }

    private void post2(Runnable runnable){
        // Handler.post runs runnables on the handler's looper thread in the order they were
        // posted, so for example a putTimestamp posted before finish also runs before it.
        TaskDispatcher.getInstance().getHandler().post(runnable);
    }

    @Override
    public void addChild(ProcedureBase procedureBase) {
        // Direct call like setState, so a child added here can land before earlier queued changes
        // have run.
        procedure.addChild(procedureBase);
    }

    /**
     * 通过Wrapper来获取当前的procedure
     */
    public static ProcedureImpl getProcedure(final ProcedureWrapper pw) {
        // Static so the anonymous runnables can reach the private field; it returns the unwrapped
        // object, and calls made on it skip the queue.
        return pw.procedure;
    }

}
