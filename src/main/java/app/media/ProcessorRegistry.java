/*
 * Decides which Processor class to instantiate for a requested class, so a registered replacement
 * can stand in for it.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.apk.BasePublishController;
import com.taobao.update.framework.Processor;

import java.util.HashMap;
import java.util.Map;

public class ProcessorRegistry {

    public static transient volatile IpChange $ipChange;
    /**
     * Maps a requested processor class to the class built in its place; registering the same key
     * again replaces the earlier entry.
     */
    private static Map<Class<? extends Processor>, Class<? extends Processor>> processorMap = new HashMap();

    public static void registerSpecialProcessor(Class<? extends Processor> cls, Class<? extends Processor> replacementCls) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            processorMap.put(cls, replacementCls);
        } else {
            ipChange.ipc$dispatch("registerSpecialProcessor.(Ljava/lang/Class;Ljava/lang/Class;)V", new Object[]{cls, replacementCls});
        }
    }

    public static Processor<BasePublishController> getProcessor(Class<? extends Processor> cls) {
        try {
            // Falls back to the requested class when no replacement is registered, then builds it
            // through its no-argument constructor; any failure, such as a missing constructor, is
            // rethrown wrapped in a RuntimeException.
            Class processorClass = (Class) processorMap.get(cls);
            if (processorClass == null) {
                processorClass = cls;
            }
            return (Processor) processorClass.newInstance();
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }
}
