package app.media;

import com.taobao.android.ultron.common.CommonContext;
import com.taobao.android.ultron.common.model.BasePublishController;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

/**
 * An Ultron data model as its users see it: the components to render, the templates they render
 * with, and the context the page's parts share.
 */
public interface ComponentData {

    List<IDMComponent> getComponents();

    void setComponents(List<IDMComponent> components);

    List<BasePublishController> getComponentModels();

    CommonContext getCommonContext();
}
