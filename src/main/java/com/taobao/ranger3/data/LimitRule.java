/*
 * Describes limits on app version as JSON. version.include is a list of groups, and each group is
 * a list of conditions. A group holds only if all its conditions hold, and the rule holds if any
 * group holds. A missing or empty include list means no limit.
 */
package com.taobao.ranger3.data;

import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.biz.IDataObject;
import com.taobao.ranger3.util.RangerUtils;

import java.util.List;

import app.media.RangerConfig;

public class LimitRule implements IDataObject {
    public Version version;

    public static class Version implements IDataObject {
        public List<List<Oper>> include;
    }

    /**
     * One condition: the target platform, a comparison operator, and the version string to compare
     * against.
     */
    public static class Oper implements IDataObject {
        public String platform;
        public String op;
        public String ver;
    }

    // Valid when every condition of at least one include group holds for the current app version.
    public boolean isValid() {
        if (version == null || version.include == null || version.include.size() == 0) return true;
        long vInt = RangerUtils.parseVersion(RangerHolder.getVersion());
        int len = version.include.size();
        for (int i = 0; i < len; ++i) {
            List<Oper> ol = version.include.get(i);
            if (ol.size() > 0) {
                boolean valid = true;
                for (Oper oper : ol) {
                    // Each condition starts false, so a condition for a platform that does not
                    // apply here, or with an unknown operator, fails its whole group.
                    valid = false;
                    // A condition applies when its platform is empty, "android", the app name, the
                    // app short name or a configured alias.
                    if (oper.platform == null || "".equals(oper.platform) || "android".equals(oper.platform)
                            || oper.platform.equals(RangerHolder.getConfig().getAppName()) || oper.platform.equals(RangerHolder.getConfig().getAppShortName()) || RangerConfig.getAppAliases().contains(oper.platform)) {
                        String op = oper.op;
                        long ver = RangerUtils.parseVersion(oper.ver);
                        // For example, a group with ">=" A and "<" B holds only when A ≤ current
                        // version < B, compared after parseVersion.
                        if ("=".equals(op)) valid = (vInt == ver);
                        else if ("<=".equals(op)) valid = (vInt <= ver);
                        else if (">=".equals(op)) valid = (vInt >= ver);
                        else if ("<".equals(op)) valid = (vInt < ver);
                        else if (">".equals(op)) valid = (vInt > ver);
                    }
                    if (!valid) break;
                }
                // Empty groups are skipped rather than counted as true, so an include list of only
                // empty groups is invalid.
                if (valid) return true;
            }
        }
        return false;
    }
}
