package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Turns a gateway (mtop) answer that a PHA page prefetched into a response: 200 when its first
 * "ret" entry starts with "SUCCESS", 500 otherwise; the body is the answer's JSON text.
 */
public class MtopResponseParser implements JsonResponseParser {

    @Override
    public HttpResponse2 parse(JSONObject json) {
        JSONArray ret = json == null ? null : json.getJSONArray("ret");
        String first = ret == null || ret.isEmpty() ? null : ret.getString(0);
        final int status = first != null && first.startsWith("SUCCESS") ? 200 : 500;
        final byte[] body = json == null ? new byte[0] : json.toJSONString().getBytes(Charset.forName("UTF-8"));
        return new HttpResponse2() {
            @Override
            public int getStatusCode() {
                return status;
            }

            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public Map<String, List<String>> getHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
