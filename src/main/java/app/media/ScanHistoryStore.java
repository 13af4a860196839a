package app.media;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.android.scancode.common.object.ScancodeResult;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.taobao.scancode.huoyan.util.CodeFormatChecker;
import com.taobao.taobao.scancode.history.object.ScanDo;
import com.taobao.taobao.scancode.history.object.ScanList;

import java.util.List;

/**
 * The scan history, kept as one JSON record in the scan module's preferences: the scan page reads
 * and saves its network flag, the history page lists, updates and clears the entries.
 */
public class ScanHistoryStore {
    private static final String FILE = "scancode_history";
    private static final String KEY = "history";

    private static SharedPreferences prefs(Application application) {
        return application.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The saved history, or null when nothing is saved or the record can't be read. */
    public static synchronized ScanList loadHistory(Application application) {
        String json = prefs(application).getString(KEY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, ScanList.class);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The saved history, or an empty one (saved with the network up) when there is none. */
    public static ScanList load(Application application) {
        ScanList list = loadHistory(application);
        return list != null ? list : new ScanList();
    }

    public static synchronized void save(Application application, ScanList list) {
        prefs(application).edit().putString(KEY, JSON.toJSONString(list)).apply();
    }

    /**
     * Puts a scanned code first in the history: a product or medicine code as a goods entry (type
     * 1), anything else as a link (icon 1) or text (icon 2). isDownSuccess is whether the network
     * was up when it was scanned.
     */
    public static synchronized void save(Application application, ScancodeResult result, boolean isDownSuccess) {
        ScanList list = load(application);
        ScanDo scan = new ScanDo();
        boolean goods = result.type == ScancodeType.PRODUCT || result.type == ScancodeType.MEDICINE;
        scan.setType(goods ? 1 : 0);
        scan.setImage(goods ? 0 : (CodeFormatChecker.isValidFormat(result.code) ? 1 : 2));
        scan.setTitle(result.code);
        scan.setLink(result.code);
        scan.setTime(System.currentTimeMillis());
        scan.setNetworkAvailable(isDownSuccess);
        list.getList().add(0, scan);
        if (!isDownSuccess) {
            list.setNetworkAvailable(false);
        }
        save(application, list);
    }

    /** Replaces the saved entry of the same code and time with this one. */
    public static synchronized void updateScan(Application application, ScanDo scan) {
        ScanList list = loadHistory(application);
        if (list == null || list.getList() == null) {
            return;
        }
        List<ScanDo> scans = list.getList();
        for (int i = 0; i < scans.size(); i++) {
            ScanDo saved = scans.get(i);
            if (saved.getTime() == scan.getTime() && TextUtils.equals(saved.getLink(), scan.getLink())) {
                scans.set(i, scan);
                save(application, list);
                return;
            }
        }
    }

    public static synchronized void clearHistory(Application application) {
        prefs(application).edit().remove(KEY).apply();
    }
}
