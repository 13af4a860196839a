/*
 * Describes a location request as four settings: data model, time limit, accuracy and timeout.
 * Instances come from newBuilder(), whose chained setters store values. Its build() then replaces
 * any unset one with that type's DEFAULT before the private constructor copies the four builder
 * fields, so on the direct path a built option holds no null setting. The option itself has no
 * setters. Each method checks the static $ipChange first and hands the call to ipc$dispatch when
 * it is set. A Parcelable CREATOR makes instances through the Parcel constructor.
 */
package com.ali.adapt.api.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 请求定位的选项信息，内部处理参数时需要具备默认值解析功能
 */
public class AliLocationOption implements Parcelable {

    public static transient volatile IpChange $ipChange;
    private DataModel dataModel;
    private TimeLimit timeLimit;
    private Accuracy accuracy;
    private Timeout timeout;

    /**
     * Reads the builder through its static accessors and applies no defaults itself, so it relies
     * on build() having filled the nulls first.
     */
    private AliLocationOption(Builder builder) {
        dataModel = Builder.getDataModel2(builder);
        timeLimit = Builder.getTimeLimit2(builder);
        accuracy = Builder.getAccuracy2(builder);
        timeout = Builder.getTimeout2(builder);
    }

    /**
     * Returns a fresh Builder with all four settings null, since the Builder constructor is
     * private.
     */
    public static Builder newBuilder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Builder) ipChange.ipc$dispatch("newBuilder.()Lcom/ali/adapt/api/location/AliLocationOption$Builder;", new Object[0]);
        }
        return new Builder();
    }

    public DataModel getDataModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DataModel) ipChange.ipc$dispatch("getDataModel.()Lcom/ali/adapt/api/location/DataModel;", new Object[]{this});
        }
        return dataModel;
    }

    public TimeLimit getTimeLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TimeLimit) ipChange.ipc$dispatch("getTimeLimit.()Lcom/ali/adapt/api/location/TimeLimit;", new Object[]{this});
        }
        return timeLimit;
    }

    public Accuracy getAccuracy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Accuracy) ipChange.ipc$dispatch("getAccuracy.()Lcom/ali/adapt/api/location/Accuracy;", new Object[]{this});
        }
        return accuracy;
    }

    public Timeout getTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Timeout) ipChange.ipc$dispatch("getTimeout.()Lcom/ali/adapt/api/location/Timeout;", new Object[]{this});
        }
        return timeout;
    }

    /**
     * Collects the four settings. Each setter stores its value, null included, and returns this so
     * calls chain, as in newBuilder().accuracy(Accuracy.TENMETER).build().
     */
    public static final class Builder {

        public static transient volatile IpChange $ipChange;

        private DataModel dataModel;
        private TimeLimit timeLimit;
        private Accuracy accuracy;
        private Timeout timeout;

        /**
         * These static accessors let the outer constructor read the private fields. They skip the
         * $ipChange check, so they return the fields even while dispatch is active.
         */
        public static DataModel getDataModel2(Builder builder) {
            return builder.dataModel;
        }

        public static TimeLimit getTimeLimit2(Builder builder) {
            return builder.timeLimit;
        }

        public static Accuracy getAccuracy2(Builder builder) {
            return builder.accuracy;
        }

        public static Timeout getTimeout2(Builder builder) {
            return builder.timeout;
        }

        private Builder() {
        }

        /**
         * Passing null leaves the setting unset, so build() later turns it into DataModel.DEFAULT.
         */
        public Builder dataModel(DataModel val) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("dataModel.(Lcom/ali/adapt/api/location/DataModel;)Lcom/ali/adapt/api/location/AliLocationOption$Builder;", new Object[]{this, val});
            }
            dataModel = val;
            return this;
        }

        public Builder timeLimit(TimeLimit val) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("timeLimit.(Lcom/ali/adapt/api/location/TimeLimit;)Lcom/ali/adapt/api/location/AliLocationOption$Builder;", new Object[]{this, val});
            }
            timeLimit = val;
            return this;
        }

        public Builder accuracy(Accuracy val) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("accuracy.(Lcom/ali/adapt/api/location/Accuracy;)Lcom/ali/adapt/api/location/AliLocationOption$Builder;", new Object[]{this, val});
            }
            accuracy = val;
            return this;
        }

        public Builder timeout(Timeout val) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("timeout.(Lcom/ali/adapt/api/location/Timeout;)Lcom/ali/adapt/api/location/AliLocationOption$Builder;", new Object[]{this, val});
            }
            timeout = val;
            return this;
        }

        /**
         * Defaults are written back into the builder's own fields, so the builder keeps them after
         * build(). Example: with only accuracy(Accuracy.KILOMETER) set, the option gets KILOMETER
         * plus DEFAULT for data model, time limit and timeout.
         */
        public AliLocationOption build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (AliLocationOption) ipChange.ipc$dispatch("build.()Lcom/ali/adapt/api/location/AliLocationOption;", new Object[]{this});
            }
            if (dataModel == null) {
                dataModel = DataModel.DEFAULT;
            }
            if (timeLimit == null) {
                timeLimit = TimeLimit.DEFAULT;
            }
            if (accuracy == null) {
                accuracy = Accuracy.DEFAULT;
            }
            if (timeout == null) {
                timeout = Timeout.DEFAULT;
            }
            // Each call creates a new option, so repeated build() calls on one builder give
            // separate objects holding the same setting references.
            return new AliLocationOption(this);
        }
    }

    /**
     * Parcel uses this creator to rebuild options. createFromParcel and newArray delegate to the
     * overloads named a, which make the $ipChange check.
     */
    public static final Parcelable.Creator<AliLocationOption> CREATOR = new Parcelable.Creator<AliLocationOption>() {
        public static transient volatile IpChange $ipChange;

        public AliLocationOption a(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (AliLocationOption) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/ali/adapt/api/location/AliLocationOption;", new Object[]{this, parcel});
            }
            return new AliLocationOption(parcel);
        }

        public AliLocationOption[] a(int size) {
            IpChange ipChange = $ipChange;
            // Returns an array of size null slots, e.g. 3 gives three nulls. A negative size
            // throws NegativeArraySizeException.
            return ipChange != null ? (AliLocationOption[]) ipChange.ipc$dispatch("a.(I)[Lcom/ali/adapt/api/location/AliLocationOption;", new Object[]{this, new Integer(size)}) : new AliLocationOption[size];
        }

        @Override // android.os.Parcelable.Creator
        public AliLocationOption createFromParcel(Parcel parcel) {
            return a(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AliLocationOption[] newArray(int size) {
            return a(size);
        }
    };

    public AliLocationOption(Parcel in) {

    }

    /**
     * Returns 0 on the direct path, declaring no file descriptors in the parcel contents.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
        }
    }
}
