package tb;

import com.taobao.homeai.foundation.utils.PreferenceUtils;

/**
 * The cart's small key-value store (written from QueryCartModule, which reads the shop location
 * string "LBS" from it): the app's "cart_kv" preferences.
 */
public class CartKvStore {

    public static String get(String key) {
        return PreferenceUtils.get("cart_kv", key, null);
    }
}
