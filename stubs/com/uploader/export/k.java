// Stand-in for the file upload SDK's record of an unfinished upload (com.uploader.export, short name k): its file (b) and how far it got (f, in percent).
package com.uploader.export;

public class k {
    public String b;
    public int f;
}
