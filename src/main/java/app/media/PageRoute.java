package app.media;

import com.taobao.pha.core.controller.PageController;
import com.taobao.pha.core.model.PageModel;

/**
 * Where a PHA page goes: its controller, its model and the kind of page ("main", "tab" or "header").
 */
public class PageRoute {
    public final PageController pageController;
    public final PageModel pageModel;
    public final String type;

    public PageRoute(PageController pageController, PageModel pageModel, String type) {
        this.pageController = pageController;
        this.pageModel = pageModel;
        this.type = type;
    }
}
