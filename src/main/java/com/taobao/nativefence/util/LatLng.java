/*
 * Immutable latitude/longitude pair that can travel through an Android Parcel. Unless rounding is
 * switched off, longitude is wrapped into [-180, 180), latitude is clamped to [-90, 90], and both
 * are rounded to six decimals. equals and hashCode compare raw double bits, and the parcel form is
 * longitude then latitude, which LatLngCreator reads back.
 */
package com.taobao.nativefence.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class LatLng implements Parcelable, Cloneable {

    public transient static volatile IpChange $ipChange;

    public static final LatLngCreator CREATOR = new LatLngCreator();

    public final double latitude;

    public final double longitude;

    /**
     * One instance is shared by all calls; US symbols keep the decimal point a '.', so
     * Double.parseDouble can read the formatted text under any device locale.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("0.000000",
            new DecimalFormatSymbols(Locale.US));

    public LatLng(double latitude, double longitude) {

        super();

        // Examples of the wrap: 190 gives ((10 % 360) + 360) % 360 - 180 = -170, -190 gives 170,
        // and exactly 180 becomes -180.
        if (-180.0D <= longitude && longitude < 180.0D) {

            this.longitude = roundCoordinate(longitude);
        } else {
            // wrap longitude into [-180, 180); Java's % keeps the dividend's sign, hence the + 360

            this.longitude = roundCoordinate(((longitude - 180.0D) % 360.0D + 360.0D) % 360.0D - 180.0D);

        }

        // Latitude is clamped, not wrapped: 95 becomes 90 and -100 becomes -90.
        this.latitude = roundCoordinate(Math.max(-90.0D, Math.min(90.0D, latitude)));

    }

    /**
     * With roundCoordinate false, the values are stored exactly as given, with no wrapping,
     * clamping or rounding; with true, it normalizes them the same way as the two-argument
     * constructor.
     */
    public LatLng(double latitude, double longitude, boolean roundCoordinate) {
        super();
        if (roundCoordinate) {

            if (-180.0D <= longitude && longitude < 180.0D) {

                this.longitude = roundCoordinate(longitude);
            } else {
                // wrap longitude into [-180, 180); Java's % keeps the dividend's sign, hence the + 360

                this.longitude = roundCoordinate(((longitude - 180.0D) % 360.0D + 360.0D) % 360.0D - 180.0D);

            }

            this.latitude = roundCoordinate(Math.max(-90.0D, Math.min(90.0D, latitude)));
        } else {
            this.latitude = latitude;
            this.longitude = longitude;
        }

    }

    private static double roundCoordinate(double coordinate) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Number) $ipChange2.ipc$dispatch("a.(D)D", new Object[] { new Double(coordinate) })).doubleValue();
        }

        // DecimalFormat is not thread-safe, hence the lock on the shared instance; its default
        // half-even rounding turns 120.1234567 into 120.123457.
        synchronized (decimalFormat) {
            return Double.parseDouble(decimalFormat.format(coordinate));
        }

    }

    @Override
    public LatLng clone() {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return (LatLng) $ipChange2.ipc$dispatch("clone.()Lcom/taobao/nativefence/util/LatLng;", new Object[] { this });
        }

        // The copy goes through the rounding constructor, so a LatLng built with rounding off can
        // yield a clone that is not equal to it.
        return new LatLng(this.latitude, this.longitude);
    }
    
    @Override
    public int hashCode() {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Number) $ipChange2.ipc$dispatch("hashCode.()I", new Object[] { this })).intValue();
        }

        // This uses the same mixing as Double.hashCode, applied to latitude and then longitude, so
        // it agrees with equals; the local named longitude holds the latitude bits first.
        int result = 1;
        long longitude = Double.doubleToLongBits(this.latitude);
        result = 31 * result + (int) (longitude ^ longitude >>> 32);
        longitude = Double.doubleToLongBits(this.longitude);
        result = 31 * result + (int) (longitude ^ longitude >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Boolean) $ipChange2.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[] { this, o })).booleanValue();
        }

        if (this == o) {
            return true;
        }
        if ((o instanceof LatLng)==false) {
            return false;
        }
        LatLng other = (LatLng)o;
        // Because bits are compared, 0.0 and -0.0 differ while NaN equals NaN.
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(other.latitude)) {
            return false;
        }
        if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(other.longitude)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return (String) $ipChange2.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }

        return "lat/lng: (" + this.latitude + "," + this.longitude + ")";
    }

    @Override
    public int describeContents() {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Number) $ipChange2.ipc$dispatch("describeContents.()I", new Object[] { this })).intValue();
        }

        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[] { this, out, new Integer(flags) });
            return;
        }

        // Longitude goes first; LatLngCreator.readLatLng reads in this order, so the two must
        // change together.
        out.writeDouble(this.longitude);
        out.writeDouble(this.latitude);
    }
}
