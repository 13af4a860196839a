/*
 * Returns whether the resources configuration reached through x.c() has a right-to-left layout
 * direction; the arguments and context are ignored.
 */
package app.media;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.taobao.android.dinamicx.q;
import com.taobao.android.dinamicx.x;

public class IsRtlFunction extends BaseFunction {

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        return isRtlLayout();
    }

    private boolean isRtlLayout() {
        // Configuration.getLayoutDirection exists only from API 17, so older devices always report
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        Configuration configuration = x.c().getResources().getConfiguration();
        return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
