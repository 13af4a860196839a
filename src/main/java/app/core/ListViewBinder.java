/*
 * Applies ListView attributes from a style map, then passes the whole map to the inherited
 * ViewStyler styling. The attributes cover the cache color hint, divider height, fading edges,
 * scroll bars and their style, fast scroll, stack-from-bottom, scrollbar fading, the scrolling
 * cache and the selector color. bind resolves the map through ConfigManager4, where a string-map
 * alias can stand in for the style name, and bindMap takes the map as given. Both call
 * applyAttributes only for a ListView with a non-empty map. Integer modes go through three private
 * helpers that turn them into platform settings. When the static $ipChange hook is set, each
 * method forwards to it instead.
 */
package app.core;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ListViewBinder extends ViewStyler {

    public static transient volatile IpChange $ipChange;

    @Override
    public void bind(Object target, String styleType, String styleName, BindingContext bindingContext, String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ltb/esf;Ljava/lang/String;)V", new Object[]{this, target, styleType, styleName, bindingContext, moduleName});
        } else if (target instanceof ListView) {
            ListView listView = (ListView) target;
            if (listView != null) {
                // A non-empty string-map entry for moduleName replaces styleName as the item name.
                String styleKey = styleName;
                String alias = ConfigManager4.getInstance().getStringMap(moduleName).get(styleName);
                if (!TextUtils.isEmpty(alias)) {
                    styleKey = alias;
                }
                // The cast assumes the entry under the resolved key is a HashMap; a missing key or
                // an empty map leaves the list untouched.
                HashMap<String, Object> attributes = (HashMap) ConfigManager4.getInstance().getItems(styleType, moduleName).get(styleKey);
                if (attributes != null && attributes.size() != 0) {
                    applyAttributes(listView, attributes, bindingContext);
                }
            }
        }
    }

    @Override
    public void bindMap(Object target, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, target, attributes, bindingContext});
        } else if (target instanceof ListView) {
            ListView listView = (ListView) target;
            if (listView != null && attributes != null && attributes.size() != 0) {
                applyAttributes(listView, attributes, bindingContext);
            }
        }
    }

    /**
     * Handles entries one at a time, logs any failure per entry and skips unknown codes; after the
     * loop the base styling runs once.
     */
    public void applyAttributes(ListView listView, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ListView;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, listView, attributes, bindingContext});
        } else if (listView != null && attributes != null && attributes.size() != 0) {
            Iterator<Map.Entry<String, Object>> it = attributes.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, Object> next = it.next();
                // A null key becomes "null" and is still looked up; only an empty-string key is
                // skipped.
                String key = "" + next.getKey();
                if (!TextUtils.isEmpty(key)) {
                    Object value = next.getValue();
                    try {
                        switch (ViewAttributes.getAttributeCode(key)) {
                            case 10452:
                                // String.valueOf turns a null value into "null" instead of
                                // throwing, so parseColor receives that text.
                                listView.setCacheColorHint(StyleUtils.parseColor(String.valueOf(value)));
                                continue;
                            case 10453:
                                // The integer goes straight to setDividerHeight, which takes
                                // pixels, so "2" means 2 pixels with no density scaling here.
                                listView.setDividerHeight(Integer.parseInt(value.toString()));
                                continue;
                            // This code and any unknown code leave the list unchanged.
                            case 10454:
                            default:
                                continue;
                            case 10455:
                                setFadingEdges(listView, Integer.parseInt(value.toString()));
                                continue;
                            case 10456:
                                setScrollBars(listView, Integer.parseInt(value.toString()));
                                continue;
                            case 10457:
                                // The cast needs a real Boolean object. A string such as "true"
                                // throws ClassCastException, which is only logged; the same holds
                                // for the other Boolean casts below.
                                listView.setFastScrollEnabled((Boolean) value);
                                continue;
                            case 10458:
                                setScrollBarStyle(listView, Integer.parseInt(value.toString()));
                                continue;
                            case 10459:
                                listView.setStackFromBottom((Boolean) value);
                                continue;
                            case 10460:
                                listView.setScrollbarFadingEnabled((Boolean) value);
                                continue;
                            case 10461:
                                listView.setScrollingCacheEnabled((Boolean) value);
                                continue;
                            case 10462:
                                // The selector becomes one flat ColorDrawable, so pressed, focused
                                // and normal states all show the same color.
                                listView.setSelector(new ColorDrawable(StyleUtils.parseColor(String.valueOf(value))));
                                continue;
                        }
                    } catch (Throwable th) {
                        // Any exception from one entry is logged here, and the loop goes on with
                        // the next entry.
                        BindingLogger.logError(th);
                    }
                }
            }
            // The base styling receives the whole map, including the entries handled above, and a
            // null context.
            super.applyStyleToView(listView, attributes, null);
        }
    }

    /**
     * Mode 1 enables only the vertical fading edge, 2 only the horizontal, and 3 both; 0 or any
     * other value disables both.
     */
    private void setFadingEdges(ListView listView, int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ListView;I)V", new Object[]{this, listView, new Integer(mode)});
            return;
        }
        switch (mode) {
            case 1:
                listView.setHorizontalFadingEdgeEnabled(false);
                listView.setVerticalFadingEdgeEnabled(true);
                return;
            case 2:
                listView.setHorizontalFadingEdgeEnabled(true);
                listView.setVerticalFadingEdgeEnabled(false);
                return;
            case 3:
                listView.setHorizontalFadingEdgeEnabled(true);
                listView.setVerticalFadingEdgeEnabled(true);
                return;
            default:
                listView.setHorizontalFadingEdgeEnabled(false);
                listView.setVerticalFadingEdgeEnabled(false);
                return;
        }
    }

    /**
     * Mode 1 shows only the vertical scroll bar and 2 only the horizontal; no value enables both,
     * and any other value hides both.
     */
    private void setScrollBars(ListView listView, int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/widget/ListView;I)V", new Object[]{this, listView, new Integer(mode)});
            return;
        }
        switch (mode) {
            case 1:
                listView.setHorizontalScrollBarEnabled(false);
                listView.setVerticalScrollBarEnabled(true);
                return;
            case 2:
                listView.setHorizontalScrollBarEnabled(true);
                listView.setVerticalScrollBarEnabled(false);
                return;
            default:
                listView.setHorizontalScrollBarEnabled(false);
                listView.setVerticalScrollBarEnabled(false);
                return;
        }
    }

    /**
     * Values 1, 2 and 3 map to the three other styles below; any other value gives SCROLLBARS_INSIDE_OVERLAY.
     */
    private void setScrollBarStyle(ListView listView, int style) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Landroid/widget/ListView;I)V", new Object[]{this, listView, new Integer(style)});
            return;
        }
        switch (style) {
            case 1:
                listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                return;
            case 2:
                listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                return;
            case 3:
                listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
                return;
            default:
                listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                return;
        }
    }

    /**
     * Routes a super-call request from the $ipChange hook to super$applyStyleToView, matched by
     * the hash of its signature string; any other string throws InstantReloadException.
     */
    public static Object ipc$super(ListViewBinder listViewBinder, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case -692369663:
                listViewBinder.super$applyStyleToView((View) objArr[0], (HashMap) objArr[1], (BindingContext) objArr[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/eso"));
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
