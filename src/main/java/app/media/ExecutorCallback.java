/*
 * Reports that one executor has finished by posting a "lue_executor_complete" event with the given
 * params to the engine singleton. The event goes through LiquidUeEngine.dispatchEvent again, so
 * any strategies registered for it run next.
 */
package app.media;

import com.alibaba.liquidue.model.LUEContext;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * <p>
 * Class: ExecutorCallback
 */

public class ExecutorCallback {

    public static transient volatile IpChange $ipChange;

    /**
     * 一个执行完成，进入下一个的event
     */
    public void reportComplete(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, params});
            return;
        }
        LUEContext context = new LUEContext("lue_executor_complete", params);
        LiquidUeEngine.getInstance().dispatchEvent(context);
    }

}
