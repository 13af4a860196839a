/*
 * Container factory of type 101 that builds DetailScrollContainer widgets. init must run before
 * create, because create reads the activity and page data that init stores.
 */
package app.media;

import android.app.Activity;

import com.taobao.android.detail.core.detail.widget.container.ContainerFactory;
import com.taobao.android.detail.core.detail.widget.container.ContainerWidget;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;

public class ScrollContainerFactory implements ContainerFactory {

    private DetailBottomContainer pageContext;
    private Activity activity;
    private DescPageData environment;

    @Override
    public void init(Activity activity, DetailBottomContainer pageContext, DescPageData environment) {
        this.pageContext = pageContext;
        this.activity = activity;
        this.environment = environment;
    }

    @Override
    public ContainerWidget create(String url, NestedScrollContainer.ScrollCallback scrollCallback, ContainerWidget callback) {
        // Each call returns a new container built on the activity given to init.
        DetailScrollContainer detailScrollContainer = new DetailScrollContainer(this.activity);
        detailScrollContainer.setPageData(environment);
        // Passes the caller's scroll callback and widget callback straight through to the new
        // container.
        detailScrollContainer.attach(scrollCallback, callback);

        return detailScrollContainer;
    }

    @Override
    public boolean isEnabled() {
        // Returns true unconditionally, so this factory is never disabled by this check.
        return true;
    }

    @Override
    public int getType() {
        return 101;
    }
}
