/*
 * Parses JSON strings into VisualNamespace objects and keeps them by namespace name. getNamespaces
 * returns the live map itself.
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.taobao.android.community.visualhub.data.VisualNamespace;

import java.util.HashMap;
import java.util.List;

/**
 * <p>命名空间注册器</p>
 */
public class NamespaceRegistry {
    /**
     * <namespace, VisualNamespace>
     */
    public HashMap<String, VisualNamespace> namespaces = new HashMap<>();

    /**
     * 解析命名空间数据
     */
    public void parseNamespaces(List<String> jsons) {
        for (String json : jsons) {
            VisualNamespace visualNamespace = JSON.parseObject(json, VisualNamespace.class);
            // parseData runs before the object is stored; a later entry with the same namespace
            // name replaces an earlier one.
            if (visualNamespace != null) {
                visualNamespace.parseData();
                namespaces.put(visualNamespace.namespace, visualNamespace);
            }
        }
    }

    /**
     * 获取命名空间数据
     */
    public HashMap<String, VisualNamespace> getNamespaces() {
        return namespaces;
    }
}
