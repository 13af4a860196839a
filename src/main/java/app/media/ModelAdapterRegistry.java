/*
 * Maps model class simple names to converters that turn JSON data into those models. The
 * constructor registers a JsonModelConverter for each of ten Liquid model classes, and
 * LiquidParser asks getAdapter for the converter of the class it wants.
 */
package app.media;

import android.support.v4.util.ArrayMap;

import com.alibaba.liquid.model.LSComponent;
import com.alibaba.liquid.model.LSExtra;
import com.alibaba.liquid.model.LSFeed;
import com.alibaba.liquid.model.LSFeedInfo;
import com.alibaba.liquid.model.LSItem;
import com.alibaba.liquid.model.LSLiquid;
import com.alibaba.liquid.model.LSModel;
import com.alibaba.liquid.model.LSPlugin;
import com.alibaba.liquid.model.LSSection;
import com.alibaba.liquid.model.LSStyle;
import com.alibaba.liquid.model.LSTemplate;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>
 * Class: ModelAdapterRegistry
 */

public class ModelAdapterRegistry {

    public static transient volatile IpChange $ipChange;

    /**
     * adapter，将json数据转换到具体的model中，将data转换成对应的model
     */
    private ArrayMap<String, Converter> adapters;

    /**
     * ArrayMap keeps the small fixed set of entries compactly; all entries are added here and none
     * later in the shown code.
     */
    public ModelAdapterRegistry() {
        adapters = new ArrayMap<>();
        //注册不同的Adapter

        putAdapter(LSLiquid.class, new JsonModelConverter(LSLiquid.class));

        putAdapter(LSComponent.class, new JsonModelConverter(LSComponent.class));

        putAdapter(LSExtra.class, new JsonModelConverter(LSExtra.class));

        putAdapter(LSFeed.class, new JsonModelConverter(LSFeed.class));

        putAdapter(LSFeedInfo.class, new JsonModelConverter(LSFeedInfo.class));

        putAdapter(LSItem.class, new JsonModelConverter(LSItem.class));

        putAdapter(LSPlugin.class, new JsonModelConverter(LSPlugin.class));

        putAdapter(LSSection.class, new JsonModelConverter(LSSection.class));

        putAdapter(LSStyle.class, new JsonModelConverter(LSStyle.class));

        putAdapter(LSTemplate.class, new JsonModelConverter(LSTemplate.class));
    }

    /**
     * Lookup is by simple name, so a class not registered in the constructor yields null.
     */
    public <T extends LSModel> Converter getAdapter(Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Converter) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ltb/arh;", new Object[]{this, cls});
        }
        return adapters.get(cls.getSimpleName());
    }

    /**
     * Keys are simple names, so two classes with the same simple name in different packages would
     * share one entry, the later put replacing the earlier.
     */
    private <T> void putAdapter(Class<T> cls, Converter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Class;Ltb/arh;)V", new Object[]{this, cls, adapter});
            return;
        }
        adapters.put(cls.getSimpleName(), adapter);
    }

}
