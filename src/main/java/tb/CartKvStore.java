package tb;

import android.content.Context;

import com.taobao.tao.Globals;

/**
 * The cart's small key-value store (written from QueryCartModule, which reads the shop location
 * string "LBS" from it): the app's "cart_kv" preferences.
 */
public class CartKvStore {

    public static String get(String key) {
        Context context = Globals.getApplication();
        return context == null ? null : context.getSharedPreferences("cart_kv", Context.MODE_PRIVATE).getString(key, null);
    }
}
