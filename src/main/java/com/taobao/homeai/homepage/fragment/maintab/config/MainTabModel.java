/*
 * Holds the bottom tab bar configuration that MainTabConfig.getMainTabs fills by parsing JSON with
 * fastjson. It carries bar-wide colors, background and flags, plus a list of per-tab TabModel
 * entries. Fastjson matches JSON keys to these setters, so a key renamed here must also be renamed
 * in the JSON, or the field keeps its null, false or 0 default. Two flags arrive as strings and
 * are turned into booleans only when read. Every accessor first checks the static $ipChange hook
 * and, when it is set, returns the result of ipc$dispatch instead of touching the field.
 */
package com.taobao.homeai.homepage.fragment.maintab.config;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * 首页bottom区pojo
 */
public class MainTabModel implements Serializable {
    /**
     * Shared by all MainTabModel instances; volatile makes a newly set hook visible to other
     * threads at once, and while it is non-null every method here forwards its call through it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The default JSON sets bgImg and bgColor to empty strings rather than leaving them null.
     */
    private String bgImg;
    private String bgColor;
    /**
     * When the default JSON is used, selectColor and unSelectColor come from the two default color
     * constants in MainTabConfig.
     */
    private String selectColor;
    private String unSelectColor;
    /**
     * List order follows the JSON array, and each entry also carries its own index; the default
     * JSON gives indexes 0 to 3 in the same order.
     */
    private List<TabModel> tabs;
    private String selectIconFilter;
    /**
     * Kept as strings because the JSON sends quoted values such as "false"; these two flags are
     * read only through isShowLineIndicator and isUseLottie.
     */
    private String showLineIndicator;
    private String useLottie;

