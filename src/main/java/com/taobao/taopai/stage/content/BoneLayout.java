/*
 * Collects bone entries through a builder and flattens them into one int array with four ints per
 * entry (boneId, parentId, flags, value), plus a names array indexed the same way. The builder's
 * count is copied unchanged and is not tied to how many entries were added. The static helpers
 * work on the flat array directly: findBoneIndex turns an id into an entry index, and getBoneValue
 * reads that entry's value slot.
 */
package com.taobao.taopai.stage.content;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class BoneLayout {

    public static final class BoneEntry {
        public String name;
        public int boneId;
        public int parentId;
        public int flags;
        public int value;
    }

    public static class BoneLayoutBuilder {
        /**
         * Copied as-is into the layout; nothing checks it against entries.size().
         */
        public int count;
        public final ArrayList<BoneEntry> entries = new ArrayList<>();

        public BoneLayoutBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public BoneLayoutBuilder addEntry(int boneId, String name, int parentId, int flags, int value) {
            BoneEntry entry = new BoneEntry();
            entry.boneId = boneId;
            entry.name = name;
            entry.parentId = parentId;
            entry.flags = flags;
            entry.value = value;
            entries.add(entry);
            return this;
        }

        /**
         * Stores a nameless entry with parentId 0 and flags 1; addBoneFlag, addBoneScale and
         * addBoneWeight store exactly the same fields.
         */
        public BoneLayoutBuilder addBone(int boneId, int value) {
            return addEntry(boneId, null, 0, 1, value);
        }

        public BoneLayoutBuilder addBoneFlag(int boneId, int value) {
            return addEntry(boneId, null, 0, 1, value);
        }

        public BoneLayoutBuilder addBoneScale(int boneId, int value) {
            return addEntry(boneId, null, 0, 1, value);
        }

        public BoneLayoutBuilder addBoneWeight(int boneId, int value) {
            return addEntry(boneId, null, 0, 1, value);
        }

        public BoneLayoutBuilder addBoneWithType(int boneId, int flags, int value) {
            return addEntry(boneId, null, 0, flags, value);
        }

        public BoneLayout build() {
            return new BoneLayout(this);
        }
    }

    private final String[] names;
    private final BoneEntry[] entries;
    private final int[] boneData;
    private final int count;

    /**
     * Returns the internal array itself, so a caller's writes change this layout's data.
     */
    public int[] getBoneData() {
        return boneData;
    }

    public String[] getNames() {
        return names;
    }

    public int getCount() {
        return count;
    }

    public BoneLayout(BoneLayoutBuilder builder) {
        this.count = builder.count;
        ArrayList<BoneEntry> e0 = builder.entries;
        final int length = e0.size();
        final BoneEntry[] c0 = e0.toArray(new BoneEntry[0]);
        // four ints per entry: boneId, parentId, flags, value
        final int[] c1 = new int[length << 2];
        final String[] names = new String[length];
        // Entry i fills slots 4i to 4i+3; for example, entry 2 puts boneId at 8, parentId at 9,
        // flags at 10 and value at 11, so the assignment order inside the loop does not matter.
        for (int i = 0; i < length; ++i) {
            final BoneEntry e = e0.get(i);
            names[i] = e.name;
            final int plus = i << 2;
            c1[plus] = e.boneId;
            c1[plus + 2] = e.flags;
            c1[plus + 1] = e.parentId;
            c1[plus + 3] = e.value;
        }
        this.entries = c0;
        this.names = names;
        this.boneData = c1;
    }

    /**
     * boneIndex must be a valid entry index: the -1 that findBoneIndex returns on a miss reads
     * slot -1 and throws ArrayIndexOutOfBoundsException.
     */
    public static int getBoneValue(final int[] boneData, final int boneIndex) {
        return boneData[boneIndex * 4 + 3];
    }

    /**
     * Checks every fourth slot in turn; with duplicate ids the first entry wins, and the integer
     * division drops a trailing group of fewer than four ints.
     */
    public static int findBoneIndex(@NonNull final int[] boneData, final int boneId) {
        for (int i = 0; i < boneData.length / 4; ++i) {
            if (boneId == boneData[i << 2]) {
                return i;
            }
        }
        return -1;
    }
}
