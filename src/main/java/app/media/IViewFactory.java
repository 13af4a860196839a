package app.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View factory interface.
 *
 * Defines view creation operations.
 *
 */
public interface IViewFactory extends IService {

    /**
     * Optional. The default config returns null, so callers must handle an unregistered factory.
     */
    View createView(Context context, AttributeSet attrs);
}
