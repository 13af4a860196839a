/*
 * Keeps factories in caller-supplied lists of (priority, factory) pairs. addWithPriority clamps
 * the priority to 1..10, drops duplicates, appends the new pair and re-sorts with
 * FactoryComparator. Every list it touches therefore stays in ascending priority order, and
 * subclasses read the highest priority from the end.
 */
package com.taobao.android.detail.sdk.factory.manager;

import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class AbsFactoryManager<T> {

    public static transient volatile IpChange $ipChange;
    public static final int MAX_PRIORITY = 10;
    public static final int MIN_PRIORITY = 1;
    public static final int NORM_PRIORITY = 5;

    public FactoryComparator comparator = new FactoryComparator();

    public <E> void addWithPriority(E factory, int priority, ArrayList<Pair<Integer, E>> container) {
        // When the static $ipChange hook is non-null, the call goes to its ipc$dispatch and the
        // body is skipped; later methods with this guard work the same way.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/Object;ILjava/util/ArrayList;)V",
                    new Object[]{this, factory, new Integer(priority), container});
            return;
        }

        if (factory == null || container == null) {
            return;
        }

        // 优先级限定在 MIN_PRIORITY 与 MAX_PRIORITY 之间
        if (priority > MAX_PRIORITY) {
            priority = MAX_PRIORITY;
        } else if (priority <= 0) {
            priority = MIN_PRIORITY;
        }
        // 已注册的工厂不重复添加
        for (Pair<Integer, E> pair : container) {
            // Duplicates are found by equals, so re-registering a factory keeps its first
            // priority; e.g. registering at 9 a factory already held at 5 leaves it at 5.
            if (factory.equals(pair.second)) {
                return;
            }
        }
        // Collections.sort is stable, so factories with equal priority keep their insertion order
        // after the sort.
        container.add(Pair.create(priority, factory));
        // 按优先级从低到高排序
        Collections.sort(container, comparator);
    }

    public static class FactoryComparator implements Serializable, Comparator<Pair<Integer, ?>> {

        public static transient volatile IpChange $ipChange;
        private FactoryComparator() {
        }

        @Override
        public int compare(Pair<Integer, ?> f1, Pair<Integer, ?> f2) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("compare.(Landroid/util/Pair;Landroid/util/Pair;)I",
                        new Object[]{this, f1, f2})).intValue();
            }

            // Subtraction can't overflow because stored priorities lie in 1..10; e.g. 3 against 7
            // gives -4, so the pair with priority 3 sorts first.
            return f1.first - f2.first;
        }
    }

}
