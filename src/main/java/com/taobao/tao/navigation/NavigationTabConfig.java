/*
 * Holds the display and routing settings of one navigation tab, such as its text, icon pair, badge
 * text, URLs, flags and parameter maps, and creates them through the nested Builder. The
 * constructor is private, so callers fill a Builder with chained with* calls, each forwarding to
 * the matching setter on one shared instance, then call build(), which runs isValid() and returns
 * that instance or null. clone() makes a separate instance with its own strings, pairs, bundle and
 * maps. Every method first checks a static IpChange field and, when one is present, returns
 * whatever its ipc$dispatch call gives instead of running its own body.
 */
package com.taobao.tao.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * class to config NavigationTab's attributes, contain :
 * icons,texts,msg and so on
 * NavigationTabConfig.Builder is recommend to use
 */
public class NavigationTabConfig {
    /**
     * When non-null, every method of this class passes its receiver and arguments to ipc$dispatch
     * under a per-method key string and returns that result; being static, one assignment reroutes
     * calls on all instances at once, while the nested Builder reads its own separate field.
     */
    public static transient volatile IpChange $ipChange;


    /** text of Tab */
    private String text;


    /** subText of tab */
    private String subText;


    /** icons of Tab,int for drawable,String for url*/
    private Pair<Object,Object> icons;

    /** config the type of icons*/
    private NavigationTabIconSourceType iconSourceType = NavigationTabIconSourceType.DRAWABLE;


    /** selected status * */
    private boolean selected = false;
    /** dot    status * */
    private boolean showDot = false;


    /** message mode of tab, see NavigationTabMsgMode */
    private NavigationTabMsgMode msgMode = NavigationTabMsgMode.DEFAULT;

    /** badge text of tab */
    private String badgeText;


    /** target url of tab*/
    private String targetUrl;

    /** actionUrl of tab*/
    private String actionUrl;

    /** tag of this tab*/
    private String tag;


    /** if a tab is visible */
    private boolean visible = true;

    /** if a tab is enabled*/
    private boolean enabled = true;

    /** localParams of tab*/
    private Map<String,String> localParams;

    /** extras of tab*/
    private Map<String,String> extras;

    /** bundle of tab*/
    private Bundle bundle;

    /** switches of tab */
    private Pair<Boolean,Boolean> switches = new Pair<>(false, true);

    /** index of tab*/
    private int index;

    /** remark of tab*/
    private String remark;

    /** is center show tab*/
    private boolean center = false;


    /**
     * Color.parseColor turns the six-digit hex string into an ARGB int with full alpha, once per
     * new instance; clone() then overwrites the copy's value with the source's.
     */
    private int normalColor = Color.parseColor("#444444");

    /**
     * Parsed the same way as normalColor and read back through getSelectedColor.
     */
    private int selectedColor = Color.parseColor("#ff5000");


    /**
     * Private, so outside this class an instance comes only from a Builder, whose field
     * initializer calls it, or from clone().
     */
    private NavigationTabConfig() {}

