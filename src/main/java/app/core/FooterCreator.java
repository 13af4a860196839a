/*
 * Factory that builds a non-null footer component for a given Context and refresh layout.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 布局创建 Creator
 */

public interface FooterCreator {
    @NonNull
    FooterComponent createFooter(Context context, RefreshLayout layout);
}
