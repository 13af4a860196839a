/*
 * Serializable holder for one string-to-string map; the setter stores the given map reference and
 * the getter returns that same reference.
 */
package com.taobao.downgrade.rule;

import java.io.Serializable;
import java.util.Map;

public class AvailableBizRule implements Serializable {
    private Map<String, String> bizMap;

    public Map<String, String> getBizMap() {
        return bizMap;
    }

    public void setBizMap(Map<String, String> bizMap) {
        this.bizMap = bizMap;
    }
}
