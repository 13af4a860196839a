/*
 * Holds fixed build metadata (build time, commit hashes, branch names, version name and a
 * one-element checksum array) that LibVersionWrapper's getters return when no $ipChange is set.
 */
package com.alibaba.mobileim.wxlib.config;

import com.android.alibaba.ip.runtime.IpChange;

public class LibVersion {
    public static transient volatile IpChange $ipChange;

    public static final String BUILD_TIME = "2020/04/09-21:44:33";
    public static final String GIT_COMMIT = "da7b9595553ff3ceb91a9e52728133b7eea35521";
    public static final String GIT_BRANCH = "dev_20190917_devuser";
    public static final String INET_GIT_COMMIT = "da7b9595553ff3ceb91a9e52728133b7eea35521";
    public static final String INET_GIT_BRANCH = "dev_20190917_devuser";
    public static final String VERSION = "devuser";
    public static final long[] CHECKSUM = {986555716};
}
