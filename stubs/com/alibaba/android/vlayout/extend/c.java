// Stand-in for vlayout's performance monitor (com.alibaba.android.vlayout.extend.c).
package com.alibaba.android.vlayout.extend;

import android.view.View;

public interface c {
    /** Marks the start of a phase ("create", ...) for a view type. */
    void recordStart(String phase, String viewType);

    /** Marks the end of a phase for a view type. */
    void recordEnd(String phase, String viewType);

    /** Marks the start of a phase ("unbind", ...) for a view. */
    void recordStart(String phase, View view);

    /** Marks the end of a phase for a view. */
    void recordEnd(String phase, View view);
}
