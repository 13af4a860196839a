/*
 * Shows a bottom bar with filter, sticker and edit entries and reports which one was tapped. The
 * constructor caches the shared Config. onViewCreated uses that Config to decide which of the
 * three buttons become visible, and wires all three to this fragment's onClick. onClick maps the
 * tapped view id to TYPE_FILTER, TYPE_STICKER or TYPE_EDIT and passes it to the
 * OnBottomClickListener set through setOnBottomClickListener; with no listener set, taps do
 * nothing. Each method with a body first checks the static $ipChange hook, and when one is
 * installed it hands the call there instead of running its own code.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.util.ConfigChecks;
import com.taobao.homeai.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片滤镜、贴纸、编辑底部页面的UI实现
 */
public class BottomAdsorbFragment extends BaseFragment implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Read once at construction, so the visibility decisions in onViewCreated reflect the Config
     * as it was when the fragment was built, not when its view is created.
     */
    private Config mConfig;

    /**
     * Restricts the click callback argument to the three TYPE_ constants below; with SOURCE
     * retention this is checked only by tooling, never at runtime.
     */
    @IntDef({TYPE_FILTER, TYPE_STICKER, TYPE_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_FILTER = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_EDIT = 3;

    private OnBottomClickListener mOnBottomClickListener;

    public BottomAdsorbFragment() {
        mConfig = PissarroSettings.getInstance().getConfig();
    }

    public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
        // When a replacement is installed in $ipChange, the call and its arguments are forwarded
        // to it and the assignment below is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnBottomClickListener.(Lcom/taobao/android/pissarro/album/fragment/BottomAdsorbFragment$a;)V",new Object[]{this,onBottomClickListener});
            return;
        }

        mOnBottomClickListener = onBottomClickListener;
    }

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResId.()I",new Object[]{this})).intValue();
        }

        return R.layout.pissarro_bottom_adsorb_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V",new Object[]{this,view,savedInstanceState});
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        View filter = view.findViewById(R.id.bottom_filter);
        filter.setOnClickListener(this);
        // Buttons are only ever made visible here, never hidden, so a disabled entry keeps
        // whatever visibility the inflated layout gives it; click listeners are attached
        // regardless of that.
        if (mConfig.isFilterEnabled()) {
            filter.setVisibility(View.VISIBLE);
        }
        View sticker = view.findViewById(R.id.bottom_sticker);
        sticker.setOnClickListener(this);
        if (mConfig.isStickerEnabled()) {
            sticker.setVisibility(View.VISIBLE);
        }
        View edit = view.findViewById(R.id.bottom_edit);
        edit.setOnClickListener(this);
        // Edit is shown when editing is enabled and ConfigChecks.isCoreFeatureOn() holds; failing
        // that, ConfigChecks.isLateFeatureOn() alone is enough, even with editing disabled in
        // Config.
        if (mConfig.isEditEnabled() && ConfigChecks.isCoreFeatureOn()) {
            edit.setVisibility(View.VISIBLE);
        } else if (ConfigChecks.isLateFeatureOn()) {
            edit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
            return;
        }

        // With no listener, taps are ignored entirely; clicks whose id matches none of the three
        // buttons are dropped as well.
        if(mOnBottomClickListener != null){
            int id = v.getId();
            String bizId = "bizid=" + PissarroSettings.getInstance().getConfig().getBizId();
            if (id == R.id.bottom_filter) {
                PissarroSettings.getInstance().getEditor();
                String[] args = {bizId};
                mOnBottomClickListener.onBottomItemClick(TYPE_FILTER);
            } else if (id == R.id.bottom_sticker) {
                PissarroSettings.getInstance().getEditor();
                String[] args = {bizId};
                mOnBottomClickListener.onBottomItemClick(TYPE_STICKER);
            } else if (id == R.id.bottom_edit) {
                PissarroSettings.getInstance().getEditor();
                String[] args = {bizId};
                mOnBottomClickListener.onBottomItemClick(TYPE_EDIT);
            }
        }
    }

    /**
     * Lets a replacement implementation reach the superclass onViewCreated: the hash of the method
     * name selects the target, and any name without a case throws InstantReloadException naming
     * the method, its hash and this class.
     */
    public static Object ipc$super(BottomAdsorbFragment fragment, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/android/pissarro/album/fragment/BottomAdsorbFragment"));
        }
    }

    /**
     * Receives one of TYPE_FILTER, TYPE_STICKER or TYPE_EDIT for each recognised tap.
     */
    public interface OnBottomClickListener {
        void onBottomItemClick(@Type int type);
    }

    /**
     * Exposes super.onViewCreated so that ipc$super can call it from outside this class's own
     * override.
     */
    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
