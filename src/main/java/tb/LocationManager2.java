package tb;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.taobao.location.aidl.ITBLocationCallback;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;

/**
 * The active location service's engine: answers each request with the current fix. No positioning runs here, so
 * the current fix is the mocked one (MockLocationHelper) while the mock is on; else the answer carries NO_FIX.
 */
public class LocationManager2 {

    /** The error code of an answer without a fix. */
    public static final int NO_FIX = 12;

    private static final LocationManager2 INSTANCE = new LocationManager2();

    private Context context;

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The current fix: the mocked one while the mock is on, else null. */
    public TBLocationDTO getCurrentLocation() {
        return context == null ? null : MockLocationHelper.getCurrentLocation(context);
    }

    public void requestLocation(TBLocationOption option, ITBLocationCallback callback) {
        TBLocationDTO location = getCurrentLocation();
        if (location == null) {
            location = new TBLocationDTO();
            location.setErrorCode(NO_FIX);
            location.setTimeStamp(System.currentTimeMillis());
        }
        try {
            callback.onLocationChanged(location);
        } catch (RemoteException e) {
            Log.e("LocationManager2", "location callback failed", e);
        }
    }
}
