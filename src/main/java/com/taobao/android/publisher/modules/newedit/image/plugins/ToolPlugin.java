/*
 * Base for toolbar item plugins, each of which shows an icon and a caption taken from its
 * PluginInfo and can be greyed out. The container passes in a JSON params object through
 * setParams, and getLayoutParams later reads it to size the item. onCreate runs the base setup and
 * then binds the icon and text views. setItemEnabled switches the icon between its plain and
 * tinted forms and recolors the caption, so it depends on onCreate having set iconView and
 * descView first.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.android.publisher.sdk.framework.container.PluginInfo;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class ToolPlugin extends BasePlugin {
    public static transient volatile IpChange $ipChange;
    public static String pageChangeEvent = "page_change";
    /**
     * Kept as given, including null. Only the widthOfScreen key is read here.
     */
    public JSONObject params;
    /**
     * Starts true, which matches the untinted icon that initViews loads.
     */
    private boolean enabled = true;
    private TextView descView;
    private TUrlImageView iconView;

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void setParams(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.params = jSONObject;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
        }
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public ViewGroup.LayoutParams getLayoutParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ViewGroup.LayoutParams) ipChange.ipc$dispatch("q.()Landroid/view/ViewGroup$LayoutParams;", new Object[]{this});
        }
        JSONObject jSONObject = this.params;
        // Without params, or without a widthOfScreen key, this method returns null and supplies no
        // layout params.
        if (jSONObject == null || !jSONObject.containsKey("widthOfScreen")) {
            return null;
        }
        int screenWidth = android.taobao.windvane.util.j.a();
        // The width is the widthOfScreen factor times the value from j.a(), truncated to an int;
        // for example, 0.25 and 1080 give 270. The height fills the parent and the weight is 48.
        return new LinearLayout.LayoutParams((int) (this.params.getFloat("widthOfScreen").floatValue() * screenWidth), ViewGroup.LayoutParams.MATCH_PARENT, 48.0f);
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? R.layout.layout_plugin_tool : ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate();
            initViews();
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View view = getView();
            PluginInfo pluginInfo = getPluginInfo();
            this.iconView = (TUrlImageView) view.findViewById(R.id.iv_icon);
            this.descView = (TextView) view.findViewById(R.id.tv_desc);
            // A missing icon resource yields a null drawable, which leaves the image view empty
            // rather than failing.
            this.iconView.setImageDrawable(loadDrawable(pluginInfo.icon));
            this.descView.setText(pluginInfo.name);
            return;
        }
        ipChange.ipc$dispatch("f.()V", new Object[]{this});
    }

    private Drawable loadDrawable(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Looks up the icon by name among the app's drawable resources. getIdentifier returns
            // 0 when no resource has that name.
            int identifier = this.activity.getResources().getIdentifier(str, "drawable", this.activity.getPackageName());
            if (identifier == 0) {
                return null;
            }
            return this.activity.getResources().getDrawable(identifier);
        }
        return (Drawable) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Landroid/graphics/drawable/Drawable;", new Object[]{this, str});
    }

    public void setItemEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Calls with the current state do nothing, so the first call with true after creation
            // has no effect.
            if (this.enabled != enabled) {
                this.enabled = enabled;
                // A fresh drawable is loaded on every toggle instead of reusing the image view's
                // current one, so the enabled path starts from an untinted icon.
                Drawable icon = loadDrawable(getPluginInfo().icon);
                if (enabled) {
                    int color = this.activity.getResources().getColor(R.color.lc_plugin_toolbar_item_enable_color);
                    if (icon != null) {
                        icon.clearColorFilter();
                    }
                    this.iconView.setImageDrawable(icon);
                    this.descView.setTextColor(color);
                } else {
                    int color2 = this.activity.getResources().getColor(R.color.lc_plugin_toolbar_item_disable_color);
                    Drawable tinted = tintDrawable(icon, color2);
                    this.iconView.setImageDrawable(tinted);
                    this.descView.setTextColor(color2);
                }
                // The root view's enabled flag follows the state as well as its look.
                getView().setEnabled(enabled);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(enabled)});
    }

    private Drawable tintDrawable(Drawable drawable, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null drawable or a color of 0 is returned unchanged, with no filter applied.
            if (!(drawable == null || i == 0)) {
                // mutate gives this drawable its own state, so the filter does not spread to other
                // drawables loaded from the same resource.
                drawable = drawable.mutate();
                // SRC_IN keeps the icon's shape from its alpha and paints every visible pixel in
                // the given color.
                drawable.setColorFilter(new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN));
            }
            return drawable;
        }
        return (Drawable) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;I)Landroid/graphics/drawable/Drawable;", new Object[]{this, drawable, Integer.valueOf(i)});
    }

    // Lets a hot patch call the superclass implementation of an overridden method.
    public static Object ipc$super(ToolPlugin plugin, String method, Object... args) throws InstantReloadException {
        // Only one method name is recognized by hash code, and it routes to the base onCreate. Any
        // other name throws InstantReloadException.
        if (method.hashCode() != 90991720) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    method, Integer.valueOf(method.hashCode()), "com/taobao/android/publisher/modules/newedit/image/plugins/e"));
        }
        plugin.super$onCreate();
        return null;
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
