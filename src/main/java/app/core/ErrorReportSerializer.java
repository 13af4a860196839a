package app.core;

import com.alibaba.motu.crashreportadapter.ErrorReport;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A crash adapter's error report as JSON text: its business, page, tags, category, stack and
 * extras (the fields that are set).
 */
public class ErrorReportSerializer {
    public static String serialize(ErrorReport report) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("bizName", report.bizName);
            json.putOpt("bizVersion", report.bizVersion);
            json.putOpt("pageName", report.pageName);
            json.putOpt("tag", report.tag);
            json.putOpt("subTag", report.subTag);
            json.putOpt("category", report.category);
            json.putOpt("stack", report.stack);
            if (report.extras != null) {
                JSONObject extras = new JSONObject();
                for (Map.Entry<String, Object> entry : report.extras.entrySet()) {
                    extras.putOpt(entry.getKey(), String.valueOf(entry.getValue()));
                }
                json.put("extras", extras);
            }
        } catch (JSONException e) {
            // putOpt fails only on non-finite numbers; all values here are text.
        }
        return json.toString();
    }
}
