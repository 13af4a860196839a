/*
 * One shared instance answers every ProcedureSource query by forwarding it to a replaceable
 * delegate, which is a GroupSelectPresenter by default.
 */
package com.taobao.monitor.procedure;

/**
 * 全局单例，将状态查询委托给可替换的ProcedureSource
 */
public class ProcedureManager implements ProcedureSource {

    public static ProcedureManager instance = new ProcedureManager();

    /**
     * 默认的状态来源，可通过setDelegate替换
     */
    private ProcedureSource delegate = new GroupSelectPresenter();

    private ProcedureManager() {

    }

    /**
     * Replaces the delegate for all later queries and returns the manager for chaining.
     */
    public ProcedureManager setDelegate(ProcedureSource source) {
        delegate = source;
        return this;
    }

    @Override
    public ProcedureState getPrimary() {
        return delegate.getPrimary();
    }

    @Override
    public ProcedureState getSecondary() {
        return delegate.getSecondary();
    }

    @Override
    public ProcedureState getOverride() {
        return delegate.getOverride();
    }

}
