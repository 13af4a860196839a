/*
 * Implements the core helper adapter callbacks by building a descriptive message for each one: a
 * published map, a stage with two values, and the current business key.
 */
package app.media;

import com.taobao.android.detail.datasdk.protocol.adapter.core.CoreHelperAdapter;

import java.util.HashMap;

public class DetailEventLogger implements CoreHelperAdapter {
    private static final String TAG = "dwj";
    @Override
    public void a(String s, HashMap<String, String> hashMap) {
        String message = "publish hashMap: " + hashMap;
    }

    @Override
    public void a(String s, String s1) {
        String message = "onStage s:" + s + ", s1:" + s1;

    }

    @Override
    public void a(String biz) {
        String message = "setCurrentBiz s:" + biz;
    }
}
