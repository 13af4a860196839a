/*
 * Shows the image editor's bottom tool panel with pen, cut and mosaic entries. Each entry is made
 * visible only when the shared ImageConfigManager config enables it, and cut also needs editing
 * enabled. A tap records a tracking event tagged with the config's business scene and type, then
 * reports the chosen Type to the panel listener. The close view forwards to a separate listener.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;
import android.util.ArrayMap;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.Map;

import app.core.ImageConfigManager;

public class BottomEditPanelFragment extends BaseFragment implements View.OnClickListener {

    static {
        // Lets vector drawables be loaded from resources; since this sits in a static block, it
        // runs once when the class loads, before any view of this panel is built.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public enum Type {
        CUT, PEN, MOSAIC
    }

    public interface OnPanelClickListener {
        void onPanelItemClick(Type type);
    }

    private OnPanelClickListener mOnPanelClickListener;
    private View.OnClickListener mOnCloseClickListener;

    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        mOnCloseClickListener = onCloseClickListener;
    }

    public void setOnPanelClickListener(OnPanelClickListener onPanelClickListener) {
        mOnPanelClickListener = onPanelClickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.taopai_bottom_edit_panel;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Config config = ImageConfigManager.getInstance().getConfig();

        View pen = view.findViewById(R.id.pen);
        pen.setOnClickListener(this);
        // Visibility is only raised here, never lowered, so a disabled entry keeps whatever
        // visibility the layout gives it.
        if (config.isPenEnabled()) {
                    pen.setVisibility(View.VISIBLE);
        }

        View cut = view.findViewById(R.id.cut);
        cut.setOnClickListener(this);
        if (config.isCutEnabled() && config.isEditEnabled()) {
                    cut.setVisibility(View.VISIBLE);
        }

        View mosaic = view.findViewById(R.id.mosaic);
        mosaic.setOnClickListener(this);
        if (config.isMosaicEnabled()) {
                    mosaic.setVisibility(View.VISIBLE);
        }

        // Bound once when the view is created, so a close listener set after this point reaches no
        // view.
        view.findViewById(R.id.close).setOnClickListener(mOnCloseClickListener);
    }

    @Override
    public void onClick(View v) {
        // With no panel listener set, taps are ignored and no tracking event is sent.
        if (mOnPanelClickListener != null) {
            // track
            Map<String,String> track = new ArrayMap<>();
            track.put("biz_scene", ImageConfigManager.getInstance().getConfig().getBizScene());
            track.put("biz_type", ImageConfigManager.getInstance().getConfig().getBizType());
            // Each case tracks under its own event name and then tells the listener; a view id
            // other than these three does nothing.
            switch (v.getId()) {
                case R.id.cut:
                    ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Clip", TPUTUtil.toKeyValueArray(track));
                    mOnPanelClickListener.onPanelItemClick(Type.CUT);
                    break;
                case R.id.pen:
                    ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Graffiti", TPUTUtil.toKeyValueArray(track));
                    mOnPanelClickListener.onPanelItemClick(Type.PEN);
                    break;
                case R.id.mosaic:
                    ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Mosaic", TPUTUtil.toKeyValueArray(track));
                    mOnPanelClickListener.onPanelItemClick(Type.MOSAIC);
                    break;
            }
        }
    }
}
