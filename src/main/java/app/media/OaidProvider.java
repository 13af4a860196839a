package app.media;

import android.content.Context;

/**
 * The device's open anonymous id (OAID), which only a phone maker's identity service hands out.
 */
public class OaidProvider {
    /**
     * Null: no phone maker's identity service answers on this host.
     */
    public static String getOaid(Context context) {
        return null;
    }
}
