// the face-tracking SDK's tracker (com.elnenor.tracker.PocoFaceTracker, outside code; a native device engine): a stand-in that tracks no face.
package com.elnenor.tracker;

public class PocoFaceTracker {

    private static final PocoFaceTracker INSTANCE = new PocoFaceTracker();

    /** The tracker. */
    public static PocoFaceTracker a() {
        return INSTANCE;
    }

    /** How many faces it tracks at most: none without the native engine. */
    public int b() {
        return 0;
    }
}
