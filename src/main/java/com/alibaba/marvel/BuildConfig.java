package com.alibaba.marvel;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static transient volatile IpChange $ipChange;
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.alibaba.marvel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shared";
  public static final String BUILD_ID = "21030428";
  public static final long BUILD_TIMESTAMP = 1628780797348L;
  public static final String COMMIT_ID = "9a3e608a9";
}
