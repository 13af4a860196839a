package app.core;

import android.view.View;

/** Makes the page's error view, whose retry button runs the given listener. */
public interface ErrorViewProvider extends ViewProvider {

    void setRetryListener(View.OnClickListener listener);
}
