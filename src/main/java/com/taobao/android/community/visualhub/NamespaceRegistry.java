/*
 * Parses JSON strings into VisualNamespace objects with fastjson, runs parseData on each, and
 * keeps them in a public map keyed by each object's namespace field.
 */
package com.taobao.android.community.visualhub;

import com.alibaba.fastjson.JSON;
import com.taobao.android.community.visualhub.data.VisualNamespace;

import java.util.HashMap;
import java.util.List;

public class NamespaceRegistry {

    public HashMap<String, VisualNamespace> namespaces = new HashMap<>();

    public void addNamespaces(List<String> jsonStrings) {
        for (String json : jsonStrings) {
            VisualNamespace namespace = JSON.parseObject(json, VisualNamespace.class);
            if (namespace != null) {
                namespace.parseData();
                // A later entry with the same namespace name replaces the earlier one, and null
                // parse results are skipped.
                namespaces.put(namespace.namespace, namespace);
            }
        }
    }

    public HashMap<String, VisualNamespace> getNamespaces() {
        return namespaces;
    }
}
