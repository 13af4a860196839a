/*
 * Registers and feeds one AppMonitor statistic that counts configuration updates per namespace and
 * version. registerMonitor declares the "o_count" measure and its two dimensions under module
 * "dm_insight" and point "orange". commitVersion adds one to that count for a given namespace and
 * version, using the same dimension names, so registration is expected to come first.
 */
package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;

public class AppMonitorReporter2 {
    /**
     * When this holds a handler, each method hands its call and arguments to that handler's
     * ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public void registerMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("o_namespace");
            dimensionSet.addDimension("o_namespace_version");
            AppMonitor.register("dm_insight", "orange", MeasureSet.create(new String[]{"o_count"}), dimensionSet, true);
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    public void commitVersion(ConfigVersionInfo configVersionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setValue("o_namespace", configVersionInfo.namespace);
            dimensionValues.setValue("o_namespace_version", configVersionInfo.version);
            MeasureValueSet measureValues = MeasureValueSet.create();
            // Each update adds exactly 1.0, so the sum of o_count for a namespace and version pair
            // is the number of updates seen for it.
            measureValues.setValue("o_count", 1.0d);
            AppMonitor.Stat.commit("dm_insight", "orange", dimensionValues, measureValues);
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/cmn;)V", new Object[]{this, configVersionInfo});
    }
}
