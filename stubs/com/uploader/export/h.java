// Stand-in for the file upload SDK's failure (com.uploader.export, short name h): its code and message.
package com.uploader.export;

public class h {
    public final String a;
    public final String b;

    public h(String code, String message) {
        this.a = code;
        this.b = message;
    }
}
