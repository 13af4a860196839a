/*
 * A RenderFrame that starts disabled with no transform texture. Its constructor sets the inherited
 * initStatus matrix to a translation of half a unit along x and y.
 */
package app.core;

import android.opengl.Matrix;

import com.android.alibaba.ip.runtime.IpChange;

public class TransformedLayer extends RenderFrame {
    public static transient volatile IpChange $ipChange;
    private boolean enabled = false;
    private final SizedTexture size = new SizedTexture(new Size3(0, 0));
    private final ExternalTexture paint = new ExternalTexture();
    private Texture transform;

    public TransformedLayer() {
        // Identity comes first because translateM multiplies onto whatever the array holds; the
        // result maps (0, 0) to (0.5, 0.5).
        Matrix.setIdentityM(this.initStatus, 0);
        Matrix.translateM(this.initStatus, 0, 0.5f, 0.5f, 0.0f);
    }

    @Override
    public Texture getTransform() {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? (Texture) ipChange2.ipc$dispatch("d.()Ltb/cgq;", new Object[]{this}) : this.transform;
    }

    @Override
    public boolean isEnabled() {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? ((Boolean) ipChange2.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue() : this.enabled;
    }
}
