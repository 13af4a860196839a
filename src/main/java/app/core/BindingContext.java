package app.core;

/**
 * The context a style binder binds a view in, handed through the binders' {@code bind} and
 * {@code bindMap} (none of them reads from it).
 */
public class BindingContext {
}
