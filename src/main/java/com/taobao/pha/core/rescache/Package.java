package com.taobao.pha.core.rescache;

/**
 * A resource package the PHA cache keeps; its {@link Info} is what {@link ResCache} reports of it.
 */
public class Package {

    /** What the cache knows of one package. */
    public static class Info {
    }
}
