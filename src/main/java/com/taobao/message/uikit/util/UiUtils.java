package com.taobao.message.uikit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.chatinput.view.KeyBoardPanelSwitch;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * View helpers of the message screens: colours, icon-font glyphs as pictures, image urls, double
 * taps and touches that leave a view.
 */
public class UiUtils {

    private static float density = 1f;
    private static long lastClickTime;

    /** Reads the screen density once, early (MsgCenterRes's preload). */
    public static void init() {
        density = Env.getApplication().getResources().getDisplayMetrics().density;
    }

    /** The soft keyboard's height as last measured (KeyBoardPanelSwitch), 260dp before one was. */
    public static int getKeyBoardHeight() {
        int height = KeyBoardPanelSwitch.SOFT_KEYBOARD_HEIGHT;
        return height > 0 ? height : DisplayUtil.dip2px(260);
    }

    public static int getColor(int colorRes) {
        return Env.getApplication().getResources().getColor(colorRes);
    }

    /** The glyph (an icon-font character) drawn in the colour, sizeDp high, as a picture. */
    public static BitmapDrawable getIconFont(Context context, int color, int sizeDp, String glyph) {
        float scale = context.getResources().getDisplayMetrics().density;
        int size = Math.max(1, (int) (sizeDp * scale));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        if (!TextUtils.isEmpty(glyph)) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            new Canvas(bitmap).drawText(glyph, size / 2f, (size - fm.ascent - fm.descent) / 2f, paint);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Shows the url in the view; false when there is no url to show. */
    public static boolean setImageUrl(TUrlImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return false;
        }
        view.setImageUrl(url);
        return true;
    }

    /** Shows the url, with the placeholder while it loads and the error picture when it fails. */
    public static boolean setImageUrl(TUrlImageView view, String url, int placeholderRes, int errorRes) {
        if (view == null) {
            return false;
        }
        view.setPlaceHoldImageResId(placeholderRes);
        view.setErrorImageResId(errorRes);
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholderRes);
            return false;
        }
        view.setImageUrl(url);
        return true;
    }

    /** As above; the flag the group member list passes (false) changes nothing here. */
    public static boolean setImageUrl(TUrlImageView view, String url, boolean flag, int placeholderRes, int errorRes) {
        return setImageUrl(view, url, placeholderRes, errorRes);
    }

    /** A second tap within 800 ms of the last accepted one (as NavigationBar counts taps). */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(800);
    }

    public static synchronized boolean isFastDoubleClick(long intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Whether the touch at (x, y) left a view of that size by more than the slack (in dp) on either side. */
    public static boolean isTouchOutOfRange(int x, int y, int width, int height, int slackXDp, int slackYDp) {
        int slackX = (int) (slackXDp * density);
        int slackY = (int) (slackYDp * density);
        return x < -slackX || x > width + slackX || y < -slackY || y > height + slackY;
    }
}
