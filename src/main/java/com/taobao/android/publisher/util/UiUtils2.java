/*
 * UI and image-file helpers. They save a Bitmap under a random unused name, choose or create a
 * save directory, and build a dated image path. Others read image bounds without decoding pixels,
 * report screen, status bar and action bar sizes, and show or hide the soft keyboard. saveBitmap
 * and createImageFileName both get their folder from getSaveDirectory, which asks
 * FileUtils2.getDirectory and falls back to DCIM on external storage; the album flag adds a fixed
 * subfolder. Every method but isSoftInputUnset forwards to $ipChange when it is set.
 */
package com.taobao.android.publisher.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 *
 * UI相关Util类
 *
 */
public class UiUtils2 {


    public static transient volatile IpChange $ipChange;

    private static final String TAG = UiUtils2.class.getSimpleName();
    /**
     * 保存bitmap到磁盘 文件名随机生成
     * @param bitmap bitmap位图
     * @param context 上下文
     * @param imageCompressFormat 图片后缀
     * @param quality 0-100
     */
    public static String saveBitmap(Bitmap bitmap, Context context, Bitmap.CompressFormat imageCompressFormat, int quality) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Landroid/content/Context;Landroid/graphics/Bitmap$CompressFormat;I)Ljava/lang/String;", new Object[]{bitmap, context, imageCompressFormat, new Integer(quality)});
        }
        // Defaults to the album directory, which getSaveDirectory extends with its subfolder.
        return saveBitmap(bitmap, context, imageCompressFormat, quality, FileUtils2.ALBUM_FILE);
    }

    /**
     * 保存bitmap到磁盘 文件名随机生成
     * @param bitmap bitmap位图
     * @param context 上下文
     * @param imageCompressFormat 图片后缀
     * @param quality 0-100
     */
    public static String saveBitmap(Bitmap bitmap, Context context, Bitmap.CompressFormat imageCompressFormat, int quality, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Landroid/content/Context;Landroid/graphics/Bitmap$CompressFormat;II)Ljava/lang/String;", new Object[]{bitmap, context, imageCompressFormat, new Integer(quality), new Integer(flags)});
        }
        // A null bitmap returns null before any directory is touched.
        if (bitmap == null) {
            return null;
        }
        try {
            Random rd = new Random();
            String saveDirPath = getSaveDirectory(context, flags);
            File saveDir = new File(saveDirPath);
            // If a missing directory cannot be made, the method returns null. An existing
            // directory skips creation.
            if (!saveDir.exists()) {
                if (!saveDir.mkdirs()) {
                    Logger.logError(TAG, "file not exist");
                    return null;
                }
            }
            String pattern;
            int rdCount = 15;
            // Only JPEG and PNG get an extension. Any other format, such as WEBP, returns null,
            // though the directory may already have been made.
            if (Bitmap.CompressFormat.JPEG.equals(imageCompressFormat)) {
                pattern = ".jpg";
            }
            else if (Bitmap.CompressFormat.PNG.equals(imageCompressFormat)) {
                pattern = ".png";
            }
            else {
                return null;
            }
            String path;
            File file;
            do {
                // Names come from the low 32 bits of a random long, so they can be negative, as in
                // "-123.jpg". Up to 15 names are tried; if all exist, the last one is kept and
                // opened for writing anyway.
                path = saveDirPath + "/" + (int)rd.nextLong() + pattern;
                file = new File(path);
                rdCount -= 1;
            } while (file.exists() && rdCount > 0);
            // The whole image is compressed into memory first and then written in one call.
            // quality is passed to compress unchanged.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(imageCompressFormat, quality, baos);
            byte[] buffer = baos.toByteArray();
            RandomAccessFile stream = null;
            try {
                stream = new RandomAccessFile(file, "rw");
                stream.write(buffer);
            }
            catch (Exception e) {
                // A failed open or write returns null, but the finally block still closes both
                // streams first.
                return null;
            }
            finally {
                baos.close();
                if (stream != null) {
                    stream.close();
                }
            }
            return path;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取保存目录
     */
    public static String getSaveDirectory(Context context, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Landroid/content/Context;I)Ljava/lang/String;", new Object[]{context, new Integer(flags)});
        }
        // The flag's directory is used only when it already exists. Otherwise the method falls
        // back to DCIM under the external storage root and tries to create it.
        File sdDir = FileUtils2.getDirectory(context, flags);
        String saveDirPath = null;
        if (sdDir != null && sdDir.exists()) {
            saveDirPath = sdDir.getAbsolutePath();
        } else {
            File sdCardDir = Environment.getExternalStorageDirectory();
            // With no external storage root the method returns null; createImageFileName checks
            // for that.
            if (sdCardDir == null) {
                return null;
            }
            saveDirPath = sdCardDir.getAbsolutePath() + "/DCIM";
            File saveDir = new File(saveDirPath);
            try {
                saveDir.mkdirs();
            } catch (Exception e) {
                //ignore
            }
        }
        // 2 is FileUtils2.ALBUM_FILE. The subfolder is appended after either branch, so it may not
        // exist yet; callers therefore run mkdirs on the result.
        if (flags == 2) {
            saveDirPath += "/TaobaoPic";
        }
        return saveDirPath;
    }

    public static String createImageFileName (Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        Random rd = new Random();
        String saveDirPath = getSaveDirectory(context, FileUtils2.ALBUM_FILE);
        if (saveDirPath == null) {
            return null;
        }
        File saveDir = new File(saveDirPath);
        if (!saveDir.exists()) {
            if (!saveDir.mkdirs()) {
                // On failure a toast is shown on the given context, so the call needs a thread
                // that can show a Toast.
                Toast.makeText(context, "文件保存失败", Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        Calendar cal = new GregorianCalendar();
        // The path takes the form dir/<yyyyMMdd>_<random int>.jpg, using today's date in the
        // default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String date = df.format(cal.getTime());
        String path;
        int rdCount = 15;
        File file;
        do {
            path = saveDirPath + "/" + date + "_" + (int)rd.nextLong() + ".jpg";
            file = new File(path);
            rdCount -= 1;
        } while (file.exists() && rdCount > 0);
        // Only the path is built; the file itself is not created here.
        return path;
    }

    public static BitmapFactory.Options getBitmapOptions(String file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BitmapFactory.Options)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Landroid/graphics/BitmapFactory$Options;", new Object[]{file});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill outWidth, outHeight and outMimeType without
        // returning a bitmap. An unreadable file leaves the sizes at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        return options;
    }

    public static int getRealScreenHeight(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/app/Activity;)I", new Object[]{activity})).intValue();
        }
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // getRealMetrics measures the full display including system bars, unlike the resource
        // DisplayMetrics that ScreenUtils uses.
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static final int getStatusBarHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("b.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        int result = 0;
        try {
            // Looks up the platform's own status_bar_height dimension by name. If it is absent (id
            // 0) or the lookup throws, 0 is returned.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable t) {
            //ignore
        }
        return result;
    }

    /**
     * 获取actionBarHeight
     * @param context 上下文
     * @return actionBarHeight
     */
    public static int getActionBarHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("c.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        int actionBarHeight = 0;

        TypedValue tv = new TypedValue();
        // actionBarSize is read only when the theme defines it; otherwise the result is 0.
        // getDimension converts the value to pixels, which the int cast truncates, and recycle
        // releases the TypedArray.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedArray actionbarSizeTypedArray = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
            actionbarSizeTypedArray.recycle();
        }
        return actionBarHeight;
    }

    /**
     * 显示软键盘
     */
    public static final void showKeyboard(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{v});
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested before showSoftInput because the keyboard is shown for the
            // focused view.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /** The window gives no state for the soft keyboard (the keyboard was not asked for or against). */
    public static boolean isSoftInputUnset(Activity activity) {
        // Masking keeps only the state bits and drops the adjust flags, so STATE_UNSPECIFIED
        // combined with an adjust flag still counts as unset.
        int state = activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        return state == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
    }

    /**
     * 隐藏软键盘
     */
    public static final void hideKeyboard(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;)V", new Object[]{v});
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Unlike showKeyboard, this leaves focus where it is.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
