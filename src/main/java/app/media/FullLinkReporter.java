package app.media;

import com.taobao.message.datasdk.kit.fulllink.FullLinkHelper;
import com.taobao.message.datasdk.kit.fulllink.FullLinkModel;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.MonitorProvider;

import java.util.Map;

/**
 * Reports a failed step of a module's road as one full-link step (a new trace), to the monitor
 * adapter as the full-link steps of FullLinkHelper go (type 4). Nothing is sent without an adapter.
 */
public class FullLinkReporter {

    public static void report(String module, String point, String userId, String errorCode, String errorMsg,
                              Map<String, Object> ext) {
        MonitorProvider monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
        if (monitorProvider == null) {
            return;
        }
        String traceId = FullLinkHelper.generateTraceId();
        FullLinkModel model = new FullLinkModel(userId, module, traceId, traceId, point, errorCode,
                System.currentTimeMillis(), errorMsg);
        if (ext != null) {
            model.setExt(ext);
        }
        monitorProvider.monitor(4, model.modelToMap());
    }
}
