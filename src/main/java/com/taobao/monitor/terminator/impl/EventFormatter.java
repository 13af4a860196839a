/*
 * Turns an EventRecord into one "||"-separated text line: start time as HH:mm:ss, raw end time,
 * thread, name, tag and group, then an optional "code:" field and the extras map's toString. A
 * null record yields an empty string.
 */
package com.taobao.monitor.terminator.impl;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class EventFormatter {

    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public EventFormatter() {
    }

    /**
     * Field order is fixed by the three append calls, but the code field is only present
     * sometimes, so the extras field does not sit at a fixed column.
     */
    public String format(EventRecord record) {
        if (record == null) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        appendCommon(builder, record);
        appendErrorCode(builder, record);
        appendExtra(builder, record);
        return builder.toString();
    }

    private void appendCommon(final StringBuilder builder, EventRecord record) {
        // Only the start time is formatted, with the shared static formatter; the end time is
        // appended as its raw long value.
        builder.append(timeFormat.format(new Date(record.getStartTime())));
        builder.append("||");
        builder.append(record.getEndTime());
        builder.append("||");
        builder.append(record.getThreadName());
        builder.append("||");
        builder.append(record.getName());
        builder.append("||");
        builder.append(record.getTag());
        builder.append("||");
        builder.append(record.getGroup());
    }

    /**
     * A null or empty value adds no separator and no field at all.
     */
    private void appendErrorCode(StringBuilder builder, EventRecord record) {
        if (!TextUtils.isEmpty(record.getValue())) {
            builder.append("||");
            builder.append("code:");
            builder.append(record.getValue());
        }
    }

    private void appendExtra(StringBuilder builder, EventRecord record) {
        // The separator is written even when extras is null, leaving an empty last field such as
        // "...||group||".
        builder.append("||");
        builder.append(mapToString(record.getExtras()));
    }

    private String mapToString(Map<String, Object> map) {
        if (map == null) return "";
        return map.toString();
    }
}
