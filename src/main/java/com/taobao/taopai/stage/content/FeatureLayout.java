/*
 * Describes where each feature sits inside a face record. A builder collects feature entries in
 * call order together with a type id. The constructor flattens the entries into an int array of
 * four values per feature plus a parallel array of names. FaceFrame keeps the packed array, uses
 * the static helpers to find a feature by part id and read its byte offset, and takes the type id
 * as its per-face stride. The built layout gets new arrays, so later builder calls do not change
 * them.
 */
package com.taobao.taopai.stage.content;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class FeatureLayout {
    /**
     * When non-null, each method forwards to this hook and returns its result instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the same entry objects as the builder's list, so changing an entry after build shows
     * up here but not in the packed array or the names.
     */
    private final FeatureEntry[] features;
    private final int[] packedFeatures;
    private final String[] names;
    /**
     * Copied from the builder unchanged; it is 0 when setTypeId was never called.
     */
    private final int typeId;

    public int[] getPackedFeatures() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("a.()[I", new Object[]{this});
        }
        // Returns the internal array itself, so a caller that writes into it changes this layout.
        return packedFeatures;
    }

    public String[] getNames() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("b.()[Ljava/lang/String;", new Object[]{this});
        }
        return names;
    }

    public int getTypeId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return typeId;
    }

    public FeatureLayout(FeatureLayoutBuilder builder) {
        typeId = builder.typeId;
        ArrayList<FeatureEntry> entries = builder.features;
        // With zero entries all three arrays are empty, which is the layout FaceFrame.EMPTY is
        // built with.
        int count = entries.size();
        FeatureEntry[] array = entries.toArray(new FeatureEntry[0]); // use empty array object
        features = array;

        // four ints per feature: partId, startIndex, endIndex, extra
        int[] pack = new int[count << 2];
        String[] names = new String[count];
        for (int i = 0; i < count; ++i) {
            FeatureEntry entry = entries.get(i);
            names[i] = entry.name;
            // Feature i occupies pack[4i] through pack[4i+3]; for example, feature 2 starts at
            // pack[8].
            int offset = i << 2;
            pack[offset] = entry.partId;
            pack[offset + 2] = entry.endIndex;
            pack[offset + 1] = entry.startIndex;
            pack[offset + 3] = entry.extra;
        }
        this.names = names;
        packedFeatures = pack;
    }

    public static int getPackedValue(int[] pack, int featureIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.([II)I", new Object[]{pack, new Integer(featureIndex)})).intValue();
        }
        // Slot 3 holds the entry's extra value, which FaceFrame uses as the feature's byte offset
        // within a face record; featureIndex 1 reads pack[7]. An index outside 0 to count-1 throws
        // ArrayIndexOutOfBoundsException.
        return pack[(featureIndex << 2) + 3];
    }

    public static int indexOfFeature(@NonNull int[] pack, int partId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.([II)I", new Object[]{pack, new Integer(partId)})).intValue();
        }
        // Checks slot 0 of each group in order, so with duplicate part ids the feature added first
        // wins; -1 means no match.
        for (int i = 0; i < pack.length / 4; ++i) {
            if (partId == pack[i << 2]) {
                return i;
            }
        }
        return -1;
    }

    public static class FeatureLayoutBuilder {
        public static transient volatile IpChange $ipChange;
        /**
         * Public and mutable, so it can be set directly as well; setTypeId is the chaining form.
         */
        public int typeId;
        public final ArrayList<FeatureEntry> features = new ArrayList<>();

        public FeatureLayoutBuilder setTypeId(int typeId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FeatureLayoutBuilder) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/stage/content/b$b;", new Object[]{this, new Integer(typeId)});
            }
            this.typeId = typeId;
            return this;
        }

        public FeatureLayoutBuilder addFeature(int partId, String name, int startIndex, int endIndex,
                                               int extra) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FeatureLayoutBuilder) ipChange.ipc$dispatch("a.(ILjava/lang/String;III)Lcom/taobao/taopai/stage/content/b$b;", new Object[]{this, new Integer(partId), name, new Integer(startIndex), new Integer(endIndex), new Integer(extra)});
            }
            // Each call appends one entry, and the order of calls becomes the feature index;
            // duplicate part ids are kept.
            FeatureEntry entry = new FeatureEntry();
            entry.partId = partId;
            entry.name = name;
            entry.startIndex = startIndex;
            entry.endIndex = endIndex;
            entry.extra = extra;
            features.add(entry);
            return this;
        }

        public FeatureLayoutBuilder addSimpleFeature(int partId,
                                                     int extra) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FeatureLayoutBuilder) ipChange.ipc$dispatch("a.(II)Lcom/taobao/taopai/stage/content/b$b;", new Object[]{this, new Integer(partId), new Integer(extra)});
            }
            // The simple, offset, linked and flagged variants all add the same kind of entry: no
            // name, start 0 and end 1.
            return addFeature(partId, null, 0, 1, extra);
        }

        public FeatureLayoutBuilder addOffsetFeature(int partId, int extra) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FeatureLayoutBuilder) ipChange.ipc$dispatch("b.(II)Lcom/taobao/taopai/stage/content/b$b;", new Object[]{this, new Integer(partId), new Integer(extra)});
            }
            return addFeature(partId, null, 0, 1, extra);
        }

        public FeatureLayoutBuilder addLinkedFeature(int partId, int extra) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FeatureLayoutBuilder) ipChange.ipc$dispatch("c.(II)Lcom/taobao/taopai/stage/content/b$b;", new Object[]{this, new Integer(partId), new Integer(extra)});
            }
            return addFeature(partId, null, 0, 1, extra);
        }

        public FeatureLayoutBuilder addIndexedFeature(int partId, int endIndex, int extra) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FeatureLayoutBuilder) ipChange.ipc$dispatch("a.(III)Lcom/taobao/taopai/stage/content/b$b;", new Object[]{this, new Integer(partId), new Integer(endIndex), new Integer(extra)});
            }
            // Same as those variants, but the end index is given by the caller.
            return addFeature(partId, null, 0, endIndex, extra);
        }

        public FeatureLayoutBuilder addFlaggedFeature(int partId, int extra) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FeatureLayoutBuilder) ipChange.ipc$dispatch("d.(II)Lcom/taobao/taopai/stage/content/b$b;", new Object[]{this, new Integer(partId), new Integer(extra)});
            }
            return addFeature(partId, null, 0, 1, extra);
        }

        public FeatureLayout build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FeatureLayout) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/stage/content/b;", new Object[]{this});
            }
            // The builder stays usable after this; each build copies its current list into fresh
            // arrays.
            return new FeatureLayout(this);
        }
    }

    /**
     * Plain holder whose values the FeatureLayout constructor copies into the packed array; its
     * fields default to 0 and null.
     */
    public static final class FeatureEntry {
        public static transient volatile IpChange $ipChange;
        public String name;
        public int partId;
        public int startIndex;
        public int endIndex;
        public int extra;
    }
}
