/*
 * Turns a MonitorTrace into a plain-text report of newline-separated lines: a key line, PageName
 * and PageUrl lines, one formatted line per kept event, and an optional line carrying the analyzer
 * result. Events are passed to an analyzer chosen by remote config as they are written, so the
 * analyzer sees only the events that appear in the report.
 */
package com.taobao.monitor.terminator.impl;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import app.media.BasicAnalyzer;
import app.media.EventAnalyzer;
import app.media.IntelligentAnalyzer;
import app.media.RemoteConfig2;
import app.media.UrlFormatter;

/**
 * 将页面数据组装成上报文本
 *
 */
public class PageReportBuilder {

    /**
     * 事件格式化工具类
     */
    private static EventFormatter formatter = new EventFormatter();

    public String formatPageData(MonitorTrace data) {
        StringBuilder builder = new StringBuilder();

        // 页面header
        appendHeader(builder, data);

        // 指标基本信息
        appendPageInfo(builder, data);

        // 页面的指标event列表
        appendEvents(builder, data);

        return builder.toString();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void appendHeader(StringBuilder builder, MonitorTrace data) {
        // The key joins the trace id, the formatted trace name when it is not empty, and every
        // pair, all with underscores; for id H5, an empty name and pairs a and b, the line is
        // key:H5_a_b.
        builder.append("key:").append(data.getTraceId());
        if (!TextUtils.isEmpty(data.getTraceName())) {
            builder.append("_").append(UrlFormatter.format(data.getTraceName()));
        }
        for (String extraValue : data.getPairs()) {
            builder.append("_").append(extraValue);
        }
        builder.append("\n");
    }

    private void appendPageInfo(StringBuilder builder, MonitorTrace data) {
        builder.append("PageName:").append(data.getTraceId()).append("\n");
        builder.append("PageUrl:").append(data.getTraceName()).append("\n");
    }

    private void appendEvents(StringBuilder builder, MonitorTrace data) {
        // 智能分析器
        EventAnalyzer analyzer;
        if (RemoteConfig2.getBoolean("useIntelligentAnalyzer", true)) {
            analyzer = new IntelligentAnalyzer();
        } else {
            analyzer = new BasicAnalyzer();
        }
        analyzer.start();

        // 事件列表
        List<EventRecord> eventList = data.getEvents();

        // 事件数量小于1000的话，写入所有的指标，否则只写入关键指标
        if(eventList.size() < 1000){
            for (EventRecord e : eventList) {
                builder.append(formatter.format(e)).append("\n");
                analyzer.analyze(e);
            }
        } else {
            for (EventRecord e : eventList) {
                if ("ERROR".equals(e.getTag())
                        || "EXCEPTION".equals(e.getTag())
                        || "APP_INFO".equals(e.getName())
                        ) {
                    builder.append(formatter.format(e)).append("\n");
                    analyzer.analyze(e);
                }
            }
        }

        // 取出智能分析指标
        analyzer.finish();
        Map<String, Object> map = analyzer.getResult();
        if (map != null) {
            // The analyzer's map, when present, is reported as a synthetic APP_INFO event so that
            // it is formatted like the other lines.
            EventRecord event = EventFactory.createEvent("APP_INFO", "IntelligentAnalyzer", "SYSTEM", map);
            builder.append(formatter.format(event)).append("\n");
        }
    }

}
