/*
 * Monitor event for the "ResourceUse" module with an extra action dimension on top of name and
 * version. Instances come only from create, since the constructor is private. collectActionKeys
 * adds the action key to copies of the given key sets before the inherited key collection, and
 * fillActionDimension writes the action value into a new set before the inherited value fill.
 */
package app.media;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Class: ResourceUseEvent
 */

public class ResourceUseEvent extends BaseMonitorEvent<ResourceUseEvent> {

    public static transient volatile IpChange $ipChange;

    /**
     * The module is fixed as "ResourceUse"; only the monitor point varies between instances.
     */
    private ResourceUseEvent(String monitorPoint) {
        super("ResourceUse", monitorPoint);
    }

    public static ResourceUseEvent create(String monitorPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ResourceUseEvent) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/aqz;", new Object[]{monitorPoint});
        }
        return new ResourceUseEvent(monitorPoint);
    }

    /**
     * 数据的动作
     */
    private String action;

    /**
     * Copies both sets first so the caller's sets are never changed, then adds "action";
     * collectKeys then adds name and version, giving for an empty input the three keys action,
     * name and version.
     */
    public void collectActionKeys(Set<String> dimensionKeys, Set<String> measureKeys) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/Set;Ljava/util/Set;)V", new Object[]{this, dimensionKeys, measureKeys});
            return;
        }
        Set<String> newDimensionKeys = new HashSet<>();
        if (dimensionKeys != null) {
            newDimensionKeys.addAll(dimensionKeys);
        }
        newDimensionKeys.add("action");
        Set<String> newMeasureKeys = new HashSet<>();
        if (measureKeys != null) {
            newMeasureKeys.addAll(measureKeys);
        }
        collectKeys(newDimensionKeys, newMeasureKeys);
    }

    /**
     * Always starts from a fresh dimension set and passes null measures, which BaseMonitorEvent
     * forwards unchanged to the superclass.
     */
    public void fillActionDimension() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // A null action is written as "-", matching how name and version are filled.
        if (action != null) {
            dimensionValueSet.setValue("action", action);
        } else {
            dimensionValueSet.setValue("action", "-");
        }
        fillValues(dimensionValueSet, null);
    }

    /**
     * No superclass methods are routed, so every key throws InstantReloadException.
     */
    public static Object ipc$super(ResourceUseEvent event, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "tb/aqz"));
    }

}
