package app.core;

import com.taobao.monitor.procedure.Procedure;

/**
 * procedure 中存在多个方法回调
 */
public interface ProcedureObserver {

    /**
     * Lifecycle callbacks, one for each of begin, end and destroy.
     */
    void onProcedureBegin(Procedure procedure);

    void onProcedureEnd(Procedure procedure);

    void onProcedureDestroy(Procedure procedure);

}
