package com.alibaba.security.biometrics.build;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.alibaba.security.biometrics";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "internal";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "3.0";
}
