package app.media;

/**
 * Gives the value of one template variable, handed the whole match (e.g. "${url.host}"); null when it has none.
 */
public interface VariableResolver {
    String resolve(String variable);
}
