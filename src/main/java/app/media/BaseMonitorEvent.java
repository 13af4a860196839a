/*
 * Adds the name and version dimensions to a MonitorEvent, where T is the concrete subclass so that
 * setters can return it for chaining. collectKeys registers the two dimension keys and fillValues
 * writes their values, and each then hands the same sets on to the MonitorEvent version. When the
 * static $ipChange hook is set, every method forwards its arguments to ipc$dispatch and skips its
 * own body, and ipc$super lets that hook reach the two superclass methods.
 */
package app.media;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Class: BaseMonitorEvent
 */

public abstract class BaseMonitorEvent<T extends BaseMonitorEvent> extends MonitorEvent<T> {

    public static transient volatile IpChange $ipChange;

    public BaseMonitorEvent(String module, String monitorPoint) {
        super(module, monitorPoint);
    }

    /**
     * 事件名称
     */
    private String name;
    /**
     * liquid版本
     */
    private String version;

    /**
     * Returns this cast to T, so calls can be chained on the subclass type, for example
     * ResourceUseEvent.create(point).setName(n).
     */
    public T setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/aqy;", new Object[]{this, name});
        }
        this.name = name;
        return (T) this;
    }

    @Override
    public void collectKeys(Set<String> dimensionKeys, Set<String> measureKeys) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Set;Ljava/util/Set;)V", new Object[]{this, dimensionKeys, measureKeys});
            return;
        }
        // A null set is replaced by a new local set, so the caller never sees the keys added here;
        // the new set is still passed to the superclass.
        dimensionKeys = dimensionKeys == null ? new HashSet<String>(2) : dimensionKeys;
        dimensionKeys.add("name");
        dimensionKeys.add("version");
        super.collectKeys(dimensionKeys, measureKeys);
    }

    /**
     * Missing values are written as "-" so both dimensions always get a value; for example, a null
     * version fills version = "-".
     */
    @Override
    public void fillValues(DimensionValueSet dimensions, MeasureValueSet measures) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/mtl/appmonitor/model/DimensionValueSet;Lcom/alibaba/mtl/appmonitor/model/MeasureValueSet;)V", new Object[]{this, dimensions, measures});
            return;
        }
        // A null dimension set is replaced by a fresh DimensionValueSet that only this call and
        // the superclass see.
        dimensions = dimensions == null ? DimensionValueSet.create() : dimensions;
        if (name != null) {
            dimensions.setValue("name", name);
        } else {
            dimensions.setValue("name", "-");
        }
        if (version != null) {
            dimensions.setValue("version", version);
        } else {
            dimensions.setValue("version", "-");
        }
        super.fillValues(dimensions, measures);
    }

    /**
     * Routes a hook call to one of the two superclass methods by the hash code of methodKey; any
     * other key throws InstantReloadException naming the key and its hash.
     */
    public static Object ipc$super(BaseMonitorEvent event, String methodKey, Object... args) throws InstantReloadException {
        int hashCode = methodKey.hashCode();
        if (hashCode != -869429112) {
            if (hashCode != 128960386) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "tb/aqy"));
            }
            event.super$fillValues((DimensionValueSet) args[0], (MeasureValueSet) args[1]);
            return null;
        }
        event.super$collectKeys((Set) args[0], (Set) args[1]);
        return null;
    }

    /**
     * Private bridges let ipc$super, a static method, reach the MonitorEvent implementations that
     * this class overrides.
     */
    private void super$fillValues(DimensionValueSet dimensions, MeasureValueSet measures) {
        super.fillValues(dimensions, measures);
    }

    private void super$collectKeys(Set dimensionKeys, Set measureKeys) {
        super.collectKeys(dimensionKeys, measureKeys);
    }

}
