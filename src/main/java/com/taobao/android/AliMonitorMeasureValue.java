/*
 * Holds one monitoring measurement: a numeric value, an optional offset, a finish flag and, once
 * bucket bounds are applied, a histogram of counts per value range. Instances come from a pool
 * through the create overloads, are reset by clean and are refilled by fill, which takes the same
 * value-then-offset argument order the create overloads pass. merge folds another measurement in
 * by adding its value and offset and counting its value in a bucket. Parcelable support writes and
 * reads the finish flag, offset and value in a fixed order, but not the buckets. When the static
 * $ipChange field is set, each method hands its call and arguments to it and returns that result
 * instead of running its own body.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AliMonitorMeasureValue
        implements Parcelable, Poolable {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until setBuckets succeeds and again after clean; getBucket and getBuckets treat
     * null as having no histogram.
     */
    private List<a> buckets;
    private boolean finish;
    /**
     * Null means no offset has been set; merge and writeToParcel handle it separately from 0.0.
     */
    private Double offset;
    private double value;

    public void merge(Object other) {
        // Throws ClassCastException for any argument that is not an AliMonitorMeasureValue.
        merge((AliMonitorMeasureValue) other);
    }

    @Deprecated
    public AliMonitorMeasureValue() {}

    @Deprecated
    public AliMonitorMeasureValue(double value) {
        this.value = value;
    }

    @Deprecated
    public AliMonitorMeasureValue(double value, double offset) {
        // Unlike the one-argument form, this one also resets finish, matching fill when given two
        // arguments.
        this.offset = Double.valueOf(offset);
        this.value  = value;
        this.finish = false;
    }

    public static AliMonitorMeasureValue create() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliMonitorMeasureValue)ipChange.ipc$dispatch(
                    "create.()Lcom/taobao/android/AliMonitorMeasureValue;", new Object[0]);
        }
        // The pooled instance is returned without arguments, so its fields are whatever the pool
        // leaves in it.
        return PoolManager.getInstance().obtain(AliMonitorMeasureValue.class);
    }

    public static AliMonitorMeasureValue create(double value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliMonitorMeasureValue)ipChange.ipc$dispatch(
                    "create.(D)Lcom/taobao/android/AliMonitorMeasureValue;", new Object[] {
                            Double.valueOf(value) });
        }
        return PoolManager.getInstance().obtain(
                AliMonitorMeasureValue.class, Double.valueOf(value));
    }

    public static AliMonitorMeasureValue create(double value, double offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliMonitorMeasureValue)ipChange.ipc$dispatch(
                    "create.(DD)Lcom/taobao/android/AliMonitorMeasureValue;", new Object[] {
                            Double.valueOf(value), Double.valueOf(offset) });
        }
        return PoolManager.getInstance().obtain(
                AliMonitorMeasureValue.class,
                Double.valueOf(value), Double.valueOf(offset));
    }

    public Double getOffset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Double)ipChange.ipc$dispatch("getOffset.()Ljava/lang/Double;", new Object[] {
                    this });
        }
        return this.offset;
    }

    public boolean isFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isFinish.()Z", new Object[] { this }))
                    .booleanValue();
        }
        return this.finish;
    }

    public void setFinish(boolean finish) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFinish.(Z)V", new Object[] { this,
                    Boolean.valueOf(finish) });
            return;
        }
        this.finish = finish;
    }

    public void setOffset(double offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOffset.(D)V", new Object[] { this,
                    Double.valueOf(offset) });
            return;
        }
        this.offset = Double.valueOf(offset);
    }

    public double getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getValue.()D", new Object[] { this }))
                    .doubleValue();
        }
        return this.value;
    }

    public void setValue(double value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setValue.(D)V", new Object[] { this,
                    Double.valueOf(value) });
            return;
        }
        this.value = value;
    }

    /**
     * Adds the other value and offset into this one and counts the other value, not the new total,
     * in a bucket. For example, value 2 and null offset merged with value 3 and offset 1.5 gives
     * value 5 and offset 1.5, and 3 is counted. finish is left unchanged.
     */
    public synchronized void merge(AliMonitorMeasureValue other) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("merge.(Lcom/taobao/android/AliMonitorMeasureValue;)V",
                    new Object[] { this, other });
            return;
        }
        if (other == null) {
            return;
        }
        try {
            this.value += other.getValue();
            if (other.getOffset() != null)
            {
                // A null offset starts from 0.0 so that the first non-null offset merged in
                // becomes the total.
                if (this.offset == null) {
                    this.offset = Double.valueOf(0.0D);
                }
                this.offset = Double.valueOf(this.offset.doubleValue() +
                                            other.getOffset().doubleValue());
            }

            a bucket = getBucket(other.getValue());
            if (bucket != null) {
                bucket.a();
            }
        }
        catch (Throwable e) {}
    }

    @Override
    public synchronized void clean() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clean.()V", new Object[] { this });
            return;
        }
        // Clearing buckets lets a later setBuckets build a fresh histogram on a reused instance.
        this.value = 0.0D;
        this.offset = null;
        this.finish = false;
        this.buckets = null;
    }

    @Override
    public synchronized void fill(Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fill.([Ljava/lang/Object;)V", new Object[] { this,
                    args });
            return;
        }
        if (args == null) {
            return;
        }
        if (args.length > 0) {
            // args[0] must be a Double; any other type throws ClassCastException.
            this.value = ((Double)args[0]).doubleValue();
        }
        if (args.length > 1) {
            // With two or more arguments, offset is replaced even by null; with only one, the old
            // offset and finish stay.
            this.offset = (Double)args[1];
            this.finish = false;
        }
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("describeContents.()I",
                    new Object[] { this })).intValue();
        }
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[] {
                    this, parcel, Integer.valueOf(flags) });
            return;
        }
        try {
            // The write order of finish, offset, value must match the read order in
            // readFromParcel.
            parcel.writeInt(this.finish ? 1 : 0);
            // A null offset is written as 0.0, so after a round trip the offset reads back as 0.0
            // rather than null.
            parcel.writeDouble(this.offset == null ? 0.0D : this.offset.doubleValue());
            parcel.writeDouble(this.value);
        }
        catch (Throwable e) {}
    }

    public static AliMonitorMeasureValue readFromParcel(Parcel parcel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliMonitorMeasureValue)ipChange.ipc$dispatch("readFromParcel.(Landroid/os/Parcel;)Lcom/taobao/android/AliMonitorMeasureValue;", new Object[] { parcel });
        }

        try
        {
            // Any nonzero int is read as true, matching the 1 or 0 written.
            boolean finish  = parcel.readInt() != 0 ? true : false;
            Double offset = Double.valueOf(parcel.readDouble());
            double value = parcel.readDouble();
            AliMonitorMeasureValue result =
                    create();
            result.finish = finish;
            result.offset = offset;
            result.value = value;

            return result;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only after an exception while reading; callers get null instead of a partial
        // instance.
        return null;
    }

    /**
     * Returns a new map keyed "lower,upper" with the bucket count as a Double, skipping empty
     * buckets. A bucket with null lower, upper 10.0 and count 3 yields "-∞,10.0" mapped to 3.0.
     * Returns null when no buckets exist, and an empty map when all counts are zero.
     */
    public synchronized Map<String, Double> getBuckets() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map)ipChange.ipc$dispatch("getBuckets.()Ljava/util/Map;", new Object[] {
                    this });
        }
        if (this.buckets == null) {
            return null;
        }
        HashMap map = new HashMap();
        Iterator iterator = this.buckets.iterator();
        while (iterator.hasNext())
        {
            a   bucket = (a)iterator.next();
            if (bucket.count <= 0l) {
                continue;
            }
            String key = (bucket.lower == null ? "-∞" : bucket.lower) + "," +
                                        (bucket.upper == null ? "∞" : bucket.upper);

            map.put(key, Double.valueOf(bucket.count));
        }
        return map;
    }

    /**
     * Builds buckets only once per instance: n bounds give n-1 adjacent buckets, and the current
     * value is counted right away. Bounds [0.0, 10.0, 100.0] give [0,10) and [10,100); a value of
     * 15 increments the second, while 150 matches none and is not counted.
     */
    public synchronized void setBuckets(AliMonitorMeasure measure) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBuckets.(Lcom/taobao/android/AliMonitorMeasure;)V",
                    new Object[] { this, measure });
            return;
        }
        List bounds = measure.getBounds();
        // Fewer than two bounds cannot form a range, and existing buckets are kept so earlier
        // counts are not lost.
        if ((bounds == null) || (bounds.size() < 2) || (this.buckets != null)) {
            return;
        }
        this.buckets = new ArrayList();
        for (int i = 0; i + 1 < bounds.size(); i++) {
            this.buckets.add(new a((Double)bounds.get(i),
                    (Double)bounds.get(i + 1)));
        }
        a bucket = getBucket(this.value);
        if (bucket != null) {
            bucket.a();
        }
    }

    /**
     * Scans in list order and returns the first bucket containing the value, or null when there
     * are no buckets or no match.
     */
    private a getBucket(double value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (a)ipChange.ipc$dispatch("getBucket.(D)Lcom/taobao/android/AliMonitorMeasureValue$a;", new Object[] { this, Double.valueOf(value) });
        }

        if (this.buckets != null) {
            for (int i = 0; i < this.buckets.size(); i++) {
                if (this.buckets.get(i)
                        .a(Double.valueOf(value))) {
                    return this.buckets.get(i);
                }
            }
        }

        return null;
    }

    public static final Parcelable.Creator<AliMonitorMeasureValue> CREATOR =
            new Parcelable.Creator<AliMonitorMeasureValue>() {
        // Separate dispatch field for the creator, checked by its a methods just as the outer
        // class checks its own.
        public static transient volatile IpChange $ipChange;

        @Override
        public AliMonitorMeasureValue createFromParcel(Parcel parcel) {
            // Unpacks through readFromParcel, which can return null after a read error.
            return a(parcel);
        }

        @Override
        public AliMonitorMeasureValue[] newArray(int size) {
            return a(size);
        }

        public AliMonitorMeasureValue[] a(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (AliMonitorMeasureValue[])ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/AliMonitorMeasureValue;", new Object[] {this, Integer.valueOf(size)});
            }

            return new AliMonitorMeasureValue[size];
        }

        public AliMonitorMeasureValue a(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (AliMonitorMeasureValue)ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/AliMonitorMeasureValue;", new Object[] {this, parcel});
            }
            return AliMonitorMeasureValue.readFromParcel(parcel);
        }
    };

    /** Histogram bucket covering [lower, upper); a null bound means unbounded on that side. */
    public class a {
        public static transient volatile IpChange $ipChange;
        /**
         * Number of values that fell in this range; getBuckets leaves out buckets where it is zero
         * or less.
         */
        private long count = 0l;
        private Double lower;
        private Double upper;

        public a(Double lower, Double upper) {
            this.lower = lower;
            this.upper = upper;
        }

        /**
         * Tests lower <= value < upper, so with bounds 10.0 and 100.0, 10.0 is inside and 100.0 is
         * not. A null value is never inside.
         */
        public boolean a(Double value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/Double;)Z", new Object[] {this, value})).booleanValue();
            }

            if (value == null) {
                return false;
            }
            Double lower = this.lower;

            Double upper = this.upper;
            if (lower == null) {
                lower = Double.valueOf(Double.NEGATIVE_INFINITY);
            }
            if (upper == null) {
                // A null upper becomes Double.MAX_VALUE rather than infinity, and with the strict
                // check MAX_VALUE and positive infinity fall outside even an open-ended top
                // bucket.
                upper = Double.valueOf(Double.MAX_VALUE);
            }
            return (value.doubleValue() >= lower.doubleValue()) && (value.doubleValue() < upper.doubleValue());
        }

        public void a() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[] { this });
                return;
            }

            // Called once for each value counted: once by setBuckets for the current value, and
            // once by each merge whose value matches a bucket.
            this.count += 1l;
        }
    }
}
