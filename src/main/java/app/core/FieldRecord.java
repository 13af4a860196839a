package app.core;

/**
 * A named stage that an APM procedure records (written from monitor.procedure.ProcedureData and
 * ProcedureBase, which count each child's stages under the child's name and the stage's).
 */
public interface FieldRecord {
    String getName();
}
