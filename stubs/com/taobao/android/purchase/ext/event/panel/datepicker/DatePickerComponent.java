// Stand-in for the purchase kit's date picker data (com.taobao.android.purchase.ext.event.panel.datepicker.DatePickerComponent): the JSON of a "datePicker" component: its date range, chosen date and allowed weekdays.
package com.taobao.android.purchase.ext.event.panel.datepicker;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

public class DatePickerComponent {

    private final JSONObject data;

    public DatePickerComponent(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    /** The date as milliseconds, written into the JSON. */
    public void setSelectedDate(long date) {
        data.put("selectedDate", date);
    }

    /** A date is valid when its weekday (1 Sunday to 7 Saturday) is among "weekdays", or when the list is absent. */
    public Pair<Boolean, String> isValidWeekday(long date) {
        JSONArray weekdays = data.getJSONArray("weekdays");
        if (weekdays == null || weekdays.isEmpty()) {
            return new Pair<Boolean, String>(true, null);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        boolean valid = weekdays.contains(calendar.get(Calendar.DAY_OF_WEEK));
        return new Pair<Boolean, String>(valid, valid ? null : data.getString("invalidTips"));
    }

    public DatePickerBase getDatePickerBase() {
        DatePickerBase base = new DatePickerBase();
        base.minDate = data.getLongValue("minDate");
        base.maxDate = data.getLongValue("maxDate");
        base.selectedDate = data.getLongValue("selectedDate");
        return base;
    }

    /** The range and the chosen date in milliseconds (0: none). */
    public static class DatePickerBase {
        public long minDate;
        public long maxDate;
        public long selectedDate;
    }
}
