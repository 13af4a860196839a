// Stand-in for the web container's listener of web core events under its short name (android.taobao.windvane.webview.a): told when the core switches and when the UC core is ready.
package android.taobao.windvane.webview;

public class a_2 {

    public void onCoreSwitch() {
    }

    public void onUCCorePrepared() {
    }
}
