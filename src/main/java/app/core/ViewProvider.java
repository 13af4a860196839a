package app.core;

import android.content.Context;
import android.view.View;

/** Makes one of the page's status views. */
public interface ViewProvider {

    View createView(Context context);
}
