/*
 * Declares a conversion from a fastjson JSONObject into an HttpResponse2.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public interface JsonResponseParser {
    HttpResponse2 parse(JSONObject json);
}
