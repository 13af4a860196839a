package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The picture publisher's file and screen helpers: where edited and captured pictures are written,
 * the screen's and bars' heights, and the soft keyboard.
 */
public class ImageFileUtils {
    private static final String DIR_NAME = "publisher";

    /**
     * A new, not yet existing jpg path in the app's picture folder, named by the time; null when
     * no folder can be made (no usable storage).
     */
    public static String createDatedJpgPath(Context context) {
        File dir = pictureDir(context);
        if (dir == null) {
            return null;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, "IMG_" + name + ".jpg").getAbsolutePath();
    }

    /** Writes the bitmap to a new file of the picture folder; its path, or null when writing fails. */
    public static String saveBitmap(Bitmap bitmap, Context context, Bitmap.CompressFormat format, int quality) {
        String path = createDatedJpgPath(context);
        if (bitmap == null || path == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture's size read from its header (outWidth, outHeight); null when it is no picture. */
    public static BitmapFactory.Options decodeImageBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** The theme's action bar height, 0 when the theme gives none. */
    public static int getActionBarHeight(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return array.getDimensionPixelSize(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils2.getStatusBarHeight(context);
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            ScreenUtils2.hideKeyboard(view);
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            ScreenUtils2.showKeyboard(view);
        }
    }

    private static File pictureDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, DIR_NAME);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
