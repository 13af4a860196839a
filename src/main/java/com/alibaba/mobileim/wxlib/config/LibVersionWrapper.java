/*
 * Exposes LibVersion's constants through static getters, one per constant. Each getter first reads
 * $ipChange. When it is set, the call goes to ipc$dispatch with the getter's signature string, and
 * that result, cast to the return type, is returned instead of the constant.
 */
package com.alibaba.mobileim.wxlib.config;

import com.android.alibaba.ip.runtime.IpChange;

public class LibVersionWrapper {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns GIT_COMMIT, not INET_GIT_COMMIT; the two hold the same value here.
     */
    public static String getCommintInfo() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch("getCommintInfo.()Ljava/lang/String;", new Object[0]) : LibVersion.GIT_COMMIT;
    }

    public static String getBranchInfo() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch("getBranchInfo.()Ljava/lang/String;", new Object[0]) : LibVersion.GIT_BRANCH;
    }

    public static String getVersion() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[0]) : LibVersion.VERSION;
    }

    public static String getInetGitCommit() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch("getInetGitCommit.()Ljava/lang/String;", new Object[0]) : LibVersion.INET_GIT_COMMIT;
    }

    public static String getInetGitBranch() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch("getInetGitBranch.()Ljava/lang/String;", new Object[0]) : LibVersion.INET_GIT_BRANCH;
    }

    public static String getBuildTime() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch("getBuildTime.()Ljava/lang/String;", new Object[0]) : LibVersion.BUILD_TIME;
    }

    /**
     * Returns the LibVersion.CHECKSUM array itself, not a copy, so a write to an element changes
     * what every later caller reads.
     */
    public static long[] getChecksum() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (long[]) ipChange.ipc$dispatch("getChecksum.()[J", new Object[0]) : LibVersion.CHECKSUM;
    }
}
