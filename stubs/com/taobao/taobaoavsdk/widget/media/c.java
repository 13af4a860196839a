// Stand-in for the AV SDK's player configuration under its short name (com.taobao.taobaoavsdk.widget.media.c): the business name it is made with, the business code (A), the player kind (b), the decoder (c) and the scene (d).
package com.taobao.taobaoavsdk.widget.media;

public class c {
    public final String a;
    public String A;
    public int b;
    public int c;
    public int d;

    public c(String business) {
        this.a = business;
    }
}
