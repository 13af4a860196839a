package app.core;

/**
 * Makes the native view binder of one component type for a page.
 */
public interface ComponentCreator {

    ComponentBinder2 create(UltronInstance instance);
}
