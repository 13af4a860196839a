package app.media;

import com.taobao.monitor.procedure.ProcedureState;

/**
 * Receives a procedure's begin, update and end events, each with its ProcedureState.
 */
public interface ProcedureListener {

    void onProcedureBegin(ProcedureState procedure);

    void onProcedureUpdate(ProcedureState procedure);

    void onProcedureEnd(ProcedureState procedure);

}
