/*
 * Supplies a named set of parameters, each key mapping to a list of string values.
 */
package app.media;

import java.util.List;
import java.util.Map;

public interface TradeParamsSource {
    public Map<String, List<String>> getParamsMap();

    public String getSourceName();
}
