package app.core;

/**
 * A listener that an APM procedure keeps (written from monitor.procedure.ProcedureData and
 * ProcedureBase, which hold them; no file calls a member of it).
 */
public interface EventListener {
}
