package com.ali.user.mobile.model;

/**
 * The sign-in region an app provider reports (its domain, e.g. "CN").
 */
public class RegionInfo {
    public String domain;
}
