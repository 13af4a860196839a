/*
 * Wraps the scrollable content of a refresh layout; its scroll, offset and cancel calls return
 * RefreshContent, so they can be chained.
 */
package app.core;

import android.support.annotation.NonNull;

public interface RefreshContent {
    @NonNull
    RefreshLayout getRefreshLayout();
    RefreshContent scrollToTop();
    RefreshContent scrollToBottom();
    RefreshContent setHeaderOffset(int offset);
    RefreshContent setFooterOffset(int offset);
    RefreshContent cancelAnimation();
    int getOffset();
}
