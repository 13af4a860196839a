/*
 * Defines the contract for a single environment check: a caller runs detect(Context) and then
 * reads getResult(). The Result carries a display tag, a status code, an optional message and a
 * Type category. Result is Parcelable and writes its four fields as strings, which the CREATOR
 * reads back in the same order, so it can travel in a Bundle or Intent.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public interface Detector {

    /**
     * Must run before getResult, because the detectors here set code and message only inside
     * detect.
     */
    void detect(Context context);

    /**
     * The detectors here set tag and type on each call and return the same Result instance, whose
     * code stays null until detect has run.
     */
    Result getResult();

    public static class Result implements Parcelable {
        public static transient volatile IpChange $ipChange;
        /**
         * createFromParcel and newArray delegate to createResult and createArray, which build a
         * Result from the parcel or return a null-filled array of the given size.
         */
        public static final Parcelable.Creator<Result> CREATOR =
                new Parcelable.Creator<Result>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public Result createFromParcel(Parcel in) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Result) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, in});
                        }

                        return createResult(in);
                    }

                    @Override
                    public Result[] newArray(int size) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Result[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)});
                        }

                        return createArray(size);
                    }

                    public Result createResult(Parcel in) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Result) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/alibaba/triver/tools/detector/Detector$Result;", new Object[]{this, in});
                        }

                        return new Result(in);
                    }

                    public Result[] createArray(int size) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Result[]) ipChange.ipc$dispatch("a.(I)[Lcom/alibaba/triver/tools/detector/Detector$Result;", new Object[]{this, new Integer(size)});
                        }

                        return new Result[size];
                    }
                };
        public String tag;
        /**
         * SUCCESS or a failure string such as FAIL_EMPTY, as set by detect; null before detect
         * runs.
         */
        public String code;
        /**
         * Explains a failure; the SUCCESS paths in the detectors here do not set it.
         */
        public String message;
        public Type type;

        public Result() {
        }

        /**
         * Fields are read in the order writeToParcel writes them. Type.valueOf throws if the
         * string is not a constant name, and also throws on null.
         */
        public Result(Parcel in) {
            tag = in.readString();
            code = in.readString();
            message = in.readString();
            type = Type.valueOf(in.readString());
        }

        @Override
        public int describeContents() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
            }

            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
                return;
            }

            // The order must match Result(Parcel). type must be non-null here, which getResult
            // ensures; Type does not override toString, so this writes the constant name that
            // Type.valueOf reads back.
            dest.writeString(tag);
            dest.writeString(code);
            dest.writeString(message);
            dest.writeString(type.toString());
        }

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }

            return "tag:" + tag + " code:" + code + " message:" + message + " type:" + type;
        }
    }

    /**
     * The category set by getResult: the windvane and zcache checks use CORESDK,
     * ZcacheInitDetector uses COREENV, and the Weex and AI camera checks use OPTIONSDK.
     */
    enum Type {
        CORESDK, COREENV, OPTIONSDK;

        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(Type type, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/tools/detector/Detector$Type"));
        }
    }
}
