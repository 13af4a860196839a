/*
 * Parses rule text like "crash^500&anr^0" into {crash=500, anr=0}, mapping each error tag to an
 * integer; SamplingController treats these counts as parts of 10000.
 */
package app.media;

import java.util.HashMap;
import java.util.Map;

public class SampleRuleParser {
    public Map<String, Integer> parse(String content) {
        try {
            if (content != null) {
                String[] sampleRules = content.split("\\&");
                if (sampleRules.length > 0) {
                    return parseRules(sampleRules);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Map<String, Integer> parseRules(String[] sampleRules) {
        Map<String, Integer> rulesMap = new HashMap<String, Integer>();
        for (int i = 0; i < sampleRules.length; i++) {
            String[] errorRules = sampleRules[i].split("\\^");
            if (errorRules.length > 0) {
                // A segment without a caret, or a non-numeric count, throws here; parse catches it
                // and returns null for the whole text. A repeated tag keeps its last count.
                String key = errorRules[0], value = errorRules[1];
                if (key != null && value != null) {
                    rulesMap.put(key, Integer.valueOf(value));
                }
            }
        }
        return rulesMap;
    }
}
