package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.pha.core.controller.PageController;
import com.taobao.pha.core.model.PageModel;

/**
 * Builds the route of a PHA page; null declines, so that the next router is asked.
 */
public interface PageRouter {
    PageRoute createRoute(@NonNull PageController pageController, @NonNull PageModel pageModel, @Nullable String pageType);
}
