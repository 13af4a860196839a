/*
 * Supplies the video preview surface. a() creates a SurfaceView that fills the FrameLayout
 * returned by s() and hands it to u().a. b() calls u().i() after super.b(). s_() toggles playback
 * the same way the play-control button does and then clears the timeline selection. As in the
 * play-control plugin, an installed IpChange takes over each method call.
 */
package app.media;

import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.framework.container.e;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

@IPlugin(value = "IHVideoEditPreviewPlugin")
public class PreviewPlugin extends e {


    public transient static volatile IpChange $ipChange;
    /**
     * Maps a method name, matched by its hash code, to the private super$ helper for s_, a or b.
     * Any other name throws InstantReloadException.
     */
    public static Object ipc$super(PreviewPlugin plugin, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        switch(hashCode) {
            case -913470253:
                plugin.super$s_();
                return null;
            case 90991720:
                plugin.super$a();
                return null;
            case 91915241:
                plugin.super$b();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "tb/cuz"}));
        }
    }

    private SurfaceView surfaceView;

    @Override
    public int c() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return R.layout.layout_plugin_video_edit_preview;
        }
        return ((Number)ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }

    @Override
    public void a() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.a();
            surfaceView = new SurfaceView(j_3);
            // Requires s() to return a FrameLayout; any other view type makes this cast throw
            // ClassCastException.
            FrameLayout frameLayout = (FrameLayout) s();
            // Fills the parent in both directions and is centered, so the preview spans the whole
            // container.
            frameLayout.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            u().a(surfaceView);
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    @Override
    public void b() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.b();
            u().i();
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override
    public void s_() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.s_();
            // When u().j().A_() is true it calls z_() and reports the pause click name; otherwise
            // it calls y_() and reports the start click name.
            if (u().j().A_()) {
                u().j().z_();
                v().b("Button-LCSCtrolPause_Click",null);

            } else {
                u().j().y_();
                v().b("Button-LCSCtrolStart_Click",null);

            }
            // Sends false on "EVENT_TIMELINE_UNSELECT" after either branch.
            b("EVENT_TIMELINE_UNSELECT").a(false);
        } else {
            ipChange.ipc$dispatch("s_.()V", new Object[]{this});
        }
    }

    @Override
    public void a(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
        }
    }

    private void super$b() {
        super.b();
    }

    private void super$a() {
        super.a();
    }

    private void super$s_() {
        super.s_();
    }
}
