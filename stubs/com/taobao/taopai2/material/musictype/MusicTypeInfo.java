// Stand-in for com.taobao.taopai2.material.musictype.MusicTypeInfo, a class that the first commit uses and holds in no file of its package, written from its callers: One music category of the type reply.
package com.taobao.taopai2.material.musictype;

/**
 * One music category of the type reply.
 */
public class MusicTypeInfo {
    public int id;
    public String logoUrl;
    public String name;
}
