/*
 * Sorts an array of Comparable elements in place, in ascending compareTo order, using quicksort.
 * The pivot is the median of the first, middle and last elements of each range. After
 * partitioning, the code recurses on both sides, and it switches to insertion sort once a range
 * has fewer than 12 elements. Every method first checks $ipChange. When it is set, the call is
 * forwarded to ipc$dispatch with a signature string and boxed arguments, and the local body does
 * not run.
 */
package com.alibaba.mobileim.wxlib.utils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 快速排序
 */
public class QuickSort {
    public static transient volatile IpChange $ipChange;
    public static final int CUTOFF = 11;

    public static <T extends Comparable<? super T>> void quicksort(T[] array) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("quicksort.([Ljava/lang/Comparable;)V", new Object[]{array});
        } else {
            // An empty array gives right = -1, which leads to insertion sort with no iterations. A
            // null array fails at array.length.
            quickSort(array, 0, array.length - 1);
        }
    }

    private static <T extends Comparable<? super T>> T median(T[] array, int left, int right) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("median.([Ljava/lang/Comparable;II)Ljava/lang/Comparable;", new Object[]{array, new Integer(left), new Integer(right)});
        }
        int center = (left + right) / 2;
        if (array[left].compareTo(array[center]) > 0) {
            swapRef(array, left, center);
        }
        if (array[left].compareTo(array[right]) > 0) {
            swapRef(array, left, right);
        }
        if (array[center].compareTo(array[right]) > 0) {
            swapRef(array, center, right);
        }
        // 三数取中，枢轴放到 right - 1
        swapRef(array, center, right - 1);
        return array[right - 1];
    }

    private static <T extends Comparable<? super T>> void quickSort(T[] array, int left, int right) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("quickSort.([Ljava/lang/Comparable;II)V", new Object[]{array, new Integer(left), new Integer(right)});
            return;
        }
        // The range holds at least 12 elements, so left, center, right - 1 and right are distinct.
        if (left + 11 <= right) {
            T pivot = median(array, left, right);
            // The scans pre-increment and pre-decrement, so they start just inside the ends. The
            // pivot at right - 1 stops i, and array[left] <= pivot stops j, so neither runs past
            // the range.
            int i = left;
            int j = right - 1;
            while (true) {
                do {
                    i++;
                } while (array[i].compareTo(pivot) < 0);
                do {
                    j--;
                } while (array[j].compareTo(pivot) > 0);
                if (i < j) {
                    swapRef(array, i, j);
                } else {
                    // Moves the pivot from right - 1 into its final slot i. Neither recursive call
                    // includes slot i.
                    swapRef(array, i, right - 1);
                    quickSort(array, left, i - 1);
                    quickSort(array, i + 1, right);
                    return;
                }
            }
        } else {
            // This also handles ranges where left > right, because then the loop does not run.
            insertionSort(array, left, right);
        }
    }

    private static <T> void swapRef(T[] array, int index1, int index2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("swapRef.([Ljava/lang/Object;II)V", new Object[]{array, new Integer(index1), new Integer(index2)});
            return;
        }
        T tmp = array[index1];
        array[index1] = array[index2];
        array[index2] = tmp;
    }

    private static <T extends Comparable<? super T>> void insertionSort(T[] array, int left, int right) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("insertionSort.([Ljava/lang/Comparable;II)V", new Object[]{array, new Integer(left), new Integer(right)});
            return;
        }
        for (int p = left + 1; p <= right; p++) {
            T tmp = array[p];
            int j;
            // Shifts larger elements one slot right until tmp's position is found. The strict <
            // leaves equal elements in their original order.
            for (j = p; j > left && tmp.compareTo(array[j - 1]) < 0; j--) {
                array[j] = array[j - 1];
            }
            array[j] = tmp;
        }
    }
}
