/*
 * Supplies key-value parameters through a single getParams call.
 */
package app.media;

import java.util.Map;

public interface ParamsProvider {

    /**
     * 返回KV对
     */
    Map<String, Object> getParams();

}