    public int getNormalColor() {
        // Reading the volatile field once into a local means the instanceof check and the dispatch
        // below see the same value even if another thread changes $ipChange in between; every
        // method opens with this same pattern.
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so with no IpChange installed the plain field read below
        // runs.
        if (ipChange instanceof IpChange) {
            // The dispatch result arrives as Object, so it is cast to Number and unboxed to int.
            return ((Number)ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return this.normalColor;
    }

    public int getSelectedColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        return this.selectedColor;
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return this.text;
    }

    /**
     * Stores the text as given, null included; toString() then reports a null text as the string
     * "null".
     */
    public void setText(String newText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, newText});
            return;
        }
        this.text = newText;
    }

    /**
     * Returns the stored pair itself with raw types, so callers must check first and second
     * themselves: an Integer pair for drawable icons or a String pair for URL icons, as isValid()
     * demands.
     */
    public Pair getIcons() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Pair) ipChange.ipc$dispatch("d.()Landroid/util/Pair;", new Object[]{this});
        }
        return this.icons;
    }

    /**
     * Accepts any pair, or null, without checking element types; whether they match iconSourceType
     * is tested only when Builder.build() calls isValid().
     */
    public void setIcons(Pair pair) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/util/Pair;)V", new Object[]{this, pair});
            return;
        }
        this.icons = pair;
    }

    public String getSubText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return this.subText;
    }

    public void setSubText(String newSubText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, newSubText});
            return;
        }
        this.subText = newSubText;
    }

    public boolean isVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        return this.visible;
    }

    public void setVisible(boolean newVisible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(newVisible)});
        } else {
            this.visible = newVisible;
        }
    }


    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }
        return this.enabled;
    }

    public void setEnabled(boolean newEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, Boolean.valueOf(newEnabled)});
            return;
        }
        this.enabled = newEnabled;
    }

    /**
     * Returns the stored map reference, not a copy, so changes made through it show up in this
     * config; clone() is the only path here that copies it.
     */
    public Map<String,String> getLocalParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("h.()Ljava/util/Map;", new Object[]{this});
        }
        return this.localParams;
    }

    /**
     * Keeps the caller's map instance, so later edits the caller makes to that map also change
     * this config.
     */
    public void setLocalParams(Map<String,String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        this.localParams = map;
    }

    public Map<String,String> getExtras() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("i.()Ljava/util/Map;", new Object[]{this});
        }
        return this.extras;
    }

    /**
     * Same sharing rule as setLocalParams: the map is stored exactly as passed.
     */
    public void setExtras(Map<String,String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        this.extras = map;
    }

    public String getTargetUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
        }
        return this.targetUrl;
    }

    public String getActionUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("k.()Ljava/lang/String;", new Object[]{this});
        }
        return this.actionUrl;
    }

    /**
     * No format check is made; any string, or null, is stored.
     */
    public void setTargetUrl(String newTargetUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, newTargetUrl});
            return;
        }
        this.targetUrl = newTargetUrl;
    }

    public void setActionUrl(String newActionUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, newActionUrl});
            return;
        }
        this.actionUrl = newActionUrl;
    }

    public NavigationTabMsgMode getMsgMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NavigationTabMsgMode) ipChange.ipc$dispatch("l.()Lcom/taobao/tao/navigation/NavigationTabMsgMode;", new Object[]{this});
        }
        return this.msgMode;
    }

    /**
     * The mode decides how badgeText is validated: only DEFAULT requires a numeric badge, so
     * changing it before build() can turn a passing badge into a failing one or the reverse.
     */
    public void setMsgMode(NavigationTabMsgMode navigationTabMsgMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/navigation/NavigationTabMsgMode;)V", new Object[]{this, navigationTabMsgMode});
            return;
        }
        this.msgMode = navigationTabMsgMode;
    }

    public String getBadgeText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this});
        }
        return this.badgeText;
    }

    /**
     * Stored unchecked; whether the text must parse as an int depends on msgMode and is tested
     * only by isValid().
     */
    public void setBadgeText(String newBadgeText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, newBadgeText});
            return;
        }
        this.badgeText = newBadgeText;
    }

    public NavigationTabIconSourceType getIconSourceType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NavigationTabIconSourceType) ipChange.ipc$dispatch("n.()Lcom/taobao/tao/navigation/NavigationTabIconSourceType;", new Object[]{this});
        }
        return this.iconSourceType;
    }

    /**
     * Selects which element type isValid() expects in icons; the field starts as DRAWABLE, so a
     * config that never calls this needs an Integer pair.
     */
    public void setIconSourceType(NavigationTabIconSourceType navigationTabIconSourceType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/navigation/NavigationTabIconSourceType;)V", new Object[]{this, navigationTabIconSourceType});
            return;
        }
        this.iconSourceType = navigationTabIconSourceType;
    }

    public int getIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("o.()I", new Object[]{this})).intValue();
        }
        return this.index;
    }

    /**
     * No range check; negative values, or the same index on two tabs, are stored as given.
     */
    public void setIndex(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        this.index = i;
    }

    /**
     * Checks the badge first and then the icon pair against iconSourceType, logging an error and
     * returning false at the first mismatch; it changes no state, so repeated calls give the same
     * answer.
     */
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("p.()Z", new Object[]{this})).booleanValue();
        }
        if (!isValidMessage(this.msgMode, this.badgeText)) {
            return false;
        }
        // For DRAWABLE both elements must be Integer; this branch and the URL branch read
        // icons.first and icons.second, so icons has to be set for either type. Example: a pair of
        // two ints passes, while an int paired with a String stops here.
        if (this.iconSourceType == NavigationTabIconSourceType.DRAWABLE && (!(this.icons.first instanceof Integer) || !(this.icons.second instanceof Integer))) {
            Log.e("NavigationTab", "Navigation icon type not right, please check!");
            return false;
        } else if (this.iconSourceType != NavigationTabIconSourceType.URL ||
            (this.icons.first instanceof String && this.icons.second instanceof String)) {
            // Reached when the type is not URL, meaning a DRAWABLE config with an Integer pair or
            // any other type, whose icons are then not examined, or when a URL config holds two
            // Strings.
            return true;
        } else {
            // A URL type with at least one non-String element, such as an Integer pair meant for
            // drawable icons, ends up here.
            Log.e("NavigationTab", "Navigation icon type not right, please check!");
            return false;
        }
    }

    /**
     * Validates a badge string for a given mode; it takes mode and text as parameters instead of
     * reading the fields, so a value can be tested before it is stored.
     */
    public boolean isValidMessage(NavigationTabMsgMode navigationTabMsgMode, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/tao/navigation/NavigationTabMsgMode;Ljava/lang/String;)Z", new Object[]{this, navigationTabMsgMode, message})).booleanValue();
        }
        // A missing badge is accepted under any mode.
        if (message == null) {
            return true;
        }
        // Only DEFAULT restricts the content; any other mode accepts free text.
        if (navigationTabMsgMode != NavigationTabMsgMode.DEFAULT) {
            return true;
        }
        try {
            // Integer.parseInt decides and its value is discarded: "12" and "-3" pass, while "99+"
            // and "3000000000", which exceeds the int range, throw NumberFormatException and fail.
            Integer.valueOf(Integer.parseInt(message));
            return true;
        } catch (NumberFormatException unused) {
            Log.e("NavigationTab", "Message is not number, please check!");
            return false;
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(this.text);
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("q.()Z", new Object[]{this})).booleanValue();
        }
        return this.selected;
    }

    /**
     * Only stores the flag; nothing here clears selected on other tabs, so keeping a single
     * selected tab is up to the caller.
     */
    public void setSelected(boolean newSelected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, Boolean.valueOf(newSelected)});
        } else {
            this.selected = newSelected;
        }
    }

    public boolean isShowDot() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("r.()Z", new Object[]{this})).booleanValue();
        }
        return this.showDot;
    }

    /**
     * Independent of badgeText and msgMode; no check here ties the dot to a badge.
     */
    public void setShowDot(boolean newShowDot) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Z)V", new Object[]{this, Boolean.valueOf(newShowDot)});
        } else {
            this.showDot = newShowDot;
        }
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("s.()Ljava/lang/String;", new Object[]{this});
        }
        return this.tag;
    }

    /**
     * Stored without any uniqueness check against other tabs.
     */
    public void setTag(String newTag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, newTag});
        } else {
            this.tag = newTag;
        }
    }

    public boolean isCenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("t.()Z", new Object[]{this})).booleanValue();
        }
        return this.center;
    }

    public Bundle getBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bundle) ipChange.ipc$dispatch("u.()Landroid/os/Bundle;", new Object[]{this});
        }
        return this.bundle;
    }

    /**
     * Builds the copy field by field through the private constructor instead of super.clone(), so
     * this class need not implement Cloneable and this body never throws
     * CloneNotSupportedException; every field, including switches, remark and center, is carried
     * over.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("clone.()Ljava/lang/Object;", new Object[]{this});
        }
        // The new instance starts with default field values, which the assignments below overwrite
        // one by one; a field left out of this list would keep its default in the copy.
        NavigationTabConfig tabConfig = new NavigationTabConfig();
        // new String gives the copy its own String object, and null stays null.
        tabConfig.text = this.text == null ? null : new String(this.text);
        tabConfig.subText = this.subText == null ? null : new String(this.subText);
        if (this.icons != null) {
            // The pair is new but its elements are shared, which is harmless for the immutable
            // Integer or String elements isValid() expects.
            tabConfig.icons = new Pair<>(this.icons.first, this.icons.second);
        }
        tabConfig.iconSourceType = this.iconSourceType;
        tabConfig.selected = this.selected;
        tabConfig.badgeText = this.badgeText == null ? null : new String(this.badgeText);
        tabConfig.msgMode = this.msgMode;
        tabConfig.targetUrl = this.targetUrl == null ? null : new String(this.targetUrl);
        tabConfig.actionUrl = this.actionUrl == null ? null : new String(this.actionUrl);
        tabConfig.tag = this.tag == null ? null : new String(this.tag);
        if (this.bundle != null) {
            // Bundle's copy constructor copies the key mapping, so adding or removing keys on one
            // bundle leaves the other unchanged, though mutable values inside stay shared.
            tabConfig.bundle = new Bundle(this.bundle);
        }
        if (this.switches != null) {
            tabConfig.switches = new Pair<>(this.switches.first, this.switches.second);
        }
        if (this.localParams != null) {
            // The copy is always a HashMap whatever map type the source used, so ordering or other
            // traits of the original map are not kept.
            tabConfig.localParams = new HashMap();
            tabConfig.localParams.putAll(this.localParams);
        }
        if (this.extras != null) {
            tabConfig.extras = new HashMap();
            tabConfig.extras.putAll(this.extras);
        }
        // Primitive fields copy by value; the enum fields and remark are shared references, which
        // their immutability makes harmless.
        tabConfig.normalColor = this.normalColor;
        tabConfig.selectedColor = this.selectedColor;
        tabConfig.visible = this.visible;
        tabConfig.enabled = this.enabled;
        tabConfig.index = this.index;
        tabConfig.remark = this.remark;
        tabConfig.showDot = this.showDot;
        tabConfig.center = this.center;
        return tabConfig;
    }

    ////////////////////////////////////Builder class///////////////////////////////////////////////////
    public static class Builder {
        /**
         * A separate field from the outer class's $ipChange, so installing one does not reroute
         * the other.
         */
        public static transient volatile IpChange $ipChange = null;
        /**
         * Created along with the Builder, so every with* call mutates this one instance and
         * build() hands out that same object.
         */
        private NavigationTabConfig config = new NavigationTabConfig();

        /**
         * Each with* method forwards to the matching setter and returns this for chaining; no
         * value is checked until build().
         */
        public Builder withText(String newText) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, newText});
            }
            this.config.setText(newText);
            return this;
        }

        /**
         * Pair this with withIconSourceType: the element type must agree with the source type when
         * build() runs, but the two calls may come in any order.
         */
        public Builder withIcons(Pair<Object,Object> pair) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Landroid/util/Pair;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, pair});
            }
            this.config.setIcons(pair);
            return this;
        }

        public Builder withSubText(String newSubText) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, newSubText});
            }
            this.config.setSubText(newSubText);
            return this;
        }

        /**
         * Order against withBadgeText does not matter, since the mode and badge are checked
         * together only in build().
         */
        public Builder withMsgMode(NavigationTabMsgMode navigationTabMsgMode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/tao/navigation/NavigationTabMsgMode;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, navigationTabMsgMode});
            }
            this.config.setMsgMode(navigationTabMsgMode);
            return this;
        }

        public Builder withBadgeText(String newBadgeText) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, newBadgeText});
            }
            this.config.setBadgeText(newBadgeText);
            return this;
        }

        public Builder withTargetUrl(String newTargetUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, newTargetUrl});
            }
            this.config.setTargetUrl(newTargetUrl);
            return this;
        }

        public Builder withActionUrl(String newActionUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, newActionUrl});
            }
            this.config.setActionUrl(newActionUrl);
            return this;
        }

        public Builder withTag(String newTag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, newTag});
            }
            this.config.setTag(newTag);
            return this;
        }

        /**
         * visible starts as true, so this call is needed only to hide the tab.
         */
        public Builder withVisible(boolean newVisible) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Z)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, Boolean.valueOf(newVisible)});
            }
            this.config.setVisible(newVisible);
            return this;
        }


        /**
         * enabled starts as true, so this call is needed only to disable the tab.
         */
        public Builder withEnabled(boolean newEnabled) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Z)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, Boolean.valueOf(newEnabled)});
            }
            this.config.setEnabled(newEnabled);
            return this;
        }

        /**
         * selected starts as false.
         */
        public Builder withSelected(boolean newSelected) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(Z)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, Boolean.valueOf(newSelected)});
            }
            this.config.setSelected(newSelected);
            return this;
        }

        public Builder withShowDot(boolean newShowDot) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d.(Z)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, Boolean.valueOf(newShowDot)});
            }
            this.config.setShowDot(newShowDot);
            return this;
        }

        /**
         * Forwards to setIndex, which stores any int unchecked.
         */
        public Builder withIndex(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(I)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, Integer.valueOf(i)});
            }
            this.config.setIndex(i);
            return this;
        }

        /**
         * The map passed in is kept, not copied, so editing it after build() still changes the
         * built config.
         */
        public Builder withLocalParams(Map<String,String> map) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, map});
            }
            this.config.setLocalParams(map);
            return this;
        }

        public Builder withExtras(Map<String,String> map) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Ljava/util/Map;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, map});
            }
            this.config.setExtras(map);
            return this;
        }

        /**
         * When not called, the type stays DRAWABLE and build() requires an Integer icon pair.
         */
        public Builder withIconSourceType(NavigationTabIconSourceType navigationTabIconSourceType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/tao/navigation/NavigationTabIconSourceType;)Lcom/taobao/tao/navigation/d$a;", new Object[]{this, navigationTabIconSourceType});
            }
            this.config.setIconSourceType(navigationTabIconSourceType);
            return this;
        }

        /**
         * Returns the builder's own config when isValid() passes, or null otherwise, so callers
         * must check for null; since no copy is made, with* calls after build() change the config
         * already handed out, and a second build() returns the same object.
         */
        public NavigationTabConfig build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (NavigationTabConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/tao/navigation/d;", new Object[]{this});
            }
            // The reason for a failure has already been logged by isValid() or isValidMessage();
            // the null itself carries no reason.
            if (!this.config.isValid()) {
                return null;
            }
            return this.config;
        }
    }
}
