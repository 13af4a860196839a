/*
 * Sets a LinearLayout's gravity and weight inside its parent and its own orientation from a style
 * map, then passes the whole map to the inherited ViewStyler styling. bind resolves the map
 * through ConfigManager4, where a string-map alias can replace the style name, and bindMap takes
 * the map as given. Both call applyAttributes only for a LinearLayout with a non-empty map. When
 * the static $ipChange hook is set, each method forwards to it instead.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LinearLayoutBinder extends ViewStyler {

    public static transient volatile IpChange $ipChange;

    @Override
    public void bind(Object target, String styleType, String styleName, BindingContext bindingContext, String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ltb/esf;Ljava/lang/String;)V", new Object[]{this, target, styleType, styleName, bindingContext, moduleName});
        } else if (target instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) target;
            if (linearLayout != null) {
                // A non-empty string-map entry for moduleName replaces styleName as the item name.
                String styleKey = styleName;
                String alias = ConfigManager4.getInstance().getStringMap(moduleName).get(styleName);
                if (!TextUtils.isEmpty(alias)) {
                    styleKey = alias;
                }
                // The cast assumes the entry under the resolved key is a HashMap; a missing key or
                // an empty map leaves the layout untouched.
                HashMap<String, Object> attributes = (HashMap) ConfigManager4.getInstance().getItems(styleType, moduleName).get(styleKey);
                if (attributes != null && attributes.size() != 0) {
                    applyAttributes(linearLayout, attributes, bindingContext);
                }
            }
        }
    }

    @Override
    public void bindMap(Object target, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, target, attributes, bindingContext});
        } else if (target instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) target;
            if (linearLayout != null && attributes != null && attributes.size() != 0) {
                applyAttributes(linearLayout, attributes, bindingContext);
            }
        }
    }

    /**
     * Handles each entry on its own and passes over unknown codes and empty keys; the base styling
     * runs after the loop.
     */
    public void applyAttributes(LinearLayout linearLayout, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/LinearLayout;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, linearLayout, attributes, bindingContext});
        } else if (linearLayout != null && attributes != null && attributes.size() != 0) {
            Iterator<Map.Entry<String, Object>> it = attributes.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, Object> next = it.next();
                // Concatenation turns a null key into "null", which is non-empty, so only an
                // empty-string key is skipped.
                String key = "" + next.getKey();
                if (!TextUtils.isEmpty(key)) {
                    Object value = next.getValue();
                    try {
                        // This switch ends its cases with break where the other binders use
                        // continue, but the effect is the same: one action per entry, then the
                        // next entry.
                        switch (ViewAttributes.getAttributeCode(key)) {
                            case 10352:
                                // These params belong to the parent's layout. If the parent is not
                                // a LinearLayout, the cast throws a ClassCastException, which is
                                // logged; a view with no params yet is skipped.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                                if (layoutParams != null) {
                                    layoutParams.gravity = Integer.parseInt(value.toString());
                                    // Passing the params back through setLayoutParams requests a
                                    // new layout, which a bare field write would not do.
                                    linearLayout.setLayoutParams(layoutParams);
                                    break;
                                } else {
                                    break;
                                }
                            case 10353:
                                // The same parent-params rules apply here: a parent that is not a
                                // LinearLayout makes the cast fail and get logged, and null params
                                // are skipped.
                                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                                if (layoutParams2 != null) {
                                    // Weight is parsed as a float, so fractional values such as
                                    // "0.5" apply.
                                    layoutParams2.weight = Float.parseFloat(value.toString());
                                    linearLayout.setLayoutParams(layoutParams2);
                                    break;
                                } else {
                                    break;
                                }
                            case 10354:
                                // Any nonzero value, including negatives, selects VERTICAL;
                                // only 0 selects HORIZONTAL.
                                if (Integer.parseInt(value.toString()) != 0) {
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                    break;
                                } else {
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    break;
                                }
                        }
                    } catch (Throwable th) {
                        // A bad value, such as "left" where an integer is parsed, is logged here,
                        // and the loop goes on with the next entry.
                        BindingLogger.logError(th);
                    }
                }
            }
            // The base styling receives the whole map, including the entries handled above, and a
            // null context.
            super.applyStyleToView(linearLayout, attributes, null);
        }
    }

    /**
     * Routes a super-call request from the $ipChange hook to super$applyStyleToView, matched by
     * the hash of its signature string; any other string throws InstantReloadException.
     */
    public static Object ipc$super(LinearLayoutBinder linearLayoutBinder, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case -692369663:
                linearLayoutBinder.super$applyStyleToView((View) objArr[0], (HashMap) objArr[1], (BindingContext) objArr[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/esn"));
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
