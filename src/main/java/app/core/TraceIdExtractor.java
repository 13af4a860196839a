/*
 * Extracts the request trace id from an mtop response, returning an empty string instead of null
 * when none is found.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * traceid 从response的header中提取
 */
public class TraceIdExtractor {
    public static transient volatile IpChange $ipChange;

    public static String getTraceId(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)Ljava/lang/String;", new Object[]{mtopResponse});
        } else if (mtopResponse == null) {
            return "";
        } else {
            if (mtopResponse.getHeaderFields() != null) {
                List<String> list = (List) mtopResponse.getHeaderFields().get("eagleeye-traceId");
                if (!(list == null || list.isEmpty())) {
                    // Only the first value of the header is used when several are present.
                    return list.get(0);
                }
            }
            return "";
        }
    }
}
