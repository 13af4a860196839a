/*
 * Plain holder of fit and layout settings as mutable public fields, with no logic.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.content.style.ObjectFit;

public class FitStyle {
    public static transient volatile IpChange $ipChange;

    @ObjectFit
    public int objectFitX = 0;
    @ObjectFit
    public int objectFitY = 0;

    /**
     * Fixed four-slot array; only its contents can change.
     */
    public final int[] insets = new int[4];
    public int gravity;
    public int alignment;
    public boolean clipped;
    public int mode;
    public int scale;

}
