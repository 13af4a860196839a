/*
 * Keeps factories in lists of (priority, factory) pairs sorted by ascending priority, so a scan
 * from the end of a list meets the highest priority first; subclasses decide in register which
 * list a factory joins.
 */
package com.taobao.android.detail.datasdk.factory.manager;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class AbsFactoryManager<T> {
    public static final int MAX_PRIORITY = 10;
    public static final int MIN_PRIORITY = 1;
    public static final int NORM_PRIORITY = 5;

    public FactoryComparator comparator = new FactoryComparator();

    public abstract void register(T factory, int priority);

    public <E> void addWithPriority(E factory, int priority, ArrayList<Pair<Integer, E>> list) {
        if (factory != null && list != null) {
            // Priorities are clamped into 1..10: 15 becomes 10, while 0 or -3 become 1.
            if (priority > MAX_PRIORITY) {
                priority = MAX_PRIORITY;
            } else if (priority <= 0) {
                priority = MIN_PRIORITY;
            }
            // A factory already present, compared by equals, is not added again and keeps its
            // first priority.
            for (Pair<Integer, E> pair : list) {
                if (factory.equals(pair.second)) {
                    return;
                }
            }
            list.add(Pair.create(priority, factory));
            // The sort is stable, so among equal priorities a later registration sits nearer the
            // end and is reached first by a reverse scan.
            Collections.sort(list, comparator);
        }
    }

    public static class FactoryComparator implements Serializable, Comparator<Pair<Integer, ?>> {
        private FactoryComparator() {}

        @Override
        public int compare(Pair<Integer, ?> pair1, Pair<Integer, ?> pair2) {
            // The subtraction cannot overflow for priorities clamped into 1..10.
            return pair1.first - pair2.first;
        }
    }

}
