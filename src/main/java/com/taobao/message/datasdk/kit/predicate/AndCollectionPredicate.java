/*
 * Tests a value against each predicate in a held collection, in its iteration order, and passes
 * only when all of them pass.
 */
package com.taobao.message.datasdk.kit.predicate;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collection;

public class AndCollectionPredicate<T> extends AbsPredicate<T> {
    public static transient volatile IpChange $ipChange;

    @NonNull
    private Collection<IPredicate<? super T>> predicates;

    public AndCollectionPredicate(@NonNull Collection<IPredicate<? super T>> predicates) {
        this.predicates = predicates;
    }


    @Override
    public boolean test(T t) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("test.(Ljava/lang/Object;)Z", new Object[]{this, t})).booleanValue();
        }
        // Stops at the first false result, and an empty collection yields true. The collection is
        // kept by reference, so later changes to it alter results.
        for (IPredicate<? super T> predicate : predicates)
            if (!predicate.test(t)) {
                return false;
            }
        return true;
    }
}
