/*
 * Maps business names to the asset paths of inline JSON template files. Each constant pairs a
 * short name with a file name, and the constructor stores the path with a "community/" prefix.
 * getPathByBizName looks a path up by name, and when an IpChange is installed in $ipChange, each
 * method forwards its call to it instead of running its own body.
 */
package com.alibaba.android.immersion.common;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum BizeTemplateEnum {
    AVATAR("avatar", "ihome_avatar_template_inline.json"),
    FEEDS("feeds", "ihome_feeds_template_inline.json"),
    FEEDS_NOSHARE("feeds_noshare", "ihome_feeds_noshare_template_inline.json"),
    MYHOME("myhome", "ihome_myhome_template_inline.json"),
    TAGPICS("tagpics", "ihome_tagpics_template_inline.json");


    public static transient volatile /* synthetic */ IpChange $ipChange;
    private String name;
    /**
     * Stored already prefixed, e.g. FEEDS holds "community/ihome_feeds_template_inline.json".
     */
    private String path;

    BizeTemplateEnum(String name, String fileName) {
        this.name = name;
        this.path = getPathByFileName(fileName);
    }

    public static String getPathByBizName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPathByBizName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{name});
        }
        // Scans in declaration order with a case-insensitive match, so "FEEDS" returns the feeds
        // path; a null or unknown name matches nothing and yields null.
        for (BizeTemplateEnum e : values()) {
            if (e.name.equalsIgnoreCase(name)) {
                return e.path;
            }
        }
        return null;
    }

    private static String getPathByFileName(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPathByFileName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{fileName});
        }
        return "community/" + fileName;
    }

    // Hot-reload hook for super calls; no super method is dispatched here.
    public static Object ipc$super(BizeTemplateEnum instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Always throws, since no method name is handled.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/android/immersion/common/BizeTemplateEnum"));
    }
}
