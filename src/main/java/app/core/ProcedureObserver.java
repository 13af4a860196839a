/*
 * Callbacks for the begin, end and destroy stages of a procedure, each receiving the procedure
 * object.
 */
package app.core;

import com.taobao.monitor.procedure.f;

/**
 * procedure 中存在多个方法回调
 */
public interface ProcedureObserver {

    void onProcedureBegin(f procedure);

    void onProcedureEnd(f procedure);

    void onProcedureDestroy(f procedure);

}
