/*
 * Holds a private map from string keys to sets of objects, created with initial capacity 8.
 */
package com.taobao.android.cmykit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ObjectSetStore {

    private Map<String,Set<Object>> valueSets = new HashMap<>(8);

}
