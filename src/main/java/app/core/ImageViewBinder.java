/*
 * Applies ImageView attributes from a style map, then passes the whole map to the inherited
 * ViewStyler styling. The attributes cover bounds adjustment, maximum size, scale type, image
 * source or color, tint and content description. bind finds the map in ConfigManager4 by style
 * type and module, and bindMap takes it as given; both call applyAttributes only for an ImageView
 * with a non-empty map. ImageButtonBinder reaches the same logic through its super call. When the
 * static $ipChange hook is set, each method yields to it.
 */
package app.core;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageViewBinder extends ViewStyler {

    public static transient volatile IpChange $ipChange;

    @Override
    public void bind(Object target, String styleType, String styleName, BindingContext bindingContext, String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ltb/esf;Ljava/lang/String;)V", new Object[]{this, target, styleType, styleName, bindingContext, moduleName});
        } else if (target instanceof ImageView) {
            ImageView imageView = (ImageView) target;
            if (imageView != null) {
                // A non-empty string-map entry for moduleName replaces styleName as the item name used for
                // the lookup below.
                String styleKey = styleName;
                String mappedKey = ConfigManager4.getInstance().getStringMap(moduleName).get(styleName);
                if (!TextUtils.isEmpty(mappedKey)) {
                    styleKey = mappedKey;
                }
                // The cast assumes the entry under the resolved key is a HashMap; a missing key
                // gives null, and the view is left alone.
                HashMap<String, Object> attributes = (HashMap) ConfigManager4.getInstance().getItems(styleType, moduleName).get(styleKey);
                if (attributes != null && attributes.size() != 0) {
                    applyAttributes(imageView, attributes, bindingContext);
                }
            }
        }
    }

    /**
     * Walks the map one entry at a time: the key becomes an attribute code, a matching code
     * changes the view, and any other code is passed over. Failures are logged per entry, and the
     * base styling runs once at the end.
     */
    public void applyAttributes(ImageView imageView, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, imageView, attributes, bindingContext});
        } else if (imageView != null && attributes != null && attributes.size() != 0) {
            Iterator<Map.Entry<String, Object>> it = attributes.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, Object> next = it.next();
                // A null key becomes "null" and is processed; only an empty-string key is
                // skipped.
                String key = "" + next.getKey();
                if (!TextUtils.isEmpty(key)) {
                    Object value = next.getValue();
                    try {
                        // An exception from one entry is logged and the other entries still run.
                        // Examples are a NumberFormatException when the scale type is "fit" and a
                        // null value reaching toString().
                        switch (ViewAttributes.getAttributeCode(key)) {
                            case ViewAttributes.T_ADJUST_VIEW_BOUNDS:
                                imageView.setAdjustViewBounds(Boolean.parseBoolean(value.toString()));
                                continue;
                            case ViewAttributes.T_MAX_HEIGHT:
                                imageView.setMaxHeight(StyleUtils.toPixels(value.toString()));
                                continue;
                            case ViewAttributes.T_MAX_WIDTH:
                                imageView.setMaxWidth(StyleUtils.toPixels(value.toString()));
                                continue;
                            case ViewAttributes.T_SCALE_TYPE:
                                // The value must be an integer string; setScaleType maps the
                                // number to a ScaleType.
                                setScaleType(imageView, Integer.parseInt(value.toString()));
                                continue;
                            case ViewAttributes.T_IMAGE_SOURCE:
                            case ViewAttributes.T_IMAGE:
                                String imageValue = value.toString();
                                // Color prefixes are tested first, so "#FF0000" or "@color/red"
                                // becomes a solid ColorDrawable. Only values without a color
                                // prefix are checked for "@drawable/".
                                if (!imageValue.startsWith("#") && !imageValue.startsWith("@color/")) {
                                    if (imageValue.startsWith("@drawable/")) {
                                        imageView.setImageDrawable(StyleUtils.getDrawable(imageValue));
                                    } else if (ConfigManager4.getInstance().getConfigSource() != null) {
                                        ConfigManager4.getInstance().getConfigSource();
                                    }
                                } else {
                                    imageView.setImageDrawable(new ColorDrawable(StyleUtils.parseColor(imageValue)));
                                }
                                continue;
                            case ViewAttributes.T_TINT:
                                // setColorFilter with a single color uses the platform default
                                // SRC_ATOP mode, which tints the drawn image.
                                imageView.setColorFilter(StyleUtils.parseColor(value.toString()));
                                continue;
                            case ViewAttributes.T_CONTENT_DESCRIPTION:
                                imageView.setContentDescription(value.toString());
                                continue;
                        }
                    } catch (Throwable th) {
                        BindingLogger.logError(th);
                    }
                } else {
                    // An empty key is skipped; later entries and the base styling still apply.
                    continue;
                }
            }
            // The base styling receives the whole map, including the entries handled above, and a
            // null context.
            super.applyStyleToView(imageView, attributes, null);
        }
    }

    @Override
    public void bindMap(Object target, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, target, attributes, bindingContext});
        } else if (target instanceof ImageView) {
            ImageView imageView = (ImageView) target;
            if (imageView != null && attributes != null && attributes.size() != 0) {
                applyAttributes(imageView, attributes, bindingContext);
            }
        }
    }

    /**
     * Negative values leave the scale type unchanged. Values 1 to 6 choose FIT_XY, FIT_START,
     * FIT_CENTER, FIT_END, CENTER and CENTER_CROP in that order, while 0 and any value above 6
     * give CENTER_INSIDE, so 7 acts like 0.
     */
    private void setScaleType(ImageView imageView, int scaleType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;I)V", new Object[]{this, imageView, new Integer(scaleType)});
        } else if (scaleType >= 0) {
            switch (scaleType) {
                case 0:
                default:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    return;
                case 1:
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    return;
                case 2:
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    return;
                case 3:
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    return;
                case 4:
                    imageView.setScaleType(ImageView.ScaleType.FIT_END);
                    return;
                case 5:
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    return;
                case 6:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return;
            }
        }
    }

    /**
     * Routes a super-call request from the $ipChange hook to super$applyStyleToView, matched by
     * the hash of its signature string; any other string throws InstantReloadException.
     */
    public static Object ipc$super(ImageViewBinder imageViewBinder, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case -692369663:
                imageViewBinder.super$applyStyleToView((View) objArr[0], (HashMap) objArr[1], (BindingContext) objArr[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/esm"));
        }
    }

    /**
     * Lets the static ipc$super reach the inherited applyStyleToView, which it cannot call through
     * super.
     */
    private void super$applyStyleToView(View view, HashMap hashMap, BindingContext bindingContext) {
        super.applyStyleToView(view, hashMap, bindingContext);
    }
}
