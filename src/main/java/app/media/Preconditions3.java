/*
 * Argument checks that throw on failure and otherwise return the checked value. The message object
 * becomes text through String.valueOf, so a null message reads "null".
 */
package app.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class Preconditions3 {
    /**
     * 如果判断不通过，抛出IllegalArgumentException异常
     *
     * @param condition 判断依据
     * @param errorMessage 异常信息
     */
    public static void checkArgument(boolean condition, Object errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * 判断对象是否为null，为null时抛异常
     *
     * @param reference Object
     * @param errorMessage 错误异常
     * @param <T> Type
     */
    @NonNull
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * This generic overload rejects only null; an argument statically typed as a CharSequence
     * binds to the more specific overload below.
     */
    public static <T extends Object> T checkNotEmpty(T reference, Object errorMessage) {
        if (null == reference) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }else{
            return reference;
        }
    }

    /**
     * Rejects null and zero-length text with IllegalArgumentException rather than
     * NullPointerException, so "" fails while " " passes.
     */
    @NonNull
    public static <T extends CharSequence> T checkNotEmpty(T value, Object errorMessage) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }else {
            return value;
        }
    }
}
