/*
 * Supplies a business type and multi-valued string parameters keyed by name.
 */
package app.core;

import java.util.List;
import java.util.Map;

public interface TradeConfig {
    Map<String, List<String>> getParams();

    String getBizType();
}
