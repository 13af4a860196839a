// Stand-in for the mini-app kernel's monitor (com.alibaba.ariver.app.api.monitor.RVMonitor), the proxy a host sets in RVProxy to receive the engine's flow and error logs, its errors and its timings.
package com.alibaba.ariver.app.api.monitor;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

public interface RVMonitor extends Proxiable {
    void flowLog(String event, String message, String group, String appId, String pageUrl, Map<String, ?> extra);

    void errorLog(String event, String message, String group, String appId, String pageUrl, Map<String, ?> extra);

    void error(Page page, String code, String errorCode, String errorMessage, Map<String, ?> extra, Map<String, ?> args);
}
