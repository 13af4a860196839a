package app.media;

import com.taobao.pha.core.controller.PageController;
import com.taobao.pha.core.model.PageModel;

/**
 * The built-in routes of PHA pages, one for each kind of page.
 */
public class PageRouteFactory {
    public static PageRoute createRoute(PageController pageController, PageModel pageModel, String type) {
        return new PageRoute(pageController, pageModel, type);
    }
}
