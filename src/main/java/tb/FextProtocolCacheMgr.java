package tb;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.geofence.offline.domain.FenceDataDO;
import com.taobao.geofence.util.GeofenceUtil;
import com.taobao.tao.Globals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fences in memory, as the last pull stored them: dropped when fencing stops or starts and
 * read again from the store.
 */
public class FextProtocolCacheMgr {

    private static volatile List<FenceDataDO> fences = Collections.emptyList();

    public static void clear() {
        fences = Collections.emptyList();
    }

    public static void reload() {
        Application app = Globals.getApplication();
        String json = app == null ? null : PreferenceManager.getDefaultSharedPreferences(app).getString(GeofenceUtil.FENCEDOS_INFO_KEY, null);
        List<FenceDataDO> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, FenceDataDO.class);
        fences = list == null ? Collections.<FenceDataDO>emptyList() : new ArrayList<FenceDataDO>(list);
    }
}
