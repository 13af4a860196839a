package app.core;

public interface PropertyResolver {
    /**
     * PropertyReader calls resolve only after this returns true.
     */
    boolean canResolve(Object obj, Class<?> cls, String str);

    Object resolve(Object obj, Class<?> cls, String str);
}
