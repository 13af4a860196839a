package app.core;

/**
 * The trade engine's page model: what a page's {@link ComponentManager} holds of the components
 * its requests answered.
 */
public class ComponentData {
}
