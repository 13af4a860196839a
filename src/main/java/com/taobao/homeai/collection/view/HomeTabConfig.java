/*
 * Serializable model of the home tab bar: a list of Tab entries plus gravity and logo settings. A
 * built-in JSON string serves as the default configuration, and callers can read or replace it.
 * The field names match the keys used in that JSON.
 */
package com.taobao.homeai.collection.view;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class HomeTabConfig implements Serializable {

    /**
     * One tab: its title, whether it starts selected, its text size, a tag that tells tabs apart,
     * and an enable flag kept as a string.
     */
    public static class Tab implements Serializable {

        public String tabName;

        public boolean selected;

        public int textSize;

        public String tabTag;// mark different tab

        public String enable;

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public String getTabTag() {
            return tabTag;
        }

        public void setTabTag(String tabTag) {
            this.tabTag = tabTag;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        /**
         * True only for the exact lowercase string "true"; null, "TRUE" or "1" all give false.
         */
        public boolean enable() {
            return TextUtils.equals(enable, "true");
        }
    }

    /**
     * Two tabs tagged imagetab and goodstab: the first is selected, both use size 16 and both are
     * enabled. Gravity is center, the logo URL is empty and the logo is hidden.
     */
    public static String defaultConfig = "{\n" +
            "            \"tabs\": [\n" +
            "              {\n" +
            "                \"tabName\": \"图文\",\n" +
            "                \"selected\": \"true\",\n" +
            "                \"textSize\": 16,\n" +
            "                \"tabTag\": \"imagetab\",\n" +
            "                \"enable\": \"true\"\n" +
            "              },\n" +
            "              {\n" +
            "                \"tabName\": \"商品\",\n" +
            "                \"selected\": \"false\",\n" +
            "                \"textSize\": 16,\n" +
            "                \"tabTag\": \"goodstab\",\n" +
            "                \"enable\": \"true\"\n" +
            "              }\n" +
            "            ],\n" +
            "            \"tabGravity\": \"center\",\n" +
            "            \"logoUrl\": \"\",\n" +
            "            \"logoVisible\": \"false\"\n" +
            "          }";

    public static String getDefaultConfig(){
        return defaultConfig;
    }

    /**
     * The field is static and not final, so this replaces the default for every later
     * getDefaultConfig caller in the process.
     */
    public static void setDefaultConfig(String defaultConfig){
        HomeTabConfig.defaultConfig = defaultConfig;
    }

    /**
     * Stays null until it is set.
     */
    public List<Tab> tabs;

    public String tabGravity;

    public String logoUrl;

    public boolean logoVisible;

    public List<Tab> getTabs() {
        return tabs;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

    public String getTabGravity() {
        return tabGravity;
    }

    public void setTabGravity(String tabGravity) {
        this.tabGravity = tabGravity;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isLogoVisible() {
        return logoVisible;
    }

    public void setLogoVisible(boolean logoVisible) {
        this.logoVisible = logoVisible;
    }
}
