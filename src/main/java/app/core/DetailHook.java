package app.core;

/**
 * A plug-in of the detail page, set on its business context ({@code DetailBusinessContext.setPlugin}).
 */
public interface DetailHook {
}
