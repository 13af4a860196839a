/*
 * Builds design-work models from map data. fromMap copies each known key into a DesignItem,
 * joining two pairs of keys into single display strings. parsePage maps a page's data list through
 * fromMap and returns it with a has-next-page flag. Missing keys become empty strings through
 * nullToEmpty.
 */
package com.taobao.homeai.designer.model;

import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DesignItem extends BaseModel2 {
    public static transient volatile IpChange $ipChange;

    // 设计作品的Model

    public String coverUrl = "";        // 取自coverUrl. 封面图url
    public String previewUrl = "";      // 取自previewUrl. 预览url
    public String title = "";           // 取自title. 名称
    public String layoutArea = "";      // 取自 apartmentLayout 和 area, 以空格连接
    public String modifiedText = "";    // 取自 modifiedDate 和 modifiedTime, 以空格连接
    public String modifyUrl = "";       // 取自modifyUrl
    public String shareUrl = "";        // 取自shareUrl
    public String shareImageUrl = "";   // 取自shareImageUrl
    public String id = "";              // 取自id


    public static DesignItem fromMap(Map data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DesignItem) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Lcom/taobao/homeai/designer/model/b;", new Object[]{data});
        }

        DesignItem item = new DesignItem();
        // Null data returns an item with every field empty.
        if (data == null)
            return item;

        item.coverUrl = nullToEmpty((String) data.get("coverUrl"));
        item.previewUrl = nullToEmpty((String) data.get("previewUrl"));
        item.title = nullToEmpty((String) data.get("title"));
        // Both parts are joined even when missing: apartmentLayout "3BR" and area "90m2" give "3BR
        // 90m2", no area gives "3BR ", and neither gives a single space.
        item.layoutArea = nullToEmpty((String) data.get("apartmentLayout")) + " " + nullToEmpty((String) data.get("area"));
        // Same joining rule: modifiedDate and modifiedTime are joined with one space, and blank
        // parts are left in place.
        item.modifiedText = nullToEmpty((String) data.get("modifiedDate")) + " " + nullToEmpty((String) data.get("modifiedTime"));
        item.modifyUrl = nullToEmpty((String) data.get("modifyUrl"));
        item.shareUrl = nullToEmpty((String) data.get("shareUrl"));
        item.id = nullToEmpty((String) data.get("id"));
        item.shareImageUrl = nullToEmpty((String) data.get("shareImageUrl"));
        return item;
    }

    public static Pair<Boolean, List<DesignItem>> parsePage(Map data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Pair<Boolean, List<DesignItem>>) ipChange.ipc$dispatch("b.(Ljava/util/Map;)Landroid/util/Pair;", new Object[]{data});
        }

        List<DesignItem> items = new ArrayList<>();
        // Null input reports no next page with an empty list, unlike a map that only lacks page,
        // which reports one.
        if (data == null) {
            return new Pair<Boolean, List<DesignItem>>(false, items);
        }

        // A null data list leaves items empty; each element is converted in order.
        List<Map> element = (List<Map>) data.get("data");
        Map page = (Map) data.get("page");

        if (element != null) {
            for (Map map : element) {
                DesignItem item = fromMap(map);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        // hasNextPage stays true when page is absent; with a page, only the exact string "true"
        // yields true.
        Boolean hasNextPage = true;
        if (page != null) {
            hasNextPage = nullToEmpty((String) page.get("hasNextPage")).equals("true");
        }
        return new Pair<Boolean, List<DesignItem>>(hasNextPage, items);
    }
}
