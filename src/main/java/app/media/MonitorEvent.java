package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A monitor point event: collectKeys registers the point's keys with AppMonitor, the event gathers
 * dimensions and measures, and fillValues commits them with the values it is handed.
 */
public abstract class MonitorEvent<T extends MonitorEvent> {

    private final String module;
    private final String monitorPoint;
    private final Map<String, String> dimensions = new LinkedHashMap<>();
    private final Map<String, Double> measures = new LinkedHashMap<>();

    public MonitorEvent(String module, String monitorPoint) {
        this.module = module;
        this.monitorPoint = monitorPoint;
    }

    public T addDimension(String key, String value) {
        dimensions.put(key, value);
        return (T) this;
    }

    public T addMeasure(String key, Double value) {
        measures.put(key, value);
        return (T) this;
    }

    public void collectKeys(Set<String> dimensionKeys, Set<String> measureKeys) {
        AppMonitor.register(module, monitorPoint,
                measureKeys == null ? MeasureSet.create(new String[0]) : MeasureSet.create(measureKeys),
                dimensionKeys == null ? DimensionSet.create() : DimensionSet.create(dimensionKeys));
    }

    public void fillValues(DimensionValueSet dimensionValues, MeasureValueSet measureValues) {
        dimensionValues = dimensionValues == null ? DimensionValueSet.create() : dimensionValues;
        measureValues = measureValues == null ? MeasureValueSet.create() : measureValues;
        for (Map.Entry<String, String> entry : dimensions.entrySet()) {
            dimensionValues.setValue(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Double> entry : measures.entrySet()) {
            if (entry.getValue() != null) {
                measureValues.setValue(entry.getKey(), entry.getValue());
            }
        }
        AppMonitor.Stat.commit(module, monitorPoint, dimensionValues, measureValues);
    }

    public void commit() {
        fillValues(null, null);
    }
}
