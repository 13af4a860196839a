/*
 * Wraps one delivery-time option's JSON, building a DatePicker from its "datePicker" object when
 * present. getId reads "id" from the raw JSON on each call.
 */
package com.taobao.android.purchase.ext.event.panel.shipdatepicker;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 选择配送时间选项
 */
public class SelectDeliveryTimeOption implements Serializable {

    /**
     * 原始数据
     */
    public JSONObject data;

    /**
     * 选项相关联的配送时间选择器
     */
    public DatePicker datePicker;

    /**
     * Null input throws; datePicker stays null when the "datePicker" key is missing.
     */
    public SelectDeliveryTimeOption(JSONObject data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        this.data = data;
        JSONObject datePickerObject = data.getJSONObject("datePicker");
        if (datePickerObject != null) {
            this.datePicker = new DatePicker(datePickerObject);
        }
    }

    public String getId() {
        return data.getString("id");
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }


}
