package com.alibaba.security.biometrics.service.build;

/**
 * Project-wide switches of the detection engine: whether the reflection step runs (off unless
 * set).
 */
public class ProjectUtils {
    public static boolean reflectEnable = false;
}
