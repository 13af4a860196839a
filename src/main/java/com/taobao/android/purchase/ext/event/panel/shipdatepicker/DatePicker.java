package com.taobao.android.purchase.ext.event.panel.shipdatepicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.ext.event.panel.label.LabelComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配送时间选择器: the dates and time slots of a delivery option, read from its JSON ("dates",
 * "times", the disabled ones, the tips by date, a label), and the chosen date and time, written
 * back into that JSON ("selectedDate", "selectedTime").
 */
public class DatePicker implements Serializable {

    public JSONObject data;

    private String defaultDate;
    private String defaultTime;

    public DatePicker(JSONObject data) {
        this.data = data;
    }

    public ArrayList<String> getDates() {
        return strings(data.getJSONArray("dates"));
    }

    public List<String> getTimes() {
        return strings(data.getJSONArray("times"));
    }

    /** A picker may be turned off ("available": false); it is on unless it says so. */
    public boolean isAvailable() {
        return !Boolean.FALSE.equals(data.getBoolean("available"));
    }

    /** Whether a time slot may be chosen; it may unless the picker says otherwise. */
    public boolean isTimeSelectable() {
        return !Boolean.FALSE.equals(data.getBoolean("timeSelectable"));
    }

    /** The tips of the date at this index of the dates, or with -1 the picker's own tips. */
    public String getTipsText(int index) {
        JSONArray dateTips = data.getJSONArray("dateTips");
        if (index >= 0 && dateTips != null && index < dateTips.size()) {
            return dateTips.getString(index);
        }
        return data.getString("tips");
    }

    public LabelComponent getLabel() {
        JSONObject label = data.getJSONObject("label");
        return label == null ? null : new LabelComponent(label);
    }

    public boolean isDateEnabled(String date) {
        JSONArray disabled = data.getJSONArray("disabledDates");
        return disabled == null || !disabled.contains(date);
    }

    public boolean isTimeEnabled(String date, String time) {
        if (!isDateEnabled(date)) {
            return false;
        }
        JSONObject disabledTimes = data.getJSONObject("disabledTimes");
        JSONArray disabled = disabledTimes == null ? null : disabledTimes.getJSONArray(date);
        return disabled == null || !disabled.contains(time);
    }

    /** The first time slot that may be chosen on the date; none gives null. */
    public String getDefaultTimeFor(String date) {
        for (String time : getTimes()) {
            if (isTimeEnabled(date, time)) {
                return time;
            }
        }
        return null;
    }

    /** Keeps the choice the picker came with as its default, the one the panel shows first. */
    public void setDefault() {
        defaultDate = data.getString("selectedDate");
        defaultTime = data.getString("selectedTime");
    }

    public String getDefaultDate() {
        return defaultDate;
    }

    public String getDefaultTime() {
        return defaultTime;
    }

    /** Writes the choice into the picker's JSON; null clears it. */
    public void select(String date, String time) {
        data.put("selectedDate", date);
        data.put("selectedTime", time);
    }

    private static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }
}