    public String getBgImg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The descriptor string names the method and its JVM signature so the dispatcher can
            // tell which accessor is calling; the instance goes first in the argument array.
            return (String) ipChange.ipc$dispatch("getBgImg.()Ljava/lang/String;", new Object[]{this});
        }
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setBgImg.(Ljava/lang/String;)V", new Object[]{this, bgImg});
            // Returning right after dispatch leaves the field unchanged, so a set hook fully
            // replaces the setter body.
            return;
        }
        this.bgImg = bgImg;
    }

    public String getBgColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getBgColor.()Ljava/lang/String;", new Object[]{this});
        }
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setBgColor.(Ljava/lang/String;)V", new Object[]{this, bgColor});
            return;
        }
        this.bgColor = bgColor;
    }

    public String getSelectColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getSelectColor.()Ljava/lang/String;", new Object[]{this});
        }
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setSelectColor.(Ljava/lang/String;)V", new Object[]{this, selectColor});
            return;
        }
        this.selectColor = selectColor;
    }

    public String getUnSelectColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getUnSelectColor.()Ljava/lang/String;", new Object[]{this});
        }
        return unSelectColor;
    }

    public void setUnSelectColor(String unSelectColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setUnSelectColor.(Ljava/lang/String;)V", new Object[]{this, unSelectColor});
            return;
        }
        this.unSelectColor = unSelectColor;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model; the
     * result is null if the JSON had no tabs key.
     */
    public List<TabModel> getTabs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("getTabs.()Ljava/util/List;", new Object[]{this});
        }
        return tabs;
    }

    public void setTabs(List<TabModel> tabs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTabs.(Ljava/util/List;)V", new Object[]{this, tabs});
            return;
        }
        this.tabs = tabs;
    }

    public String getSelectIconFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getSelectIconFilter.()Ljava/lang/String;", new Object[]{this});
        }
        return selectIconFilter;
    }

    public void setSelectIconFilter(String selectIconFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setSelectIconFilter.(Ljava/lang/String;)V", new Object[]{this, selectIconFilter});
            return;
        }
        this.selectIconFilter = selectIconFilter;
    }

    /**
     * No getter returns the raw string; only isShowLineIndicator reads this field.
     */
    public void setShowLineIndicator(String showLineIndicator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setShowLineIndicator.(Ljava/lang/String;)V", new Object[]{this, showLineIndicator});
            return;
        }
        this.showLineIndicator = showLineIndicator;
    }

    public boolean isShowLineIndicator() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isShowLineIndicator.()Z", new Object[]{this})).booleanValue();
        }
        // TextUtils.equals is null-safe and case-sensitive, so only the exact text "true" gives
        // true. null, "false" and "TRUE" all give false, and the default JSON's "false" gives
        // false.
        return TextUtils.equals(showLineIndicator, "true");
    }

    public boolean isUseLottie() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isUseLottie.()Z", new Object[]{this})).booleanValue();
        }
        // Uses the same exact, case-sensitive match as isShowLineIndicator, so the default JSON's
        // "false" or a missing key turns Lottie off.
        return TextUtils.equals(useLottie, "true");
    }

    public void setUseLottie(String useLottie) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setUseLottie.(Ljava/lang/String;)V", new Object[]{this, useLottie});
            return;
        }
        this.useLottie = useLottie;
    }

    /**
     * TabModel 定义了Tab对象具有的字段
     */
    public static class TabModel implements Serializable {
        /**
         * TabModel has its own hook, separate from the outer class's, and every TabModel accessor
         * checks it first.
         */
        public static transient volatile IpChange $ipChange;

        /**
         * Position of the tab as given in the JSON; the default config numbers its tabs 0 to 3.
         */
        private int index;
        /**
         * In the default config only the tab with index 0 has this false.
         */
        private boolean loginRequired;
        /**
         * The default JSON gives this only for indexes 1 and 3, both false, so every default tab
         * ends up false.
         */
        private boolean weexPage;
        /**
         * The default JSON has no name key, so this stays null unless set.
         */
        private String name;
        private String selectIcon;
        private String unSelectIcon;
        /**
         * This is the base that MainTabConfig.appendTagToUri extends with a tab query parameter
         * built from tag.
         */
        private String uri;
        /**
         * The default config uses the tags home, discovery, message and myhome.
         */
        private String tag;
        /**
         * Absent from the default JSON, so this is null unless the JSON or setRewriteUrl supplies
         * it.
         */
        private String rewriteUrl;

        public int getIndex() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // The hook returns an Object, so the int arrives boxed and is unboxed through
                // Number, which accepts any numeric box type.
                return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
            }
            return index;
        }

        public void setIndex(int index) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // The int is boxed so it can travel in the Object array passed to the hook.
                ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
                return;
            }
            this.index = index;
        }

        public String getName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
            }
            return name;
        }

        public void setName(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
                return;
            }
            this.name = name;
        }

        public String getSelectIcon() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getSelectIcon.()Ljava/lang/String;", new Object[]{this});
            }
            return selectIcon;
        }

        public void setSelectIcon(String selectIcon) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setSelectIcon.(Ljava/lang/String;)V", new Object[]{this, selectIcon});
                return;
            }
            this.selectIcon = selectIcon;
        }

        public String getUnSelectIcon() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getUnSelectIcon.()Ljava/lang/String;", new Object[]{this});
            }
            return unSelectIcon;
        }

        public void setUnSelectIcon(String unSelectIcon) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setUnSelectIcon.(Ljava/lang/String;)V", new Object[]{this, unSelectIcon});
                return;
            }
            this.unSelectIcon = unSelectIcon;
        }

        public String getUri() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getUri.()Ljava/lang/String;", new Object[]{this});
            }
            return uri;
        }

        public String getRewriteUrl() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getRewriteUrl.()Ljava/lang/String;", new Object[]{this});
            }
            return rewriteUrl;
        }

        public void setRewriteUrl(String rewriteUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setRewriteUrl.(Ljava/lang/String;)V", new Object[]{this, rewriteUrl});
                return;
            }
            this.rewriteUrl = rewriteUrl;
        }

        /**
         * Changing the uri changes the string that MainTabConfig.appendTagToUri builds for this
         * tab.
         */
        public void setUri(String uri) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setUri.(Ljava/lang/String;)V", new Object[]{this, uri});
                return;
            }
            this.uri = uri;
        }

        public boolean isLoginRequired() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // The hook's Object result is unboxed here, so a null result throws
                // NullPointerException.
                return ((Boolean) ipChange.ipc$dispatch("isLoginRequired.()Z", new Object[]{this})).booleanValue();
            }
            return loginRequired;
        }

        public void setLoginRequired(boolean loginRequired) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setLoginRequired.(Z)V", new Object[]{this, new Boolean(loginRequired)});
                return;
            }
            this.loginRequired = loginRequired;
        }

        /**
         * The tag is later appended to the uri without encoding, so characters such as & or =
         * would end up inside the query.
         */
        public void setTag(String tag) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setTag.(Ljava/lang/String;)V", new Object[]{this, tag});
                return;
            }
            this.tag = tag;
        }

        public String getTag() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getTag.()Ljava/lang/String;", new Object[]{this});
            }
            return tag;
        }

        /**
         * Plain accessor for the JSON weexPage flag, which defaults to false when the key is
         * missing.
         */
        public boolean isWeexPage() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("isWeexPage.()Z", new Object[]{this})).booleanValue();
            }
            return weexPage;
        }

        public void setWeexPage(boolean weexPage) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setWeexPage.(Z)V", new Object[]{this, new Boolean(weexPage)});
                return;
            }
            this.weexPage = weexPage;
        }
    }
}
