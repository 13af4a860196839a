package app.media;

import com.taobao.monitor.procedure.f;

/**
 * Receives a procedure's begin, update and end events, each with the procedure.
 */
public interface ProcedureListener {

    void onProcedureBegin(f procedure);

    void onProcedureUpdate(f procedure);

    void onProcedureEnd(f procedure);

}
