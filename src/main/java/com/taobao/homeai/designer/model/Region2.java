/*
 * Loads a two-level province and city list from the province_city raw resource and keeps it in a
 * static cache. getRegions triggers loadRegions on its first call. loadRegions parses the JSON
 * array with fastjson and builds one Region2 per top-level entry, each holding its cities as
 * Region2 objects.
 */
package com.taobao.homeai.designer.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.DesignerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Region2 extends BaseModel2 {
    public static transient volatile IpChange $ipChange;

    public String id;
    public String name;
    /**
     * Filled for top-level regions but set to null on city entries, so callers must check it
     * before iterating a city's list.
     */
    public List<Region2> cities = new ArrayList<>();

    /**
     * Shared by all callers; it stays null until the first getRegions call.
     */
    public static List<Region2> cache = null;

    public static List<Region2> getRegions(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<Region2>) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/util/List;", new Object[]{context});
        }

        if (cache == null) {
            loadRegions(context);
        }
        return cache;
    }

    private static void loadRegions(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }

        // Assigned before any check, so a null context, null text or null array leaves an empty
        // list that later calls return without reloading.
        cache = new ArrayList<>();
        if (context == null) {
            return;
        }
        String mapString = DesignerUtil.readRawText(R.raw.province_city, context);
        if (mapString == null) {
            return;
        }
        JSONArray array = JSONObject.parseArray(mapString);
        if (array == null) {
            return;
        }
        for (Map map : (Iterable<Map>) (Iterable) array) {
            Region2 region = new Region2();
            region.id = nullToEmpty((String) map.get("id"));
            region.name = nullToEmpty((String) map.get("name"));
            List cities = (JSONArray) map.get("cities");
            if (cities != null) {
                for (Map cc : (List<Map>) cities) {
                    Region2 c = new Region2();
                    c.id = nullToEmpty((String) cc.get("id"));
                    c.name = nullToEmpty((String) cc.get("name"));
                    c.cities = null;
                    region.cities.add(c);
                }
            }
            cache.add(region);
        }

        String msg = "loadCityMap: " + cache.size();

    }
}
