/*
 * Holds one private static RectF, allocated once when the class loads.
 */
package cn.garmevio.image;

import android.graphics.RectF;

public class PocoFaceUtils  {

    private static RectF tempRect = new RectF();
}
