package com.taobao.tixel.api.android.camera;

import android.support.annotation.NonNull;

@Deprecated
abstract public class IntArrayResolver {
    /**
     * Resolves an array of integers; by default returns the candidate unchanged.
     *
     * @param range     two-dimensional candidates
     * @param candidate one-dimensional candidate
     * @param optimum   the optimal value for selection
     * @return resolved int of array
     */
    @NonNull
    public int[] resolve(@NonNull int[][] range, @NonNull int[] candidate, int optimum) {
        // The base version ignores range and optimum and returns the candidate itself; subclasses
        // may override resolve.
        return candidate;
    }
}
