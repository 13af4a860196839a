/*
 * Static argument checks that throw on failure: null references throw NullPointerException, while
 * empty text and empty lists throw IllegalArgumentException. AbstractConverter uses checkNotNull
 * and relies on its catch block to turn the exception into a null model.
 */
package app.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * <p>
 * Class: Preconditions2
 */

public class Preconditions2 {

    public static transient volatile IpChange $ipChange;

    /**
     * check条件是否满足，会抛出异常
     */
    @NonNull
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{reference, errorMessage});
        }
        // String.valueOf lets any object, even null, serve as the message; a null message becomes
        // the text "null".
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    /**
     * Returns the same reference so the check can wrap an assignment; TextUtils.isEmpty treats
     * both null and zero-length text as empty.
     */
    @NonNull
    public static <T extends CharSequence> T checkNotEmptyText(T reference, Object errorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;Ljava/lang/Object;)Ljava/lang/CharSequence;", new Object[]{reference, errorMessage});
        }
        if (TextUtils.isEmpty(reference)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    /**
     * A null list and a list of size 0 both throw; any other list passes with no return value.
     */
    public static <T> void checkNotEmpty(List<T> reference, Object errorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/Object;)V", new Object[]{reference, errorMessage});
            return;
        }
        if (reference == null || reference.size() == 0) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

}
