package tb;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.location.common.TBLocationDTO;

/**
 * The location mock: while it is on, the mocked fix (kept in the "mock_location" preferences, so it outlasts a
 * restart) is the current location.
 */
public class MockLocationHelper {

    private static final String PREFS = "mock_location";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void enableMock(Context context, String longitude, String latitude) {
        TBLocationDTO location = new TBLocationDTO();
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        enableMock(context, location);
    }

    public static void enableMock(Context context, TBLocationDTO location) {
        prefs(context).edit()
                .putBoolean("enabled", true)
                .putString("lon", location.getLongitude())
                .putString("lat", location.getLatitude())
                .putString("address", location.getAddress())
                .apply();
    }

    public static void disableMock(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** The mocked fix while the mock is on; else none, since no location service runs here. */
    public static TBLocationDTO getCurrentLocation(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean("enabled", false)) {
            return null;
        }
        TBLocationDTO location = new TBLocationDTO();
        location.setLongitude(prefs.getString("lon", null));
        location.setLatitude(prefs.getString("lat", null));
        location.setAddress(prefs.getString("address", null));
        location.setTimeStamp(System.currentTimeMillis());
        return location;
    }

    /** The place at these coordinates, as the location server finds it; none, since no location server is reached here. */
    public static TBLocationDTO queryLocation(Context context, double latitude, double longitude) {
        return null;
    }

    public static String formatLocation(TBLocationDTO location) {
        return "lon:" + location.getLongitude() + "|lat:" + location.getLatitude()
                + (location.getAddress() == null ? "" : "|" + location.getAddress());
    }
}
