package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.tracedebug.ws.WebSocketClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A trace-debug session's data for the IDE: the app's two start clocks, and the messages and
 * native samples (frame rate, CPU text, memory) sent over the channel once it is connected.
 */
public class TraceData {
    private final App app;
    private volatile long appxTime;
    private volatile long clientTime;
    private volatile WebSocketClient channel;

    public TraceData(App app) {
        this.app = app;
    }

    public long getAppxTime() {
        return appxTime;
    }

    public void setAppxTime(long appxTime) {
        this.appxTime = appxTime;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public void setChannel(WebSocketClient channel) {
        this.channel = channel;
    }

    /** Sends the message of the type with its data; nothing goes out before the channel connects. */
    public void send(TraceProtocolType type, Object data) {
        JSONObject message = new JSONObject();
        message.put("type", type.name());
        message.put("data", data == null ? null : JSON.toJSON(data));
        sendMessage(message);
    }

    public void reportCpu(String category, String fps, String page) {
        report("cpu", category, fps, page);
    }

    public void reportMemory(String category, String memoryMb, String page) {
        report("memory", category, memoryMb, page);
    }

    public void reportText(String category, String text, String page) {
        report("text", category, text, page);
    }

    private void report(String kind, String category, String value, String page) {
        JSONObject message = new JSONObject();
        message.put("type", kind);
        message.put("category", category);
        message.put("value", value);
        message.put("page", page);
        message.put("appId", app == null ? null : app.getAppId());
        message.put("time", System.currentTimeMillis() - clientTime);
        sendMessage(message);
    }

    private void sendMessage(JSONObject message) {
        WebSocketClient current = channel;
        if (current != null && current.isConnected()) {
            current.send(message.toJSONString());
        }
    }
}
