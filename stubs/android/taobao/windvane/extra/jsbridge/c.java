// Stand-in for the web container's photo upload service under its short name (android.taobao.windvane.extra.jsbridge.c): the uploader the camera plugin is given; no upload runs here.
package android.taobao.windvane.extra.jsbridge;

public class c {
}
