package app.media;

import android.content.Context;
import android.view.View;

/** Makes one of the page's status views. */
public interface ContentViewProvider {
    View inflate(Context context);
}
