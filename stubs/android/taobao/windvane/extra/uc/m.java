// Stand-in for the web container's page chrome client on the UC engine under its short name (android.taobao.windvane.extra.uc, short name m): WVUCWebChromeClient.
package android.taobao.windvane.extra.uc;

public class m extends WVUCWebChromeClient {
}
