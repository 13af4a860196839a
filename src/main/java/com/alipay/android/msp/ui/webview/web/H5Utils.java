package com.alipay.android.msp.ui.webview.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Helpers of the cashier's web pages: typed reads of the bridge's JSON, the bundled scripts, the
 * app and device facts the pages and the sign-in request are given, and opening a link by its
 * scheme.
 */
public class H5Utils {
    private static final String DEFAULT_BIZ_FROM = "mobilecashier";

    public static String getString(JSONObject object, String key) {
        return getString(object, key, "");
    }

    public static String getString(JSONObject object, String key, String defaultValue) {
        if (object == null || !object.containsKey(key)) {
            return defaultValue;
        }
        Object value = object.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public static Boolean getBoolean(JSONObject object, String key, boolean defaultValue) {
        if (object == null || !object.containsKey(key)) {
            return defaultValue;
        }
        Object value = object.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public static int getInt(JSONObject object, String key) {
        Object value = object == null ? null : object.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defaultValue) {
        Object value = object == null ? null : object.get(key);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    /** The bundle's values as a JSON object (the page's startup parameters). */
    public static JSONObject toJSONObject(Bundle bundle) {
        JSONObject object = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                object.put(key, bundle.get(key));
            }
        }
        return object;
    }

    /** The text of a raw resource, or null when it can't be read. */
    public static String getRaw(int resId, Context context) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
            return null;
        }
    }

    public static String getClientVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    /** Opens the link by its scheme; false when nothing handles it. */
    public static boolean gotoScheme(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.printExceptionStackTrace(e);
            return false;
        }
    }

    /** The payment session a page's screen belongs to (its intent's {@code bizId}), or -1. */
    public static int getBizIdByContext(Context context) {
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            return ((Activity) context).getIntent().getIntExtra("bizId", -1);
        }
        return -1;
    }

    public static String getBizFrom(String bizFrom) {
        return TextUtils.isEmpty(bizFrom) ? DEFAULT_BIZ_FROM : bizFrom;
    }

    /** The device's first IPv4 address off the loopback, or "" when it has none. */
    public static String getClientIp(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }
        return "";
    }

    /** The serving GSM cell's id, or -1 when there is none or it may not be read. */
    public static int getCellId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null && manager.getCellLocation() instanceof GsmCellLocation) {
                return ((GsmCellLocation) manager.getCellLocation()).getCid();
            }
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }
        return -1;
    }
}
