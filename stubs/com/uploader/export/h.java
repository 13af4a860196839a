// Stand-in for the file upload SDK's failure (com.uploader.export, short name h): its code (a), sub-code (b) and message (c).
package com.uploader.export;

public class h {
    public String a;
    public String b;
    public String c;

    public h() {
    }

    public h(String code, String subcode, String info) {
        this.a = code;
        this.b = subcode;
        this.c = info;
    }
}
