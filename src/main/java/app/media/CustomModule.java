/*
 * Base for a custom editing module. The module lazily creates one fragment, links the fragment
 * back to itself, and forwards commit and rollback to it. The editor, params and bundle setters
 * return this so they can be chained. ModuleRegistry3 caches one module per name and calls commit2
 * or rollback2 on each cached module. The animation and transition hooks return null unless a
 * subclass overrides them.
 */
package app.media;

import android.os.Bundle;
import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.module.fragment.CustomFragment;

public abstract class CustomModule {
    public static transient volatile IpChange $ipChange;

    /**
     * These fields are set only through the chained setters and stay null until those setters run.
     */
    private EditorViewModel editor;
    private TaopaiParams params;
    private Bundle bundle;
    private CustomFragment fragment;

    public abstract CustomFragment createFragment();

    public Animation getEnterAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Animation) ipChange.ipc$dispatch("a.()Landroid/view/animation/Animation;", new Object[]{this});
        }
        return null;
    }

    /**
     * Takes an index and a count. The base class returns null for every pair of values.
     */
    public FrameSize getTransition(int index, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FrameSize) ipChange.ipc$dispatch("a.(II)Ltb/fna;", new Object[]{this, index, count});
        }
        return null;
    }

    public Animation getExitAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Animation) ipChange.ipc$dispatch("b.()Landroid/view/animation/Animation;", new Object[]{this});
        }
        return null;
    }

    /**
     * The fragment is created on the first call and cached, so later calls return the same
     * instance and setModule runs only once. If createFragment returns null, setModule throws
     * NullPointerException.
     */
    public final CustomFragment getFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CustomFragment) ipChange.ipc$dispatch("e.()Lcom/taobao/taopai/container/module/fragment/CustomFragment;", new Object[]{this});
        }
        if (fragment == null) {
            fragment = createFragment();
            fragment.setModule(this);
        }
        return fragment;
    }

    public final CustomModule setEditor(EditorViewModel editor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CustomModule) ipChange.ipc$dispatch("a.(Ltb/fmx;)Ltb/fnu;", new Object[]{this, editor});
        }
        this.editor = editor;
        return this;
    }

    public final CustomModule setParams(TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CustomModule) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Ltb/fnu;", new Object[]{this, params});
        }
        this.params = params;
        return this;
    }

    public final CustomModule setBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CustomModule) ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)Ltb/fnu;", new Object[]{this, bundle});
        }
        this.bundle = bundle;
        return this;
    }

    public EditorViewModel getEditor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EditorViewModel) ipChange.ipc$dispatch("f.()Ltb/fmx;", new Object[]{this});
        }
        return editor;
    }

    public TaopaiParams getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TaopaiParams) ipChange.ipc$dispatch("g.()Lcom/taobao/taopai/business/common/model/TaopaiParams;", new Object[]{this});
        }
        return params;
    }

    public Bundle getBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bundle) ipChange.ipc$dispatch("h.()Landroid/os/Bundle;", new Object[]{this});
        }
        return bundle;
    }

    /**
     * Goes through getFragment, so committing a module whose fragment was never requested creates
     * that fragment first. rollback2 behaves the same way.
     */
    public void commit2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            getFragment().commit();
        }
    }

    public void rollback2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else {
            getFragment().rollback();
        }
    }
}
