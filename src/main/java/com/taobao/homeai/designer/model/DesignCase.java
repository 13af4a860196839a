/*
 * Builds design-case models from map data such as parsed JSON. fromMap copies one entry's strings
 * and tags into a DesignCase with empty-string defaults. parsePage runs fromMap over a page's data
 * list and pairs the results with a has-next-page flag.
 */
package com.taobao.homeai.designer.model;

import android.graphics.Color;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.designer.DesignerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DesignCase extends BaseModel2 {
    public static transient volatile IpChange $ipChange;

    // 设计案例

    public String id = "";          // 取自id
    public String coverUrl = "";    // 取自coverUrl
    public String status = "";      // 取自status
    /**
     * Default color, kept whenever status is empty; it is read from DesignerUtil.themeColor when
     * the object is built.
     */
    public int statusColor = DesignerUtil.themeColor;   // 取自statusColor

    public String previewUrl = "";     // 取自previewUrl

    public String title = "";       // 取自title
    public List<String> tags = new ArrayList<>();   // 取自tags 标签簇


    public static DesignCase fromMap(Map data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DesignCase) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Lcom/taobao/homeai/designer/model/c;", new Object[]{data});
        }

        DesignCase item = new DesignCase();
        // Null input yields an object with all default values rather than null.
        if (data == null)
            return item;

        item.id = nullToEmpty((String) data.get("id"));
        item.coverUrl = nullToEmpty((String) data.get("coverUrl"));
        item.title = nullToEmpty((String) data.get("title"));
        item.previewUrl = nullToEmpty((String) data.get("previewUrl"));

        // Tags are copied one by one into the existing list; a missing tags key leaves it empty.
        List<String> tagList = (List<String>) data.get("tags");
        if (tagList != null) {
            for (Object s : tagList) {
                item.tags.add((String) s);
            }
        }

        item.status = nullToEmpty((String) data.get("status"));
        // Color only matters when there is a status. An empty status keeps the default, and a
        // status without statusColor falls back to the theme color. An unparseable statusColor
        // string makes Color.parseColor throw.
        if (item.status.length() != 0) {
            String sc = nullToEmpty((String) data.get("statusColor"));
            if (sc.length() != 0) {
                item.statusColor = Color.parseColor(sc);
            } else {
                item.statusColor = DesignerUtil.themeColor;
            }
        }
        return item;
    }

    public static Pair<Boolean, List<DesignCase>> parsePage(Map data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Pair<Boolean, List<DesignCase>>) ipChange.ipc$dispatch("b.(Ljava/util/Map;)Landroid/util/Pair;", new Object[]{data});
        }

        List<DesignCase> items = new ArrayList<>();
        if (data == null) {
            return new Pair<Boolean, List<DesignCase>>(false, items);
        }

        List<Map> element = (List<Map>) data.get("data");
        Map page = (Map) data.get("page");

        if (element != null) {
            for (Map map : element) {
                DesignCase item = fromMap(map);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        // A missing page object means more pages are assumed; otherwise only the exact string
        // "true" counts, so "TRUE" or an absent key gives false.
        Boolean hasNextPage = true;
        if (page != null) {
            hasNextPage = nullToEmpty((String) page.get("hasNextPage")).equals("true");
        }
        return new Pair<Boolean, List<DesignCase>>(hasNextPage, items);
    }
}
