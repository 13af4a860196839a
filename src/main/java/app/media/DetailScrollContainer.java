package app.media;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.taobao.android.detail.core.detail.widget.container.ContainerWidget;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;

/**
 * The item description's H5 container: a scrolling column for the description's page, bound to the
 * page's description data and to the scroll listener of the container that holds it.
 */
public class DetailScrollContainer implements ContainerWidget {
    private final ScrollView view;
    private DescPageData pageData;
    private NestedScrollContainer.ScrollCallback scrollCallback;
    private ContainerWidget callback;

    public DetailScrollContainer(Activity activity) {
        view = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        view.addView(column);
    }

    public void setPageData(DescPageData pageData) {
        this.pageData = pageData;
    }

    public void attach(NestedScrollContainer.ScrollCallback scrollCallback, ContainerWidget callback) {
        this.scrollCallback = scrollCallback;
        this.callback = callback;
    }

    @Override
    public View getView() {
        return view;
    }
}
