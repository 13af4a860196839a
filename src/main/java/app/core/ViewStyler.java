/*
 * Applies a map of style attributes to an Android View: layout size, margins, padding, visibility,
 * alpha, minimum size, content gravity and a background drawable. Styles arrive either by name
 * through bind, which resolves the name through ConfigManager4 to an attribute map, or directly
 * through bindMap; both end in applyStyleToView. That method walks the map once. It applies simple
 * attributes at once and collects size, margin, padding, alignment and background parts into
 * locals, then applies layout, padding and the combined background after the loop, in that order.
 * Numeric alignment codes from 1 to 19 are turned into Gravity flags by toGravity and its two
 * helpers.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.stylekit.datatype.BackgroundColorSelector;
import com.tmall.stylekit.datatype.BorderSelector;
import com.tmall.stylekit.datatype.GradientColorVO;
import com.tmall.stylekit.datatype.MarginVO;
import com.tmall.stylekit.datatype.PaddingVO;

import java.util.HashMap;
import java.util.Map;

/**
 * Binder for View targets; both bind methods ignore targets of any other type.
 */
public class ViewStyler extends AttributeBinder {
    /**
     * Hook shared by every method here: when non-null, each method forwards its arguments to it,
     * returns its result if it has one, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Looks up a style by name under styleType and moduleName. The name is first mapped through
     * the module's string map, falling back to the name itself when the mapping is missing or
     * empty, and the resulting key then selects an attribute map. Nothing happens when that map is
     * absent or empty.
     */
    @Override
    public void bind(Object target, String styleType, String styleName, BindingContext bindingContext, String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ltb/esf;Ljava/lang/String;)V", new Object[]{this, target, styleType, styleName, bindingContext, moduleName});
        } else if (target instanceof View) {
            View view = (View) target;
            // the given style name may be an alias of the real style key
            String styleKey = ConfigManager4.getInstance().getStringMap(moduleName).get(styleName);
            if (TextUtils.isEmpty(styleKey)) {
                styleKey = styleName;
            }
            // The cast expects the stored item to be a HashMap; any other Map type would throw
            // ClassCastException here.
            HashMap<String, Object> map = (HashMap) ConfigManager4.getInstance().getItems(styleType, moduleName).get(styleKey);
            if (view != null && map != null && map.size() != 0) {
                applyStyleToView(view, map, bindingContext);
            }
        }
    }

    /**
     * Applies an attribute map directly, with no name lookup; a null or empty map leaves the view
     * unchanged.
     */
    @Override
    public void bindMap(Object target, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, target, attributes, bindingContext});
        } else if (target instanceof View) {
            View view = (View) target;
            if (view != null && attributes != null && attributes.size() != 0) {
                applyStyleToView(view, attributes, bindingContext);
            }
        }
    }

    /**
     * Keys are turned into numeric codes by ViewAttributes.getAttributeCode, and unknown codes
     * fall to the default case and are ignored. HashMap iteration order is unspecified, so when
     * two entries write the same local (e.g. codes 10006 and 10007 both set width), whichever
     * entry comes last wins.
     */
    public void applyStyleToView(View view, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, view, attributes, bindingContext});
        } else if (view == null || attributes == null || attributes.size() == 0) {
        } else {
            // Layout values gathered during the loop. A value of 0 means the attribute was not
            // given, and applyLayout then leaves that width, height or gravity unchanged.
            int width = 0;
            int height = 0;
            int cornerRadius = 0;
            int boxAlign = 0;
            MarginVO marginVO = null;
            PaddingVO paddingVO = null;
            // Created by the first background-related attribute and turned into one drawable after
            // the loop, so several attributes combine into a single background instead of each one
            // replacing the last.
            DrawableStyle drawableStyle = null;
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                String key = String.valueOf(entry.getKey());
                if (!TextUtils.isEmpty(key)) {
                    Object value = entry.getValue();
                    // Each entry is parsed in its own try. A bad value, such as "abc" for
                    // visibility or a non-JSONObject where a JSONObject is cast, is logged and
                    // skipped while the remaining entries still apply.
                    try {
                        switch (ViewAttributes.getAttributeCode(key)) {
                            case 10002: // visibility
                                // The value is parsed as an integer code, which applyVisibility
                                // maps to a visibility state.
                                applyVisibility(view, Integer.parseInt(value.toString()));
                                break;
                            case 10003: // background color per state
                                // Converts the JSON object into a BackgroundColorSelector bean
                                // that holds one color string per state: normal, selected,
                                // highlighted and disabled.
                                BackgroundColorSelector backgroundColorSelector = ConfigManager4.getInstance().toJavaBean((JSONObject) value, BackgroundColorSelector.class);
                                if (backgroundColorSelector != null) {
                                    if (drawableStyle == null) {
                                        drawableStyle = new DrawableStyle();
                                    }
                                    drawableStyle.setTopLeftRadius(StyleUtils.parseColor(backgroundColorSelector.backgroundNormalColor));
                                    drawableStyle.setBottomLeftRadius(StyleUtils.parseColor(backgroundColorSelector.backgroundSelectedColor));
                                    drawableStyle.setTopRightRadius(StyleUtils.parseColor(backgroundColorSelector.backgroundHighlightedColor));
                                    drawableStyle.setBottomRightRadius(StyleUtils.parseColor(backgroundColorSelector.backgroundDisabledColor));
                                    break;
                                } else {
                                    // A selector that converts to null changes nothing. Nothing
                                    // follows the switch in the loop body, so continue here has
                                    // the same effect as break.
                                    continue;
                                }
                            case 10004: // background color
                                if (drawableStyle == null) {
                                    drawableStyle = new DrawableStyle();
                                }
                                // Parsed by StyleUtils.parseColor and kept in the background
                                // style; it reaches the view only after the loop.
                                drawableStyle.setColor(StyleUtils.parseColor(value.toString()));
                                break;
                            case 10005: // background image
                                String imagePath = value.toString();
                                // Only a path starting with "@drawable/" is loaded through
                                // StyleUtils and set at once. A background built after the loop
                                // from other attributes then replaces it.
                                if (!imagePath.startsWith("@drawable/")) {
                                    if (ConfigManager4.getInstance().getConfigSource() != null) {
                                        ConfigManager4.getInstance().getConfigSource();
                                        value.toString();
                                    }
                                    break;
                                } else {
                                    applyBackground(view, StyleUtils.loadDrawable(imagePath));
                                    break;
                                }
                            case 10006:
                            case 10007:
                                // Sizes go through StyleUtils.parseSize and are applied only
                                // later, by applyLayout.
                                width = StyleUtils.parseSize(value.toString());
                                break;
                            case 10008:
                            case 10009:
                                height = StyleUtils.parseSize(value.toString());
                                break;
                            case 10010: // padding
                                // Padding and margin are stored as beans and applied after the
                                // loop; a later entry with the same code replaces an earlier one.
                                paddingVO = ConfigManager4.getInstance().toJavaBean((JSONObject) value, PaddingVO.class);
                                break;
                            case 10011:
                            case 10012: // margin
                                marginVO = ConfigManager4.getInstance().toJavaBean((JSONObject) value, MarginVO.class);
                                break;
                            case 10013:
                            case 10014: // corner radius
                                cornerRadius = StyleUtils.parseSize(value.toString());
                                // The local cornerRadius is kept even when it is zero or negative
                                // and is passed on to applyLayout; only a positive value creates
                                // or touches the background style.
                                if (cornerRadius > 0) {
                                    if (drawableStyle == null) {
                                        drawableStyle = new DrawableStyle();
                                    }
                                    drawableStyle.setWidth((float) cornerRadius);
                                    break;
                                } else {
                                    continue;
                                }
                            case 10015:
                            case 10016: // border color
                                if (drawableStyle == null) {
                                    drawableStyle = new DrawableStyle();
                                }
                                drawableStyle.setShape(StyleUtils.parseColor(value.toString()));
                                break;
                            case 10017: // border color per state
                                // Converts the JSON object into a BorderSelector bean that holds
                                // one border color string per state.
                                BorderSelector borderSelector = ConfigManager4.getInstance().toJavaBean((JSONObject) value, BorderSelector.class);
                                if (borderSelector != null) {
                                    if (drawableStyle == null) {
                                        drawableStyle = new DrawableStyle();
                                    }
                                    drawableStyle.setStrokeWidth(StyleUtils.parseColor(borderSelector.borderNormalColor));
                                    drawableStyle.setStrokeSelectedColor(StyleUtils.parseColor(borderSelector.borderSelectedColor));
                                    drawableStyle.setStrokeNormalColor(StyleUtils.parseColor(borderSelector.borderHighlightedColor));
                                    drawableStyle.setStrokeSelectedWidth(StyleUtils.parseColor(borderSelector.borderDisabledColor));
                                    break;
                                } else {
                                    continue;
                                }
                            case 10018: // border width
                                if (drawableStyle == null) {
                                    drawableStyle = new DrawableStyle();
                                }
                                drawableStyle.setAlpha((float) StyleUtils.parseSize(value.toString()));
                                break;
                            case 10019: // gradient
                                // The value is reparsed from its string form, so either a JSON
                                // string or an object whose string form is JSON works. The entry
                                // is skipped unless the object has a non-empty "colors" array.
                                JSONObject parseObject = JSONObject.parseObject(value.toString());
                                if (parseObject.containsKey("colors")) {
                                    JSONArray jSONArray = parseObject.getJSONArray("colors");
                                    if (!(jSONArray == null || jSONArray.size() == 0)) {
                                        GradientColorVO gradientColorVO = new GradientColorVO();
                                        int size = jSONArray.size();
                                        gradientColorVO.colors = new int[size];
                                        for (int index = 0; index < size; index++) {
                                            // Each color goes through Color.parseColor, so it must
                                            // be a format that method accepts, such as "#FF0000".
                                            // One bad color throws and drops the whole gradient
                                            // entry.
                                            gradientColorVO.colors[index] = Color.parseColor(jSONArray.get(index).toString());
                                        }
                                        // Without a "type" key, the VO keeps whatever type a new
                                        // GradientColorVO starts with.
                                        if (parseObject.containsKey("type")) {
                                            gradientColorVO.type = Integer.parseInt(parseObject.get("type").toString());
                                        }
                                        if (drawableStyle == null) {
                                            drawableStyle = new DrawableStyle();
                                        }
                                        drawableStyle.setGradient(gradientColorVO);
                                        break;
                                    } else {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                            case 10020: // alpha
                                // Alpha is applied at once as a float, e.g. "0.5" for half
                                // transparency.
                                view.setAlpha(Float.parseFloat(value.toString()));
                                break;
                            case 10021: // content alignment
                                // Kept as a numeric code and converted by toGravity only when
                                // applyLayout runs.
                                boxAlign = Integer.parseInt(value.toString());
                                break;
                            case 10210:
                                // Minimum sizes are set on the view itself, so the layout params
                                // set after the loop do not affect them.
                                view.setMinimumHeight(StyleUtils.parseSize(value.toString()));
                                break;
                            case 10211:
                                view.setMinimumWidth(StyleUtils.parseSize(value.toString()));
                                break;
                            default:
                                break;
                        }
                    } catch (Throwable th) {
                        BindingLogger.logError(th);
                    }
                }
            }
            // Runs after the loop so that every size, margin and alignment entry is known whatever
            // the map order; it runs even when none of them were given.
            applyLayout(view, width, height, cornerRadius, 0, boxAlign, marginVO);
            if (paddingVO != null) {
                applyPadding(view, paddingVO);
            }
            // The background is built last, from all collected background parts, using the view it
            // will be set on.
            if (drawableStyle != null) {
                applyBackground(view, drawableStyle.createDrawable(view));
            }
        }
    }

    /**
     * The code is not a View visibility constant: -1 gives INVISIBLE, 0 gives GONE, and any other
     * value, e.g. 1 or 5, gives VISIBLE.
     */
    private void applyVisibility(View view, int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;I)V", new Object[]{this, view, Integer.valueOf(visibility)});
            return;
        }
        switch (visibility) {
            case -1:
                view.setVisibility(View.INVISIBLE);
                return;
            case 0:
                view.setVisibility(View.GONE);
                return;
            default:
                view.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * Writes size, margins and content gravity into layout params of the type the parent expects:
     * LinearLayout, RelativeLayout, FrameLayout or ListView. It reuses the view's current params,
     * or creates WRAP_CONTENT ones when the view has none. With any other parent type nothing
     * changes. With no parent, params are built only when a margin is given.
     */
    private void applyLayout(View view, int width, int height, int cornerRadius, int weight, int boxAlign, MarginVO marginVO) {
        AbsListView.LayoutParams layoutParams;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;IIIIILcom/tmall/stylekit/datatype/MarginVO;)V", new Object[]{this, view, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(cornerRadius), Integer.valueOf(weight), Integer.valueOf(boxAlign), marginVO});
            return;
        }
        View parent = (View) view.getParent();
        // A positive size is enlarged by cornerRadius; e.g. width 100 with radius 8 becomes 108.
        // Negative sizes such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left as they are.
        if (width > 0) {
            width = (int) (((float) width) + ((float) cornerRadius));
        }
        if (height > 0) {
            height = (int) (((float) height) + ((float) cornerRadius));
        }
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (parent != null) {
            LinearLayout.LayoutParams layoutParams2;
            if (parent instanceof LinearLayout) {
                // The cast expects the existing params to already be LinearLayout.LayoutParams, as
                // a LinearLayout parent normally supplies.
                layoutParams2 = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams2 == null) {
                    layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Accepts positive pixel sizes and the -1 and -2 constants. A value of 0 (not
                // given) or one below -2 keeps the existing width; the same rule is used for
                // height and in every branch below.
                if (width >= -2 && width != 0) {
                    layoutParams2.width = width;
                }
                if (height >= -2 && height != 0) {
                    layoutParams2.height = height;
                }
                if (marginVO != null) {
                    layoutParams2.setMargins(StyleUtils.parseSize(marginVO.marginLeft), StyleUtils.parseSize(marginVO.marginTop), StyleUtils.parseSize(marginVO.marginRight), StyleUtils.parseSize(marginVO.marginBottom));
                }
                // A weight is set only when it is positive; otherwise the params keep their
                // existing weight.
                if (((float) weight) > 0.0f) {
                    layoutParams2.weight = (float) weight;
                }
                // Content gravity applies only when the styled view is itself a LinearLayout; for
                // any other view boxAlign has no effect.
                if (view instanceof LinearLayout && boxAlign != 0) {
                    ((LinearLayout) view).setGravity(toGravity(boxAlign));
                }
                // Setting the params back on the view makes it request a new layout with the new
                // values.
                view.setLayoutParams(layoutParams2);
            } else if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams3 == null) {
                    layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (width >= -2 && width != 0) {
                    layoutParams3.width = width;
                }
                if (height >= -2 && height != 0) {
                    layoutParams3.height = height;
                }
                if (view instanceof LinearLayout && boxAlign != 0) {
                    ((LinearLayout) view).setGravity(toGravity(boxAlign));
                }
                if (marginVO != null) {
                    layoutParams3.setMargins(StyleUtils.parseSize(marginVO.marginLeft), StyleUtils.parseSize(marginVO.marginTop), StyleUtils.parseSize(marginVO.marginRight), StyleUtils.parseSize(marginVO.marginBottom));
                }
                view.setLayoutParams(layoutParams3);
            } else if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams4 == null) {
                    layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (width >= -2 && width != 0) {
                    layoutParams4.width = width;
                }
                if (height >= -2 && height != 0) {
                    layoutParams4.height = height;
                }
                // FrameLayout children are always pinned to the top, replacing
                // any gravity they had.
                layoutParams4.gravity = Gravity.TOP;
                if (view instanceof LinearLayout && boxAlign != 0) {
                    ((LinearLayout) view).setGravity(toGravity(boxAlign));
                }
                if (marginVO != null) {
                    layoutParams4.setMargins(StyleUtils.parseSize(marginVO.marginLeft), StyleUtils.parseSize(marginVO.marginTop), StyleUtils.parseSize(marginVO.marginRight), StyleUtils.parseSize(marginVO.marginBottom));
                }
                view.setLayoutParams(layoutParams4);
            } else if (parent instanceof ListView) {
                // This branch sets no margins, because AbsListView.LayoutParams does not carry
                // them.
                layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (width >= -2 && width != 0) {
                    layoutParams.width = width;
                }
                if (height >= -2 && height != 0) {
                    layoutParams.height = height;
                }
                if (view instanceof LinearLayout && boxAlign != 0) {
                    ((LinearLayout) view).setGravity(toGravity(boxAlign));
                }
                view.setLayoutParams(layoutParams);
            }
        } else if (marginVO != null) {
            // With no parent yet, plain MarginLayoutParams are set on the view. Any failure in
            // this step is ignored silently.
            try {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (width >= -2 && width != 0) {
                    marginLayoutParams.width = width;
                }
                if (height >= -2 && height != 0) {
                    marginLayoutParams.height = height;
                }
                if (marginVO != null) {
                    marginLayoutParams.setMargins(StyleUtils.parseSize(marginVO.marginLeft), StyleUtils.parseSize(marginVO.marginTop), StyleUtils.parseSize(marginVO.marginRight), StyleUtils.parseSize(marginVO.marginBottom));
                }
                if (view instanceof LinearLayout && boxAlign != 0) {
                    ((LinearLayout) view).setGravity(toGravity(boxAlign));
                }
                view.setLayoutParams(marginLayoutParams);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Sets all four paddings at once, parsing each string with StyleUtils.parseSize; the only
     * caller passes a non-null bean.
     */
    private void applyPadding(View view, PaddingVO paddingVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/tmall/stylekit/datatype/PaddingVO;)V", new Object[]{this, view, paddingVO});
        } else {
            view.setPadding(StyleUtils.parseSize(paddingVO.paddingLeft), StyleUtils.parseSize(paddingVO.paddingTop), StyleUtils.parseSize(paddingVO.paddingRight), StyleUtils.parseSize(paddingVO.paddingBottom));
        }
    }

    /**
     * Codes 1 to 9 and 11 to 19 read as two 3x3 grids, row by row. The column picks LEFT (3) for
     * 1, 4, 7, 11, 14 and 17, CENTER_HORIZONTAL (1) for 2, 5, 8, 12, 15 and 18, and RIGHT (5) for
     * 3, 6, 9, 13, 16 and 19. The code 10, zero, negatives and values above 19 give 0.
     */
    public int toHorizontalGravity(int code) {
        int gravity = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            gravity = ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{this, Integer.valueOf(code)})).intValue();
        } else if (code <= 0 || code > 19) {
            gravity = 0;
        } else {
            switch (code) {
                case 3:
                case 6:
                case 9:
                case 13:
                case 16:
                case 19:
                    gravity = 5;
                    break;
                case 1:
                case 4:
                case 7:
                case 11:
                case 14:
                case 17:
                    gravity = 3;
                    break;
                case 2:
                case 5:
                case 8:
                case 12:
                case 15:
                case 18:
                    gravity = 1;
                    break;
            }
        }
        return gravity;
    }

    /**
     * Combines both axes with a bitwise OR. For example, code 5 gives 16 | 1 = 17, which is
     * Gravity.CENTER, and code 9 gives 80 | 5 = 85, which is BOTTOM with RIGHT. Code 10 gives 0.
     */
    public int toGravity(int code) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("b.(I)I", new Object[]{this, Integer.valueOf(code)})).intValue() : toVerticalGravity(code) | toHorizontalGravity(code);
    }

    /**
     * Picks the row of the same grids: 1 to 3 and 11 to 13 give TOP (48), 4 to 6 and 14 to 16 give
     * CENTER_VERTICAL (16), and 7 to 9 and 17 to 19 give BOTTOM (80). The code 10 and any code
     * outside 1 to 19 give 0.
     */
    public int toVerticalGravity(int code) {
        int gravity = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            gravity = ((Number) ipChange.ipc$dispatch("c.(I)I", new Object[]{this, Integer.valueOf(code)})).intValue();
        } else if (!(code <= 0 || code > 19)) {
            switch (code) {
                case 1:
                case 2:
                case 3:
                case 11:
                case 12:
                case 13:
                    gravity = 48;
                    break;
                case 4:
                case 5:
                case 6:
                case 14:
                case 15:
                case 16:
                    gravity = 16;
                    break;
                case 7:
                case 8:
                case 9:
                case 17:
                case 18:
                case 19:
                    gravity = 80;
                    break;
            }
        }
        return gravity;
    }

    /**
     * Uses setBackground from API 16 and the older setBackgroundDrawable below that level; a null
     * view or a null drawable leaves the view unchanged.
     */
    private static void applyBackground(View view, Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Landroid/graphics/drawable/Drawable;)V", new Object[]{view, drawable});
        } else if (view != null && drawable != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }
}
