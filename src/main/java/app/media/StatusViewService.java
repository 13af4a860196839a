package app.media;

/**
 * The page's status views (loading, error, empty) that a host injects into the detail page
 * (StatusViewFactory is registered for it under the page's name).
 */
public interface StatusViewService {
    ContentViewProvider getLoadingViewProvider();

    ErrorViewProvider getErrorViewProvider();

    ContentViewProvider getEmptyViewProvider();
}
