/*
 * Base of content materials, each reporting its package format as a FORMAT constant, with 0 for
 * unknown.
 */
package com.taobao.tixel.api.content;

/**
 * 素材
 */
public abstract class Material {

    public static final int FORMAT_UNKNOWN = 0;
    public static final int FORMAT_ZIP = 1;
    public static final int FORMAT_MAI = 2;

    public abstract int getMaterialFormat();
}
