/*
 * Reports a code-scan event to TBS analytics, attaching the device's longitude and latitude when
 * they are known. As an AsyncTask, doInBackground clears both coordinates and asks
 * TBLocationClient for a location update delivered on the main looper through a LocationListener2,
 * which writes back through setLongitude and setLatitude. onPostExecute then builds the report
 * from the scan result and whatever coordinates the task holds at that moment. Every method first
 * checks $ipChange and, if it is set, hands the call to ipc$dispatch instead of running its own
 * body.
 */
package com.taobao.taobao.scancode.gateway.activity;

import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationOption;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.taobao.scancode.v2.result.MaContentResult;
import com.taobao.taobao.scancode.v2.result.MaResult2;
import com.taobao.taobao.scancode.v2.result.MaType;

import java.util.Locale;

public class LocationFetchTask extends AsyncTask<Void, Void, Void> {
    /**
     * When non-null, every method in this class forwards its call and arguments to this object and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public final ScanMainFragment.ScanResultProcessor processor;
    public final MaResult2 result;
    public final ScancodeType type;
    public final String page;
    /**
     * Both coordinates start null, are reset to empty strings in requestLocation, and are filled
     * only by a successful location callback.
     */
    private String longitude;
    private String latitude;

    public LocationFetchTask(ScanMainFragment.ScanResultProcessor processor, MaResult2 result, ScancodeType type, String page) {
        this.processor = processor;
        this.result = result;
        this.type = type;
        this.page = page;
    }

    /**
     * Static setter used by LocationListener2 to store a coordinate on the given task; it returns
     * the value it stored.
     */
    public static String setLongitude(LocationFetchTask x0, String x1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/taobao/scancode/gateway/activity/ScanMainFragment$a$1;Ljava/lang/String;)Ljava/lang/String;", new Object[]{x0, x1});
        }
        x0.longitude = x1;
        return x1;
    }

    public static String setLatitude(LocationFetchTask x0, String x1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/taobao/scancode/gateway/activity/ScanMainFragment$a$1;Ljava/lang/String;)Ljava/lang/String;", new Object[]{x0, x1});
        }
        x0.latitude = x1;
        return x1;
    }

    @Override
    public Void doInBackground(Void... voids) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Void) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, voids}) : requestLocation(voids);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Object;)V", new Object[]{this, aVoid});
        } else {
            reportScan(aVoid);
        }
    }

    /**
     * Runs on the background thread but only issues the request and returns null at once, so the
     * callback, which runs on the main looper, may arrive before or after reportScan.
     */
    public Void requestLocation(Void... param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, param});
        }
        // Empty strings rather than null, so a report sent without a fix carries "longitude=" and
        // "latitude=" with no value.
        longitude = "";
        latitude = "";
        TBLocationClient.getInstance(processor.activity).requestLocationUpdate(new TBLocationOption(), new LocationListener2(this), Looper.getMainLooper());
        return null;
    }

    public void reportScan(Void aVoid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Void;)V", new Object[]{this, aVoid});
            return;
        }
        // Everything is inside a catch of Throwable, so any exception while building or sending
        // the report is dropped silently.
        try {
            String content = result.getText();
            // For anti-fake results the extra content payload is appended to the text; for
            // example, text "AB" with content "12" is reported as "AB12".
            if (MaType.TB_ANTI_FAKE == result.getType() && (result instanceof MaContentResult)) {
                MaContentResult maContentResult = (MaContentResult) result;
                if (maContentResult.hasContent()) {
                    String raw = maContentResult.getContent();
                    if (raw != null) {
                        content += raw;
                    }
                }
            }
            // The default type label is the ScancodeType name, lowercased with the device locale.
            String scanType = type.name().toLowerCase(Locale.getDefault());
            // GEN3 codes override the label. Content shorter than 3 characters sends no report at
            // all; otherwise a "0_" prefix selects anti_fake, so "0_x9" gives anti_fake and "1_x9"
            // gives qr.
            if (result.getType() == MaType.GEN3) {
                if (TextUtils.isEmpty(content) || content.length() < 3) {
                    return;
                }
                if (TextUtils.equals(content.substring(0, 2), "0_")) {
                    scanType = "anti_fake";
                } else {
                    scanType = "qr";
                }
            }
            TBS.a_2.b(page, CT.Button, "Button-CodeRecognize-" + type.name(), "content=" + content, "type=" + scanType, "longitude=" + longitude, "latitude=" + latitude);
        } catch (Throwable e) {
        }
    }

    /**
     * Accepts any name but has no cases, so every call ends in an InstantReloadException that
     * names the string and its hash code.
     */
    public static Object ipc$super(LocationFetchTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/gateway/activity/ScanMainFragment$a$1"));
    }
}
