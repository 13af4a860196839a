/*
 * Collects one page's events into a MonitorTrace created from the page type and URL, and forwards
 * type and URL changes to it. Each sent event is stored, a NETWORK event can switch the trace on
 * through its group, and an ERROR-tagged event with a name adds an error entry. begin hands the
 * trace to ApmEnvironment.dispatch, and end flushes it.
 */
package com.taobao.monitor.terminator.impl;

import android.text.TextUtils;

import com.taobao.monitor.terminator.common.ApmEnvironment;

import java.util.Map;

/**
 * 记录一个页面的事件数据
 *
 */
public class PageEventRecorder implements EventSink {

    /**
     * 页面日志记录
     */
    private final MonitorTrace data;

    public PageEventRecorder(String pageType, String pageUrl) {
        data = new MonitorTrace(pageType, pageUrl);
    }

    @Override
    public void setPageType(String pageType) {
        data.setCategory(pageType);
    }

    @Override
    public void setPageUrl(String pageUrl) {
        data.setPageName(pageUrl);
    }

    @Override
    public void send(EventRecord e) {
        data.addEvent(e);

        // 根据event的分类做区分处理
        if (e.getName() != null) {
            switch (e.getName()) {
                case "BIZ":
                case "H5":
                case "WEEX":
                case "IMAGE":
                case "APP_INFO":
                    break;
                case "NETWORK":
                    // Only a NETWORK event whose group is exactly isWeakNet=true enables the
                    // trace; the other listed names fall through with no action.
                    markWeakNet(e);
                    break;
                case "MTOP":
                    break;
            }
        }

        if ("ERROR".equals(e.getTag()) && e.getName() != null) {
            recordError(e);
        }
    }

    @Override
    public void begin() {
        ApmEnvironment.getInstance().dispatch(data);
    }

    @Override
    public void end() {
        data.flush();
    }

    @Override
    public boolean isFinished() {
        // Finished means at least one pair has been added, which in this class only recordError's
        // default branch does, for error names other than NETWORK, MTOP and IMAGE.
        return data.getPairs().size() != 0;
    }

    private void markWeakNet(EventRecord e) {
        if ("isWeakNet=true".equals(e.getGroup())) {
            data.setEnabled(true);
        }
    }

    /**
     * 记录错误事件；NETWORK和MTOP只在带有url时记录，IMAGE忽略
     */
    private void recordError(EventRecord e) {
        switch (e.getName()) {
            case "NETWORK":
            case "MTOP":
                if (!TextUtils.isEmpty(extractUrl(e))) {
                    data.addName(e.getValue());
                }
                break;
            case "IMAGE":
                break;
            default:
                data.addPair(e.getName(), e.getValue());
                break;
        }
    }

    private String extractUrl(EventRecord e) {
        Map<String, Object> map = e.getExtras();
        // Keys are tried in the order url, innerUrl, apmUrl, and a non-String value yields null,
        // so extras of {innerUrl: 5} count as having no URL and the error is not recorded.
        Object urlObj = map.get("url");
        if (urlObj == null) {
            urlObj = map.get("innerUrl");
        }
        if (urlObj == null) {
            urlObj = map.get("apmUrl");
        }
        if (urlObj instanceof String) {
            return (String) urlObj;
        }
        return null;
    }

}
