package app.media;

import android.app.Activity;

import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;
import com.taobao.android.detail.core.detail.widget.container.ScrollContainer;
import com.taobao.android.detail.core.detail.widget.container.ScrollContainerCreator;

public class ScrollContainerFactory implements ScrollContainerCreator {

    private DetailBottomContainer pageContext;
    private Activity activity;
    private DescPageData environment;

    /**
     * This must run before createContainer, which hands the stored activity and page data to every
     * new container.
     */
    @Override
    public void init(Activity activity, DetailBottomContainer pageContext, DescPageData environment) {
        this.pageContext = pageContext;
        this.activity = activity;
        this.environment = environment;
    }

    @Override
    public ScrollContainer createContainer(String url, NestedScrollContainer.ScrollCallback scrollCallback, ScrollContainer callback) {
        // Each call builds a new container, with page data set before the scroll callbacks are
        // attached.
        DetailScrollContainer detailScrollContainer = new DetailScrollContainer(this.activity);
        detailScrollContainer.setPageData(environment);
        detailScrollContainer.attach(scrollCallback, callback);

        return detailScrollContainer;
    }

    @Override
    public boolean isScrollEnabled() {
        return true;
    }

    @Override
    public int getContainerType() {
        return 101;
    }
}
