package app.core;

/**
 * The page's status views (loading, error, empty) that a host injects into the detail page;
 * StatusViewFactory implements it (app/media's StatusViewService is its twin).
 */
public interface StatusViewProvider {

    ViewProvider createLoadingProvider();

    ErrorViewProvider createErrorProvider();

    ViewProvider createEmptyProvider();
}
