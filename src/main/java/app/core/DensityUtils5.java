package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Density, screen and resource helpers: dp to px, the screen and a view's width, a resource id from
 * an "@type/name" reference and a bitmap from an "assets/..." path.
 */
public class DensityUtils5 {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getViewWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /** "@drawable/icon" gives the id of drawable "icon" in the app's package, 0 when there is none. */
    public static int getResourceId(Context context, String reference) {
        if (reference == null || !reference.startsWith("@") || reference.indexOf('/') < 0) {
            return 0;
        }
        int slash = reference.indexOf('/');
        String type = reference.substring(1, slash);
        String name = reference.substring(slash + 1);
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Decodes the bitmap at an "assets/..." path from the app's assets, null when it can't be read. */
    public static Bitmap loadBitmap(Context context, String path) {
        String assetPath = path.startsWith("assets/") ? path.substring("assets/".length()) : path;
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
