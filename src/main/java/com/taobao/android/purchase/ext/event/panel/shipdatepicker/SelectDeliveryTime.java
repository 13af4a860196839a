/*
 * Holds a delivery-time choice parsed from JSON. initOriginalData must be called first: it keeps
 * the raw object and wraps each "options" entry as a SelectDeliveryTimeOption. getSelectedId,
 * getSelectOption and getSelectDatePicker then read from that state, and setDefault passes on to
 * each option's date picker.
 */
package com.taobao.android.purchase.ext.event.panel.shipdatepicker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 选择配送时间
 */
public class SelectDeliveryTime implements Serializable {
    /**
     * 原始数据
     */
    public JSONObject data;

    /**
     * 选项
     */
    public List<SelectDeliveryTimeOption> options;

    /**
     * Null input throws. options is assigned only when the array is present and non-empty; each
     * entry is cast to JSONObject, so a non-object entry throws ClassCastException and a null
     * entry makes the option constructor throw.
     */
    public void initOriginalData(JSONObject data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        this.data = data;
        JSONArray optionsJSONArray = data.getJSONArray("options");
        if (optionsJSONArray != null && optionsJSONArray.size() > 0) {
            this.options = new ArrayList<SelectDeliveryTimeOption>(optionsJSONArray.size());
            for (Object object : optionsJSONArray) {
                JSONObject optionData = (JSONObject) object;
                SelectDeliveryTimeOption option = new SelectDeliveryTimeOption(optionData);
                this.options.add(option);
            }
        }
    }

    public String getSelectedId() {
        // Read from the raw JSON on each call rather than cached; data is null until
        // initOriginalData runs.
        return data.getString("selectedId");
    }

    public SelectDeliveryTimeOption getSelectOption() {
        // Returns null when there is no selected id, no options or no match; if ids repeat, the
        // first matching option wins.
        if (TextUtils.isEmpty(this.getSelectedId()) || this.options == null) {
            return null;
        }
        for (SelectDeliveryTimeOption item : this.options) {
            if (this.getSelectedId().equals(item.getId())) {
                return item;
            }
        }
        return null;
    }
    public DatePicker getSelectDatePicker() {
        SelectDeliveryTimeOption selectDeliveryTimeOption = this.getSelectOption();
        return selectDeliveryTimeOption == null ? null : selectDeliveryTimeOption.getDatePicker();
    }

    public void setDefault() {
        if (this.options == null) {
            return;
        }
        Iterator iterator = options.iterator();
        while(iterator.hasNext()){
            SelectDeliveryTimeOption item = (SelectDeliveryTimeOption) iterator.next();
            // Options without a date picker are skipped.
            if (item.getDatePicker() != null){
                item.getDatePicker().setDefault();
            }
        }
    }
}
