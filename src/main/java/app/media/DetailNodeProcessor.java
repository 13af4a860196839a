package app.media;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.widget.container.DetailWidgetContainer;

import java.util.List;

/**
 * One of the detail page's plugins: it may rework the page's component view models once parsed,
 * and make the components the page shows outside its list (the action bar, the widget containers).
 */
public interface DetailNodeProcessor {
    List<ComponentBaseViewModel> processComponents(List<ComponentBaseViewModel> componentViewModelList);

    DetailComponent createComponent(DetailCoreActivity activity, ComponentBaseViewModel componentViewModel);

    DetailWidgetContainer createWidgetContainer(DetailCoreActivity activity, ComponentBaseViewModel componentViewModel);
}
