/*
 * Keeps an ordered list of layout helpers and finds the one whose inclusive range contains a given
 * position. a(List) rebuilds every collection at once: b keeps the given order, c the reverse, and
 * d a copy of the wrapper entries sorted by range start. a(int) binary-searches d, so it only
 * returns a helper after a(List) has been called with a non-null list. The two list getters return
 * the internal lists themselves, not copies.
 */
package com.alibaba.android.vlayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class i extends d {
    /**
     * When set, each method here checks this field first; if it holds an IpChange, the call goes
     * to its ipc$dispatch with the method signature string and arguments, and that result is
     * returned instead of running the body below.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Wrapper entries in the order the helpers were given; rebuilt by each a(List) call and copied
     * into d for sorting.
     */
    @NonNull
    private List<a_2> a = new LinkedList<>();

    /**
     * Helpers in the order given to a(List), returned as is by a().
     */
    @NonNull
    private List<c> b = new LinkedList<>();

    /**
     * The same helpers in reverse order, returned as is by b().
     */
    @NonNull
    private List<c> c = new LinkedList<>();

    /**
     * Entries sorted by a(), searched by a(int). It is null before the first a(List) call and
     * after a call with null.
     */
    private a_2[] d = null;

    // Orders entries by the start of their range.
    @NonNull
    private Comparator<a_2> e = new Comparator<a_2>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public int compare(a_2 o1, a_2 o2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", new Object[]{this, o1, o2})).intValue();
            }
            return a(o1, o2);
        }

        // Subtracts the two start values, so an entry starting at 3 sorts before one starting at
        // 10 (3 - 10 = -7).
        public int a(a_2 entry1, a_2 entry2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.(Lcom/alibaba/android/vlayout/i$a;Lcom/alibaba/android/vlayout/i$a;)I", new Object[]{this, entry1, entry2})).intValue();
            }
            return entry1.a() - entry2.a();
        }
    };

    /**
     * Pairs a helper with the two bounds the lookup uses: a() as the inclusive low end and b() as
     * the inclusive high end. Both are read through the helper's a() on every call.
     */
    public static class a_2 {
        public static transient volatile IpChange $ipChange;

        public c a;

        public a_2(c helper) {
            a = helper;
        }

        public int a() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
            }
            return a.a().a();
        }

        public int b() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
            }
            return a.a().b();
        }
    }

    @Override
    public List<c> b() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        return c;
    }

    /**
     * Replaces the whole state from the given list; a(int) only reflects the helpers passed in the
     * latest call.
     */
    @Override
    public void a(@Nullable List<c> layoutHelpers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, layoutHelpers});
            return;
        }
        // All four collections are reset first, so a null argument leaves b, c and a empty and d
        // null.
        b.clear();
        c.clear();
        a.clear();
        this.d = null;
        if (layoutHelpers != null) {
            ListIterator<c> listIterator = layoutHelpers.listIterator();
            while (listIterator.hasNext()) {
                c helper = listIterator.next();
                b.add(helper);
                a.add(new a_2(helper));
            }
            // Walk back over the same iterator to fill the reversed list.
            while (listIterator.hasPrevious()) {
                c.add(listIterator.previous());
            }
            // Sorts a copy so that a keeps insertion order while d is ordered for the search. For
            // example, entries starting at 10, 0 and 5 end up in d as 0, 5, 10.
            this.d = a.toArray(new a_2[a.size()]);
            Arrays.sort(d, e);
        }
    }

    @NonNull
    @Override
    public List<c> a() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        }
        return b;
    }

    /**
     * Returns the helper whose range holds pos, or null when d is null or empty, or when no range
     * contains pos.
     */
    @Nullable
    @Override
    public c a(int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (c) ipChange.ipc$dispatch("a.(I)Lcom/alibaba/android/vlayout/c;", new Object[]{this, new Integer(pos)});
        }
        a_2 target = null;
        if (d != null && d.length != 0) {
            // Binary search over the entries sorted by range start.
            int low = 0, high = d.length - 1;
            // Example with ranges [0,4], [5,9], [10,19]: for pos 7, mid 1 hits [5,9]. For pos 20,
            // mid 1 moves low to 2, and mid 2 has b 19 < 20, so low becomes 3. That is above high
            // 2, so the loop ends with null.
            for (; low <= high; ) {
                int mid = (low + high) / 2;
                a_2 entry = d[mid];
                if (entry.a() > pos) {
                    high = mid - 1;
                } else if (entry.b() < pos) {
                    low = mid + 1;
                } else if (entry.a() <= pos && entry.b() >= pos) {
                    target = entry;
                    break;
                }
            }
            return target == null ? null : target.a;
        } else {
            return null;
        }
    }

    /**
     * Matches no method name, so any superclass call forwarded here throws InstantReloadException
     * naming the method and its hash code.
     */
    public static Object ipc$super(i instance, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/android/vlayout/i"));
    }

}
