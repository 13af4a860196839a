package app.media;

import java.util.List;
import java.util.Map;

/**
 * 处理httpResponse的接口
 */
public interface HttpResponse2 {
    /**
     * httpResponse中statusCode, http code
     */
    int getStatusCode();

    /**
     * httpResponse中的body字段
     */
    byte[] getBody();

    /**
     * httpResponse中的header字段
     */
    Map<String, List<String>> getHeaders();
}
