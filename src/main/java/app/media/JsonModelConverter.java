/*
 * Turns a fastjson JSONObject into an instance of the LSModel subclass given to the constructor.
 * It is the buildModel step inside AbstractConverter.convert, which checks the result for null,
 * calls doCheck and turns any exception into a null return. ModelAdapterRegistry creates one of
 * these for each model class it registers.
 */
package app.media;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquid.model.LSModel;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class JsonModelConverter<T extends LSModel> extends AbstractConverter {

    public static transient volatile IpChange $ipChange;

    /**
     * json 对象的model
     */
    public Class<T> modelClass;

    /**
     * The class fixed here is the target type of every parse this converter does.
     */
    public JsonModelConverter(Class<T> clazz) {
        modelClass = clazz;
    }

    /**
     * 返回model
     */
    public LSModel parseModel(@NonNull JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LSModel) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/liquid/model/a;", new Object[]{this, jsonObject});
        }
        // Serializes the object to a JSON string and parses it back as modelClass; a parse error
        // throws, and convert then returns null.
        return JSONObject.parseObject(jsonObject.toJSONString(), modelClass);
    }

    @Override
    public LSModel buildModel(@NonNull Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LSModel) ipChange.ipc$dispatch("b.(Ljava/lang/Object;)Lcom/alibaba/liquid/model/a;", new Object[]{this, data});
        }
        // Data that is not a JSONObject throws ClassCastException here, which convert catches and
        // turns into null.
        return parseModel((JSONObject) data);
    }

    /**
     * No superclass methods are routed, so every key throws InstantReloadException.
     */
    public static Object ipc$super(JsonModelConverter converter, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "tb/arj"));
    }
}
