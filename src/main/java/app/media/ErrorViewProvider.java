package app.media;

import android.view.View;

/** Makes the page's error view, whose retry button runs the given listener. */
public interface ErrorViewProvider extends ContentViewProvider {
    void setRetryListener(View.OnClickListener onClickListener);
}
