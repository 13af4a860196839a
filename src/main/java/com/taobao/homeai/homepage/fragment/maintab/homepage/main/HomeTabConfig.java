/*
 * Holds the home tab bar's settings: the tab list, the bar's gravity, and the logo's URL and
 * visibility. A nested Tab type holds each tab's name, tag, text size, icon, selected flag and
 * enable text. A static defaultConfig string carries a JSON form of two tabs, left gravity and a
 * hidden logo, and any code can read or replace it. Every accessor in both types first checks the
 * static $ipChange. When it is set, the call goes to ipc$dispatch with boxed arguments; otherwise
 * the field is simply read or written. Both types are Serializable, so instance fields are
 * serialized and static fields are not.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.main;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class HomeTabConfig implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Public and static, so a single value is shared by the whole process. setDefaultConfig, or a
     * direct assignment, replaces it for every later reader.
     */
    public static String defaultConfig = "{\n            \"tabs\": [\n              {\n                \"tabName\": \"推荐\",\n                \"selected\": \"true\",\n                \"textSize\": 16,\n                \"tabTag\": \"square\",\n                \"tabTag\": \"square\",\n                \"enable\": \"true\"\n              },\n              {\n                \"tabName\": \"关注\",\n                \"selected\": \"false\",\n                \"textSize\": 16,\n                \"tabTag\": \"recommendtab\",\n                \"tabTag\": \"follow\",\n                \"enable\": \"true\"\n              }\n            ],\n            \"tabGravity\": \"left\",\n            \"logoUrl\": \"\",\n            \"logoVisible\": \"false\"\n          }";
    public String logoUrl;
    /**
     * False on a new instance until it is set.
     */
    public boolean logoVisible;
    public String tabGravity;
    /**
     * Null until assigned. getTabs returns this same list, not a copy, so changes a caller makes
     * to it show up here.
     */
    public List<Tab> tabs;

    public static String getDefaultConfig() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? defaultConfig : (String) ipChange.ipc$dispatch("getDefaultConfig.()Ljava/lang/String;", new Object[0]);
    }

    /**
     * Accepts any value, including null. Nothing here parses or checks it, so a malformed string
     * goes unnoticed at this point.
     */
    public static void setDefaultConfig(String config) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            defaultConfig = config;
        } else {
            ipChange.ipc$dispatch("setDefaultConfig.(Ljava/lang/String;)V", new Object[]{config});
        }
    }

    public List<Tab> getTabs() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.tabs : (List) ipChange.ipc$dispatch("getTabs.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen by this config.
     */
    public void setTabs(List<Tab> tabs) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tabs = tabs;
        } else {
            ipChange.ipc$dispatch("setTabs.(Ljava/util/List;)V", new Object[]{this, tabs});
        }
    }

    public String getTabGravity() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.tabGravity : (String) ipChange.ipc$dispatch("getTabGravity.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Any string, or null, is stored as given; nothing here checks it against a set of gravities.
     */
    public void setTabGravity(String tabGravity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tabGravity = tabGravity;
        } else {
            ipChange.ipc$dispatch("setTabGravity.(Ljava/lang/String;)V", new Object[]{this, tabGravity});
        }
    }

    public String getLogoUrl() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.logoUrl : (String) ipChange.ipc$dispatch("getLogoUrl.()Ljava/lang/String;", new Object[]{this});
    }

    public void setLogoUrl(String logoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.logoUrl = logoUrl;
        } else {
            ipChange.ipc$dispatch("setLogoUrl.(Ljava/lang/String;)V", new Object[]{this, logoUrl});
        }
    }

    public boolean isLogoVisible() {
        IpChange ipChange = $ipChange;
        // A forwarded result is cast to Boolean and unboxed, so a forwarded null would throw a
        // NullPointerException.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.logoVisible : ((Boolean) ipChange.ipc$dispatch("isLogoVisible.()Z", new Object[]{this})).booleanValue();
    }

    public void setLogoVisible(boolean logoVisible) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.logoVisible = logoVisible;
        } else {
            ipChange.ipc$dispatch("setLogoVisible.(Z)V", new Object[]{this, new Boolean(logoVisible)});
        }
    }

    /**
     * One tab entry. enable is held as text and becomes a flag only through enable(), while
     * selected is already a boolean.
     */
    public static class Tab implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String enable;
        public String icon;
        /**
         * On a new Tab, selected is false and textSize is 0 until they are set.
         */
        public boolean selected;
        public String tabName;
        public String tabTag;
        public int textSize;

        public String getTabName() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.tabName : (String) ipChange.ipc$dispatch("getTabName.()Ljava/lang/String;", new Object[]{this});
        }

        public void setTabName(String tabName) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.tabName = tabName;
            } else {
                ipChange.ipc$dispatch("setTabName.(Ljava/lang/String;)V", new Object[]{this, tabName});
            }
        }

        public boolean isSelected() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.selected : ((Boolean) ipChange.ipc$dispatch("isSelected.()Z", new Object[]{this})).booleanValue();
        }

        public void setSelected(boolean selected) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.selected = selected;
            } else {
                ipChange.ipc$dispatch("setSelected.(Z)V", new Object[]{this, new Boolean(selected)});
            }
        }

        public int getTextSize() {
            IpChange ipChange = $ipChange;
            // A forwarded result is accepted as any Number and narrowed with intValue.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.textSize : ((Number) ipChange.ipc$dispatch("getTextSize.()I", new Object[]{this})).intValue();
        }

        public void setTextSize(int textSize) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.textSize = textSize;
            } else {
                ipChange.ipc$dispatch("setTextSize.(I)V", new Object[]{this, new Integer(textSize)});
            }
        }

        public String getTabTag() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.tabTag : (String) ipChange.ipc$dispatch("getTabTag.()Ljava/lang/String;", new Object[]{this});
        }

        public void setTabTag(String tabTag) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.tabTag = tabTag;
            } else {
                ipChange.ipc$dispatch("setTabTag.(Ljava/lang/String;)V", new Object[]{this, tabTag});
            }
        }

        /**
         * Returns the raw text, which may be null or spelled in any way; enable() gives the flag.
         */
        public String getEnable() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.enable : (String) ipChange.ipc$dispatch("getEnable.()Ljava/lang/String;", new Object[]{this});
        }

        public void setEnable(String enable) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.enable = enable;
            } else {
                ipChange.ipc$dispatch("setEnable.(Ljava/lang/String;)V", new Object[]{this, enable});
            }
        }

        public boolean enable() {
            IpChange ipChange = $ipChange;
            // True only for the exact, case-sensitive text true. Null or TRUE gives false, because
            // TextUtils.equals treats null as unequal to a non-null string.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? TextUtils.equals(this.enable, "true") : ((Boolean) ipChange.ipc$dispatch("enable.()Z", new Object[]{this})).booleanValue();
        }

        public String getIcon() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.icon : (String) ipChange.ipc$dispatch("getIcon.()Ljava/lang/String;", new Object[]{this});
        }

        public void setIcon(String icon) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.icon = icon;
            } else {
                ipChange.ipc$dispatch("setIcon.(Ljava/lang/String;)V", new Object[]{this, icon});
            }
        }
    }
}
