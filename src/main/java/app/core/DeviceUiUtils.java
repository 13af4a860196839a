/*
 * Static helpers for window appearance, file moving and device checks. setLightStatusBar runs the
 * status bar chain: it first tries two reflective, device-specific flag setters, then applies the
 * standard system UI flags and bar colors, then pads the view with id rootview_activity by the
 * height from getStatusBarHeight. moveFileToDir copies and then deletes, and relies on
 * closeQuietly to release its streams. isInBlackList compares the device against the comma list
 * parsed by HomeMvConfig.getBlackList. Failures in the reflective and file paths are swallowed and
 * reported only through false or null returns.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.android.publisher.homemv.DeleteFilesTask;
import com.taobao.homeai.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class DeviceUiUtils {
    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        // Both device-specific calls run on every device. Each returns false without throwing when
        // its reflected class or field is missing, so the standard flags below are still applied.
        setMiuiStatusBarDark(activity.getWindow(), lightStatusBar);
        setMeizuStatusBarDark(activity.getWindow(), lightStatusBar);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons, exists only from API 23 (M).
        // Below that, or when lightStatusBar is false, only the two layout flags are set, which
        // also clears any light flag set earlier.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && lightStatusBar
                    ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        // LAYOUT_FULLSCREEN lays content out under the status bar. The top
        // padding below offsets that.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds, otherwise setStatusBarColor and
        // setNavigationBarColor have no visible effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(lightStatusBar ? Color.WHITE : Color.BLACK);
        activity.getWindow().setNavigationBarColor(lightStatusBar ? Color.WHITE : Color.BLACK);

        // If the current layout has no view with this id, no padding is added and the content
        // stays drawn under the status bar.
        View titleView = activity.findViewById(R.id.rootview_activity);
        if (titleView != null) {
            int statusBarHeight = getStatusBarHeight(activity);
            titleView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Looks up the platform dimen "status_bar_height" by name. It returns 0 when the id is not
     * found (0) or when any step throws, so a caller adds no padding instead of crashing.
     */
    public static final int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try{
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }catch(Throwable e){

        }
        return statusBarHeight;
    }

    /**
     * Reads a static int flag from a platform class by reflection and calls the window's
     * setExtraFlags(value, mask). With darkmode true, both arguments are the flag, which sets the
     * bit; with false, the value is 0 and the mask is the flag, which clears only that bit.
     * Returns true only if every reflective step succeeded.
     */
    public static boolean setMiuiStatusBarDark(Window window, boolean darkmode) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Toggles one bit in a hidden int field of the window's LayoutParams. The bit is read from a
     * static declared field. For example, with value 0b0100 and bit 0b0001, dark gives 0b0101 and
     * light gives 0b0100.
     */
    public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value = value & ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The LayoutParams were changed in place, so they must be passed back to the
                // window for the change to be applied.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Copies sourceFile to targetDir/targetName in 1 KB chunks, overwriting any existing target,
     * and deletes the source only after the full copy and flush. Returns the new path, or null if
     * any step throws. The result of delete is ignored, so a source that survives still yields a
     * path.
     */
    public static String moveFileToDir(File sourceFile, File targetDir, String targetName) {
        String resultPath = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            // The result of mkdirs is not checked. If the directory still cannot be created,
            // opening the output stream throws FileNotFoundException, which is caught below.
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File target = new File(targetDir, targetName);
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            sourceFile.delete();
            resultPath = target.getPath();
        } catch (FileNotFoundException e) {
            HomeMvLog.logWarning("tag", e.getMessage());
        } catch (Exception e) {
            HomeMvLog.logWarning("tag", e.getMessage());
        } finally {
            // Both streams are closed in finally whether the copy succeeded or not; either may
            // still be null if opening failed.
            closeQuietly(in);
            closeQuietly(out);
        }
        return resultPath;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty path gives false without touching the file system.
     */
    public static boolean isFileReadable(String filepath){
        boolean isReadable = false;
        if(!TextUtils.isEmpty(filepath)){
            File targetFile = new File(filepath);
            isReadable = targetFile.exists() && targetFile.canRead();
        }
        return isReadable;
    }

    /**
     * Only a null array is skipped. Calling with no arguments passes an empty, non-null array, so
     * a task is still started.
     */
    public static void runAsyncTask(String... deleteFilePaths){
        if(deleteFilePaths != null){
            DeleteFilesTask task = new DeleteFilesTask();
            task.execute(deleteFilePaths);
        }
    }

    /**
     * List.contains uses exact, case-sensitive equality against Build.BRAND or Build.MODEL. A null
     * list, meaning the key is unset, means the device is not listed.
     */
    public static boolean isInBlackList(){
        boolean isInBlackList = false;
        List<String> blackList = HomeMvConfig.getBlackList();
        if(blackList != null){
            if(blackList.contains(Build.BRAND) || blackList.contains(Build.MODEL)){
                isInBlackList = true;
            }
        }
        return isInBlackList;
    }
}
