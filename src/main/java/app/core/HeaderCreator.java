/*
 * Factory that builds a non-null header component for a given Context and refresh layout.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 布局创建 Creator
 */

public interface HeaderCreator {
    @NonNull
    HeaderComponent2 createHeader(Context context, RefreshLayout layout);
}
