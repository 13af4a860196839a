/*
 * Parses JSON into Liquid model objects by looking up a converter for the wanted model class in
 * its own ModelAdapterRegistry. parse is the LSLiquid case of parseAs.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquid.model.LSLiquid;
import com.alibaba.liquid.model.LSModel;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>
 * Class: LiquidParser
 */

public class LiquidParser {

    public static transient volatile IpChange $ipChange;

    /**
     * Each parser builds its own registry, with every default adapter registered in the registry's
     * constructor.
     */
    private ModelAdapterRegistry registry = new ModelAdapterRegistry();

    public LSLiquid parse(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LSLiquid) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/liquid/model/LSLiquid;", new Object[]{this, jsonObject});
        }
        return (LSLiquid) parseAs(jsonObject, LSLiquid.class);
    }

    public <T extends LSModel> LSModel parseAs(JSONObject jsonObject, Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LSModel) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Class;)Lcom/alibaba/liquid/model/a;", new Object[]{this, jsonObject, cls});
        }
        // An unregistered class gives a null converter, and the convert call below then throws
        // NullPointerException; a registered one returns null for null or invalid data.
        Converter converter = registry.getAdapter(cls);
        return converter.convert(jsonObject);
    }

}
