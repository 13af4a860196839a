/*
 * Presents the edit tool panel, with pen, cut and mosaic entries plus a close button.
 * onViewCreated reads the current Config to decide which tools become visible and routes tool taps
 * to this fragment's onClick. It hands the close button straight to the listener from
 * setOnCloseClickListener. onClick turns the tapped id into a Type value for the
 * EditPanelListener. The close listener is copied onto the button at view creation, so it must be
 * set beforehand, while the panel listener is read at tap time and can be set later; each method
 * defers to the $ipChange hook when one is installed.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.external.Config;
import com.taobao.homeai.R;

public class BottomEditPanelFragment extends BaseFragment implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * One value per tool button, passed to EditPanelListener.onPanelItemClick.
     */
    public enum Type {
        CUT, PEN, MOSAIC;

        public static transient volatile IpChange $ipChange;
    }
    private EditPanelListener mOnPanelClickListener;
    private View.OnClickListener mOnCloseClickListener;

    public BottomEditPanelFragment() {
        // Required empty public constructor
    }

    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnCloseClickListener.(Landroid/view/View$OnClickListener;)V",new Object[]{this,onCloseClickListener});
            return;
        }

        mOnCloseClickListener = onCloseClickListener;
    }

    public void setOnPanelClickListener(EditPanelListener onPanelClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnPanelClickListener.(Lcom/taobao/android/pissarro/album/fragment/BottomEditPanelFragment$a;)V",new Object[]{this,onPanelClickListener});
            return;
        }

        mOnPanelClickListener = onPanelClickListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V",new Object[]{this,view,savedInstanceState});
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        // Config is read fresh on each view creation, unlike BottomAdsorbFragment, which caches it
        // in its constructor.
        Config config = PissarroSettings.getInstance().getConfig();

        View pen = view.findViewById(R.id.pen);
        pen.setOnClickListener(this);
        // Tools are only made visible, never hidden, so disabled ones keep the visibility set by
        // the layout.
        if (config.isPenEnabled()) {
            pen.setVisibility(View.VISIBLE);
        }
        View cut = view.findViewById(R.id.cut);
        cut.setOnClickListener(this);
        // Cut needs both the general edit switch and its own switch; pen and mosaic each check
        // only their own.
        if (config.isEditEnabled() && config.isCutEnabled()) {
            cut.setVisibility(View.VISIBLE);
        }
        View mosaic = view.findViewById(R.id.mosaic);
        mosaic.setOnClickListener(this);
        if (config.isMosaicEnabled()) {
            mosaic.setVisibility(View.VISIBLE);
        }
        View close = view.findViewById(R.id.close);
        // Passes the field's current value; if setOnCloseClickListener has not been called yet,
        // null is set and close taps do nothing until the view is created again.
        close.setOnClickListener(mOnCloseClickListener);
    }

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResId.()I",new Object[]{this})).intValue();
        }

        return R.layout.pissarro_bottom_edit_panel;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
            return;
        }

        // Taps are dropped when there is no panel listener; otherwise the view id picks CUT, PEN
        // or MOSAIC, and unknown ids are ignored.
        if (mOnPanelClickListener != null) {
            int id = v.getId();
            String bizId = "bizid=" + PissarroSettings.getInstance().getConfig().getBizId();
            if (id == R.id.cut) {
                PissarroSettings.getInstance().getEditor();
                String[] args = {bizId};
                mOnPanelClickListener.onPanelItemClick(Type.CUT);
            } else if (id == R.id.pen) {
                PissarroSettings.getInstance().getEditor();
                String[] args = {bizId};
                mOnPanelClickListener.onPanelItemClick(Type.PEN);
            } else if (id == R.id.mosaic) {
                PissarroSettings.getInstance().getEditor();
                String[] args = {bizId};
                mOnPanelClickListener.onPanelItemClick(Type.MOSAIC);
            }
        }
    }

    /**
     * Routes a replacement implementation's super call by the hash of the method name; only the
     * onViewCreated case exists, and anything else throws InstantReloadException naming the method
     * and this class.
     */
    public static Object ipc$super(BottomEditPanelFragment fragment, String methodName, Object... args)
            throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/android/pissarro/album/fragment/BottomEditPanelFragment"));
        }
    }

    /**
     * Called once per recognised tool tap, with the matching Type.
     */
    public interface EditPanelListener {
        void onPanelItemClick(Type type);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
