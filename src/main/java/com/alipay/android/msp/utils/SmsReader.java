package com.alipay.android.msp.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a verification code from the SMS inbox: the newest message since the request, from one of
 * the rule's numbers, whose body matches the template; the code is the template's group.
 */
public class SmsReader {
    private static final Uri INBOX = Uri.parse("content://sms/inbox");

    private volatile boolean stop;

    public String readSms(Context context, String[] phoneNums, String template, int group, long since) {
        if (context == null) {
            return null;
        }
        Pattern pattern = Pattern.compile(template);
        try (Cursor cursor = context.getContentResolver().query(INBOX, new String[]{"address", "body"},
                "date > ?", new String[]{String.valueOf(since)}, "date desc")) {
            while (cursor != null && cursor.moveToNext()) {
                if (!fromAny(cursor.getString(0), phoneNums) || cursor.getString(1) == null) {
                    continue;
                }
                Matcher matcher = pattern.matcher(cursor.getString(1));
                if (matcher.find() && group <= matcher.groupCount()) {
                    return matcher.group(group);
                }
            }
        } catch (SecurityException e) {
            LogUtil.printExceptionStackTrace(e);
        }
        return null;
    }

    private static boolean fromAny(String address, String[] phoneNums) {
        if (address == null) {
            return false;
        }
        for (String num : phoneNums) {
            if (!num.trim().isEmpty() && address.endsWith(num.trim())) {
                return true;
            }
        }
        return false;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public void stop() {
        stop = true;
    }
}
