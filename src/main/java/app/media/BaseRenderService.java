package app.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Makes and fills the views of the cells whose component has this service's render type.
 */
public abstract class BaseRenderService {

    public abstract void bindRenderContext(DataManager2 dataManager);

    public abstract View createView(Context context, ViewGroup parent, ComponentInfo3 info);

    public abstract boolean mountView(JSONObject data, View view);

    public abstract void unmountView(JSONObject data, View view);

    /** The view type of a cell of this type: the type itself unless a service refines it. */
    public String getItemType(String type, ComponentInfo3 info) {
        return type;
    }

    public abstract ComponentInfo3 onParseComponentInfo(ComponentInfo3 info);

    public abstract void loadTemplates(List<ComponentInfo3> infos);

    public abstract void destroy();

    public abstract String getRenderType();
}
