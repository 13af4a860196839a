package com.taobao.taopai2.material.musictype;

/**
 * One music category of the type reply.
 */
public class MusicTypeInfo {
    public int id;
    public String logoUrl;
    public String name;
}
