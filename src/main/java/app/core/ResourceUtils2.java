/*
 * Static helpers for sizing relative to the screen and for reading text from files and assets.
 * setAppContext stores the context that getScreenMinSide later uses to reach the window manager.
 * It must therefore run before the first size lookup; otherwise the lookup fails, the exception is
 * caught, and the result is 0. rpxToPx scales a size given for a 750-unit-wide layout to the
 * shorter screen side. Both readers join lines without their line breaks and print errors instead
 * of throwing them.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ResourceUtils2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Guarded by the class lock through the synchronized setter and getter; UgcVisionConfig.init
     * sets it.
     */
    private static Context appContext;

    public static int rpxToPx(int rpx) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number) ipChange.ipc$dispatch("a.(I)I",new Object[]{new Integer(rpx)})).intValue();
        }

        int screenSize = getScreenMinSide();
        // Example: with a 1080-pixel shorter side, 100 rpx gives 1080 / 750 × 100 = 144 px; when
        // the side is unknown (0), the input is returned unchanged.
        return screenSize==0?rpx:(int) (getScreenMinSide() / 750f * rpx);
    }

    public static synchronized void setAppContext(Context appContext) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V",new Object[]{appContext});
            return;
        }

        ResourceUtils2.appContext = appContext;
    }

    public static synchronized Context getAppContext() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Context) ipChange.ipc$dispatch("a.()Landroid/content/Context;",new Object[0]);
        }

        return appContext;
    }

    /**
     * Cache for previous get screenSize
     */
    private static int cachedMinSide = 0;

    public static int getScreenMinSide() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number) ipChange.ipc$dispatch("b.()I",new Object[0])).intValue();
        }

        // A nonzero value stays cached for the life of the process, so later rotations or display
        // changes do not update it; 0 means not yet measured, and a failed lookup is tried again
        // on the next call.
        if (cachedMinSide != 0) return cachedMinSide;
        try {
            WindowManager wm = (WindowManager) getAppContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // Taking the minimum gives the same result in portrait and landscape, for example 1080
            // for a 1080×2340 display.
            cachedMinSide = Math.min(size.x, size.y);

            return cachedMinSide;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String readFile(String filePath) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{filePath});
        }

        StringBuilder content = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            String temp = null;
            bufferedReader = new BufferedReader(new FileReader(new File(filePath)));
            // readLine strips line terminators, so the lines are joined with no separator; a
            // missing file prints its stack trace and yields an empty string.
            while ((temp = bufferedReader.readLine()) != null) {
                content.append(temp);

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return content.toString();
    }

    public static String readAsset(Context context,String fileName){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;",new Object[]{context,fileName});
        }

        try {
            // Try-with-resources closes the asset stream; any failure, such as an unknown asset
            // name, returns an empty string.
            try(BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))){
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
