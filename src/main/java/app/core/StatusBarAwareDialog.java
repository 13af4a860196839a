/*
 * Dialog whose window layout is set through a chain of overloads that all end in
 * applyWindowParams. That method applies size, gravity and offset, then shrinks the window height
 * by the status bar.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarAwareDialog extends Dialog {

    public StatusBarAwareDialog(@NonNull Context context) {
        super(context);
    }

    public StatusBarAwareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 默认 Dialog 的大小是全屏，配置 gravity 为居中
     */
    public void applyDefaultLayout() {
        applyLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /**
     * 按给定宽高和 gravity 配置 Dialog，不做偏移
     */
    public void applyLayout(int width, int height, int gravity) {
        applyLayoutWithOffset(width, height, gravity, 0, 0);
    }

    /**
     * 按给定宽高、gravity 和偏移配置 Dialog
     */
    public void applyLayoutWithOffset(int width, int height, int gravity, int x, int y) {
        applyWindowParams(width, height, gravity, x, y);
    }

    /**
     * 设置窗口参数，并把窗口高度设为屏幕高度减去状态栏高度
     */
    private void applyWindowParams(int width, int height, int gravity, int x, int y) {
        // 位置
        final Window window = getWindow();
        // The attributes are edited in place and written back with setAttributes so the window
        // picks them up.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;
        params.height = height;
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        params.dimAmount = 0;
        params.x = x;
        params.y = y;
        window.setAttributes(params);

        // 内容区域所占区域
        final int totalHeight = getDisplayHeight(getContext());
        int statusBarHeight = getStatusBarHeight(getContext());
        final int windowHeight = totalHeight - statusBarHeight;
        // The resize happens only when all three values are positive; for a 1920-pixel display and
        // a 72-pixel status bar the window becomes 1848 high. It then also forces the width to
        // MATCH_PARENT, replacing the width passed in.
        if (!(totalHeight <= 0 || statusBarHeight <= 0 || windowHeight <= 0)) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
        }
    }

    private int getDisplayHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; when it is not found the
        // result stays 0, which skips the resize above.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

}
