/*
 * Runs a query either through an IdentifiedState or by string key, with extra arguments.
 */
package app.core;

public interface QueryExecutor {
    <T1, T2> T2 query(IdentifiedState<T1, T2> state, Object... args);

    <T> T _query(String key, Object... args);
}
