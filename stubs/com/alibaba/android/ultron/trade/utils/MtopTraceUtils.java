// Stand-in for com.alibaba.android.ultron.trade.utils.MtopTraceUtils, a class that the first commit uses and holds in no file of its package, written from its callers: The trace id the gateway gives an answer (its "eagleeye-traceid" header), for the logs.
package com.alibaba.android.ultron.trade.utils;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The trace id the gateway gives an answer (its "eagleeye-traceid" header), for the logs.
 */
public class MtopTraceUtils {

    public static String getTraceId(MtopResponse response) {
        Map<String, List<String>> headers = response != null ? response.getHeaderFields() : null;
        if (headers == null) {
            return "";
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if ("eagleeye-traceid".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return "";
    }
}
