package com.taobao.monitor.procedure;

/**
 * Process-wide singleton that forwards current, root and last procedure lookups to a replaceable
 * source, DefaultProcedureSource until setDelegate is called.
 */
public class ProcedureHub implements ProcedureSource {

    public static ProcedureHub instance = new ProcedureHub();

    private ProcedureSource delegate = new DefaultProcedureSource();

    private ProcedureHub() {
    }

    /**
     * A null delegate makes later lookups throw NullPointerException.
     */
    public ProcedureHub setDelegate(ProcedureSource delegate) {
        this.delegate = delegate;
        return this;
    }


    @Override
    public Procedure getCurrent() {
        return delegate.getCurrent();
    }

    @Override
    public Procedure getRoot() {
        return delegate.getRoot();
    }


    @Override
    public Procedure getLast() {
        return delegate.getLast();
    }
}
