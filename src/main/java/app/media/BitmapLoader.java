/*
 * Process-wide loader that turns cached or fetched bytes into Bitmaps, keeping its files under the
 * diva_png subdirectory and its index in the diva_beauty_png database. Callers get the shared
 * instance from getInstance and then use the inherited load and loadBatch; decode hands each
 * payload to decodeBitmap.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class BitmapLoader extends BaseCacheLoader {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BitmapLoader instance;
    public static transient volatile IpChange $ipChange;

    @Override // app.media.BaseCacheLoader
    public String getDbName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // Changing this name or the subdirectory name means earlier entries are no longer found.
        return "diva_beauty_png";
    }

    @Override // app.media.BaseCacheLoader
    public String getCacheSubDir() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return "diva_png";
    }


    /**
     * BitmapFactory returns null when the bytes are not a decodable image, which the base class
     * treats as a miss or a failure; null bytes throw on bytes.length.
     */
    public Bitmap decodeBitmap(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("a.([B)Landroid/graphics/Bitmap;", new Object[]{this, bytes});
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    private BitmapLoader(Context context) {
        super(context);
    }

    public static BitmapLoader getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BitmapLoader) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/cli;", new Object[]{context});
        }
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new BitmapLoader(context);
        }
        return instance;
    }

    @Override // app.media.BaseCacheLoader
    public Object decode(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("b.([B)Ljava/lang/Object;", new Object[]{this, bytes});
        }
        // Bridges the base class's untyped decode to the Bitmap-returning decoder.
        return decodeBitmap(bytes);
    }

    // Instant Run hook for super calls; this class patches none
    public static Object ipc$super(BitmapLoader bitmapLoader, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cli"));
    }
}
