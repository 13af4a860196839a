package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Copies a Parcelable by writing it to a Parcel and reading it back.
 */
public class ParcelUtils {
    /**
     * The unchecked cast to T is resolved at the caller's assignment. A mismatched type throws
     * ClassCastException there.
     */
    public static <T> T cloneParcelable(Parcelable parcelable){
        Parcel parcel=null;
        try{
            parcel=Parcel.obtain();
            parcel.writeParcelable(parcelable, 0);
            // Rewinds the parcel so the read starts where the write began.
            parcel.setDataPosition(0);
            // Uses the object's own class loader so its concrete class can be found during
            // unparceling.
            return parcel.readParcelable(parcelable.getClass().getClassLoader());
        }finally{
            parcel.recycle();
        }
    }
}
