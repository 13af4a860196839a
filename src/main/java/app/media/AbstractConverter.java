package app.media;

import android.support.annotation.NonNull;

import com.alibaba.liquid.model.LSModel;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbstractConverter<D> implements Converter<D> {

    public static transient volatile IpChange $ipChange;

    @Override
    public LSModel convert(D data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LSModel) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/alibaba/liquid/model/a;", new Object[]{this, data});
        }
        // Null data or a null model from buildModel gives a null result. Any exception in these
        // steps ends in the catch, and a null result is returned.
        LSModel model = null;
        try {
            Preconditions2.checkNotNull(data, getClass().getSimpleName() + " data must not be null");
            model = buildModel(data);
            Preconditions2.checkNotNull(model, getClass().getSimpleName() + " model must not be null");
            model.doCheck();
        } catch (Exception e) {
            model = null;

        }
        return model;
    }

    /**
     * 构造出对应的数据
     */
    public abstract LSModel buildModel(@NonNull D data);

}
