/*
 * Merges shared data into cells according to templates given as a JSON string through setTag.
 * setTag turns info.data into templateItems, each entry pairing a "template" array of template ids
 * with a "commonData" object. onExpose takes the exposed cell's cell.k id and copies into cell.l
 * the commonData of every entry whose template array contains that id.
 */
package com.taobao.homeai.liquid_ext.plugin;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

import app.media.CellListener;

/**
 * 按模板为卡片填充公共数据
 */

public class TemplateDataPlugin extends CellListener {

    public static transient volatile IpChange $ipChange;

    public List<TemplateItem2> templateItems = new ArrayList<>();

    public TemplateDataPlugin() {}

    @Override
    public void setTag(String templateData) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c_.(Ljava/lang/String;)V", new Object[]{this, templateData});
            return;
        }

        // A missing object, info or data array returns before the clear below, so the previous
        // templateItems stay in use.
        JSONObject dataObject = JSON.parseObject(templateData);
        if (dataObject == null) {
            return;
        }

        JSONObject info = dataObject.getJSONObject("info");
        if (info == null) {
            return;
        }

        JSONArray dataArray = info.getJSONArray("data");
        if (dataArray == null) {
            return;
        }

        // The list is replaced wholesale, one TemplateItem2 per array element, even when that
        // element's fields are null.
        this.templateItems.clear();
        for (int i = 0; i < dataArray.size(); i++) {
            TemplateItem2 templateItem = new TemplateItem2();
            templateItem.template = dataArray.getJSONObject(i).getJSONArray("template");
            templateItem.commonData = dataArray.getJSONObject(i).getJSONObject("commonData");
            templateItems.add(templateItem);
        }
    }

    @Override
    public void onExpose(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
            return;
        }

        super.onExpose(cell, view);
        if (cell == null || cell.k == null) {
            return;
        }
        if (this.templateItems == null) {
            return;
        }
        // 获取模板id
        String tpl = cell.k.getId();
        // 根据template填充commonData
        for (TemplateItem2 templateItem : this.templateItems) {
            // Entries with a null field are skipped, and the id must equal an element of the
            // template array. Matching entries merge in list order, so when two entries both set
            // "a", the later value stays. The merge repeats on every exposure.
            if (templateItem.template != null && templateItem.commonData != null && templateItem.template.contains(tpl)) {
                cell.l.putAll(templateItem.commonData);
            }
        }
    }

    public static Object ipc$super(TemplateDataPlugin plugin, String s, Object... os) throws InstantReloadException {
        // Only one name hash is accepted, and it maps to the base onExpose with os[0] and os[1];
        // any other name throws InstantReloadException.
        if (s.hashCode() != -604108670) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/liquid_ext/plugin/b"));
        }
        plugin.super$onExpose((BaseCell) os[0], (View) os[1]);
        return null;
    }

    /**
     * One parsed data entry: the template ids it applies to and the data merged into matching
     * cells.
     */
    public class TemplateItem2 {

        public static transient volatile IpChange $ipChange;

        public JSONArray template;
        public JSONObject commonData;
    }

    private void super$onExpose(BaseCell p0, View p1) {
        super.onExpose(p0, p1);
    }
}
