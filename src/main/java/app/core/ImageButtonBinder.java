/*
 * Styles ImageButton targets by reusing the image-view attribute handling of its parent and adds
 * no attribute keys of its own. bind resolves the style map through ConfigManager4, where a
 * string-map alias can stand in for the style name, and bindMap takes the map as given. Both reach
 * applyAttributes only for an ImageButton with a non-empty map, and that method delegates to the
 * inherited ImageView logic. When the static $ipChange hook is set, it takes over every call.
 */
package app.core;

import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class ImageButtonBinder extends ImageViewBinder {

    public static transient volatile IpChange $ipChange;

    @Override
    public void bind(Object target, String styleType, String styleName, BindingContext bindingContext, String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ltb/esf;Ljava/lang/String;)V", new Object[]{this, target, styleType, styleName, bindingContext, moduleName});
        } else if (target instanceof ImageButton) {
            ImageButton imageButton = (ImageButton) target;
            if (imageButton != null) {
                String styleKey = styleName;
                String mappedKey = ConfigManager4.getInstance().getStringMap(moduleName).get(styleName);
                if (!TextUtils.isEmpty(mappedKey)) {
                    styleKey = mappedKey;
                }
                HashMap<String, Object> attributes = (HashMap) ConfigManager4.getInstance().getItems(styleType, moduleName).get(styleKey);
                if (attributes != null && attributes.size() != 0) {
                    // Because the argument is typed ImageButton, overload resolution picks this
                    // class's applyAttributes(ImageButton, ...) and not the inherited ImageView
                    // version.
                    applyAttributes(imageButton, attributes, bindingContext);
                }
            }
        }
    }

    @Override
    public void bindMap(Object target, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, target, attributes, bindingContext});
        } else if (target instanceof ImageButton) {
            ImageButton imageButton = (ImageButton) target;
            if (imageButton != null && attributes != null && attributes.size() != 0) {
                applyAttributes(imageButton, attributes, bindingContext);
            }
        }
    }

    /**
     * Overloads rather than overrides the parent's applyAttributes, since the first parameter type
     * differs.
     */
    public void applyAttributes(ImageButton imageButton, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageButton;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, imageButton, attributes, bindingContext});
        } else if (imageButton != null && attributes != null && attributes.size() != 0) {
            // The cast gives null the BindingContext type, so the call resolves to the parent's
            // ImageView overload. That overload handles the image attributes and then the base
            // styling; the incoming context is not passed on.
            super.applyAttributes(imageButton, attributes, (BindingContext) null);
        }
    }

    /**
     * Routes a super-call request from the $ipChange hook to super$applyAttributes, matched by the
     * hash of its signature string; any other string throws InstantReloadException.
     */
    public static Object ipc$super(ImageButtonBinder imageButtonBinder, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case -714772151:
                imageButtonBinder.super$applyAttributes((ImageView) objArr[0], (HashMap) objArr[1], (BindingContext) objArr[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/esl"));
        }
    }

    /**
     * Lets the static ipc$super reach the inherited applyAttributes, which it cannot call through
     * super.
     */
    private void super$applyAttributes(ImageView imageView, HashMap hashMap, BindingContext bindingContext) {
        super.applyAttributes(imageView, hashMap, bindingContext);
    }
}
