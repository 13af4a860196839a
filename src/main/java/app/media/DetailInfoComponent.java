package app.media;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.android.detail.core.detail.widget.container.DetailWidgetContainer;

/** The item's basic-information block ("detailInfo") in its own container, a column its rows fill. */
public class DetailInfoComponent extends DetailWidgetContainer {
    private final LinearLayout view;

    public DetailInfoComponent(Activity activity) {
        super(activity);
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public View getView() {
        return view;
    }
}
