/*
 * Returns the default display's size in pixels, as Display.getSize reports it, taken from the
 * context's window manager. CameraUtils.getFramingRect uses its y value as the screen height when
 * scaling.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;

public class DisplayUtils5 {
    public static transient volatile IpChange $ipChange;

    public static Point getScreenSize(Context context) {
        IpChange change = $ipChange;
        if (change == null) {
            WindowManager display = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display1 = display.getDefaultDisplay();
            Point size = new Point();
            display1.getSize(size);
            return size;
        } else {
            return (Point)change.ipc$dispatch("a.(Landroid/content/Context;)Landroid/graphics/Point;", new Object[]{context});
        }
    }
}
