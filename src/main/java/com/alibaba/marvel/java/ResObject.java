/*
 * Holds a private id and path; the class declares no constructor, setters or getters.
 */
package com.alibaba.marvel.java;

import com.android.alibaba.ip.runtime.IpChange;

public class ResObject {
    public static transient volatile IpChange $ipChange;
    private String id;
    private String path;
}
