/*
 * Supplies a new PageProcedure on each call when the monitor config enables procedures, and null
 * otherwise, so callers of get must handle null.
 */
package app.core;

import com.taobao.monitor.impl.common.MonitorConfig;

/**
 * 用来创建procedure的creator
 */
public class ProcedureCreator implements Provider {

    @Override
    public Completable get() {
        return createProcedure();
    }

    public PageProcedure createProcedure(){
        return MonitorConfig.procedureEnabled ? new PageProcedure() : null;
    }

}
