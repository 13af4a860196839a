/*
 * Supplies the map from search type to business-type lists that the relation adapter consults.
 */
package com.taobao.message.ripple.base.adapter.relation;

import java.util.List;
import java.util.Map;

public interface IRelationOrangeConfig {
    Map<String, List<String>> getBizMap();
}
