/*
 * Keeps one static array of PocoFaceActionUtils slots, sized from PocoFaceTracker at class load,
 * with every slot starting null.
 */
package cn.garmevio.image;

import com.elnenor.tracker.PocoFaceTracker;

public class FaceDataUtils
{
    public static PocoFaceActionUtils[] faceActionUtils = new PocoFaceActionUtils[PocoFaceTracker.a().b()];
    private static int count = 0;
}
