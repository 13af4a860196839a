package com.alibaba.triver.alibaba.api.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The status text a network call's answer carries beside its status code.
 */
public class DataHandler {
    private static final Map<String, String> STATUS_TEXT = new HashMap<>();

    static {
        STATUS_TEXT.put("200", "OK");
        STATUS_TEXT.put("201", "Created");
        STATUS_TEXT.put("204", "No Content");
        STATUS_TEXT.put("301", "Moved Permanently");
        STATUS_TEXT.put("302", "Found");
        STATUS_TEXT.put("304", "Not Modified");
        STATUS_TEXT.put("400", "Bad Request");
        STATUS_TEXT.put("401", "Unauthorized");
        STATUS_TEXT.put("403", "Forbidden");
        STATUS_TEXT.put("404", "Not Found");
        STATUS_TEXT.put("405", "Method Not Allowed");
        STATUS_TEXT.put("408", "Request Timeout");
        STATUS_TEXT.put("500", "Internal Server Error");
        STATUS_TEXT.put("502", "Bad Gateway");
        STATUS_TEXT.put("503", "Service Unavailable");
        STATUS_TEXT.put("504", "Gateway Timeout");
    }

    public static String getStatusText(String code) {
        String text = STATUS_TEXT.get(code);
        return text == null ? "unknown status" : text;
    }
}
