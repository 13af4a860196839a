package app.media;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Binds the cart's views to their visual styles by name: the namespace's styles registered in
 * {@link VisualStyleManager} ("textColor", "backgroundColor", "fontSize") are applied to the view;
 * a view whose namespace holds no style keeps its own look.
 */
public class ViewIdBinder {

    public static String getStyleValue(String namespace, String style) {
        return VisualStyleManager.getInstance().getStyleValue(namespace, style);
    }

    public static void bind(View view, String namespace) {
        if (view == null || namespace == null) {
            return;
        }
        VisualStyleManager styles = VisualStyleManager.getInstance();
        if (getStyleValue(namespace, "backgroundColor") != null) {
            view.setBackgroundColor(styles.getColor(namespace, "backgroundColor", 0));
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (getStyleValue(namespace, "textColor") != null) {
                textView.setTextColor(styles.getColor(namespace, "textColor", 0));
            }
            String fontSize = getStyleValue(namespace, "fontSize");
            if (!TextUtils.isEmpty(fontSize)) {
                try {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(fontSize));
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    public static void bindViewId(View view, String namespace) {
        bind(view, namespace);
    }

    public static void bindStyle(View view, String namespace) {
        bind(view, namespace);
    }

    public static void applyStyle(View view, String namespace) {
        bind(view, namespace);
    }
}
