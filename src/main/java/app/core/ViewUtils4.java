/*
 * Android view helpers for size conversion, layout sizing, text updates and touch areas. Most
 * return 0 or null, or do nothing, on a null context or view. getActionBarSize keeps the resolved
 * size in static state shared by all callers. expandTouchArea defers its work to the parent's
 * message queue, so it runs after the call returns.
 */
package app.core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * view工具类
 */
public class ViewUtils4 {
    public static transient volatile IpChange $ipChange;
    /**
     * Zero means not yet resolved, so a size that resolves to 0 is looked up again on every call.
     */
    private static int cachedActionBarSize = 0;
    /**
     * Scratch buffer reused by each getActionBarSize resolution instead of allocating one per
     * call.
     */
    private static TypedValue typedValue = new TypedValue();

    public static int getScreenWidth(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        } else if (context == null) {
            return 0;
        } else {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    public static int dpToPx(Context context, float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dp)})).intValue();
        } else if (context == null) {
            return 0;
        } else {
            // Truncates toward zero, e.g. 7dp at density 1.5 gives 10.5 and so 10 px.
            return (int) (context.getResources().getDisplayMetrics().density * dp);
        }
    }

    /**
     * ratio is read as {width, height}. width is the target width, with 0 meaning "use the view width,
     * then the screen width".
     */
    public static void adjustHeightByRatio(View view, int width, int[] ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;I[I)V", new Object[]{view, new Integer(width), ratio});
        } else if (view != null && ratio != null && ratio.length > 0 && ratio[0] != 0) {
            // Width fallback order is the given width, then the view's measured width, then the
            // screen width; the view width is 0 before layout.
            if (width == 0) {
                width = view.getWidth();
            }
            if (width == 0) {
                width = view.getResources().getDisplayMetrics().widthPixels;
            }
            if (width > 0) {
                // Integer division, e.g. ratio {16, 9} at width 720 gives 9*720/16 = 405.
                int height = (ratio[1] * width) / ratio[0];
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Layout params are reapplied only when the height differs, which avoids a
                // needless relayout request.
                if (layoutParams.height != height) {
                    layoutParams.height = height;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public static String trimTrailingZeros(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{value});
        } else if (value == null || value.indexOf(".") <= 0) {
            return value;
        } else {
            // First strips trailing zeros, then any dot left at the end, e.g. "1.500" gives "1.5"
            // and "2.00" gives "2".
            return value.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
    }

    public static void setTextIfChanged(TextView textView, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/TextView;Ljava/lang/String;)V", new Object[]{textView, text});
        } else if (textView != null) {
            String shownText = textView.getText().toString();
            // Empty or null text is always applied so the view is cleared; other text is set only
            // when it differs from what is shown.
            if (TextUtils.isEmpty(text)) {
                textView.setText(text);
            } else if (!text.equals(shownText)) {
                textView.setText(text);
            }
        }
    }

    public static int getActionBarSize(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        } else if (cachedActionBarSize != 0) {
            return cachedActionBarSize;
        } else {
            if (context != null) {
                // Resolves the theme's actionBarSize attribute and converts that dimension to
                // pixels with the display metrics.
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
                cachedActionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
            }
            return cachedActionBarSize;
        }
    }

    public static Rect measureTextRect(Paint paint, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Rect) ipChange.ipc$dispatch("a.(Landroid/graphics/Paint;Ljava/lang/String;)Landroid/graphics/Rect;", new Object[]{paint, text});
        } else if (paint == null || TextUtils.isEmpty(text)) {
            return null;
        } else {
            Rect rect = new Rect();
            // Bounds of the drawn glyphs are relative to the baseline origin, so top is usually
            // negative.
            paint.getTextBounds(text, 0, text.length(), rect);
            return rect;
        }
    }

    public static void expandTouchArea(final Context context, final View view, final int marginDp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;I)V", new Object[]{context, view, new Integer(marginDp)});
            return;
        }
        // The view must already be attached to a parent View, and that parent receives the
        // delegate.
        final View parent = (View) view.getParent();
        // The posted code runs only when the parent's queue processes it, after layout, so
        // getHitRect reports the view's real position.
        parent.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                Rect rect = new Rect();
                view.getHitRect(rect);
                // Grows the hit rect by the margin on every side, e.g. 10dp at density 3 adds 30
                // px each way.
                int dpToPx = ViewUtils4.dpToPx(context, (float) marginDp);
                rect.top -= dpToPx;
                rect.bottom += dpToPx;
                rect.left -= dpToPx;
                rect.right += dpToPx;
                // A parent holds one TouchDelegate, so this replaces any delegate set earlier for
                // a sibling.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
