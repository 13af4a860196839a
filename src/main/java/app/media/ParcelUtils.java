/*
 * Deep-copies a Parcelable by writing it to a pooled Parcel, rewinding, and reading it back with
 * the object's own class loader.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    public static <T> T cloneParcelable(Parcelable parcelable) {
        Parcel p = null;
        try {
            p = Parcel.obtain();
            p.writeParcelable(parcelable, 0);
            p.setDataPosition(0);
            return (T) p.readParcelable(parcelable.getClass().getClassLoader());
        } finally {
            p.recycle();
        }
    }
}
