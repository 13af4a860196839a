// Stand-in for WindVane's android.taobao.windvane.packageapp.zipapp.ZipAppResult: a resource found in a downloaded package app, as a stream.
package android.taobao.windvane.packageapp.zipapp;

import java.io.InputStream;

public class ZipAppResult {
    public InputStream inputStream;
}
