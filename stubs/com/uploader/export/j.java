// Stand-in for the file upload SDK's task error (com.uploader.export, short name j): its code (a), sub-code (b) and message (c).
package com.uploader.export;

public class j {
    public String a;
    public String b;
    public String c;

    public j() {
    }

    public j(String code, String subcode, String info) {
        this.a = code;
        this.b = subcode;
        this.c = info;
    }
}
