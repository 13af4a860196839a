/*
 * Same bottom tool bar as BottomAdsorbFragment but inflated from the white-theme layout: after
 * view creation each of the six buttons gets this fragment as its click listener and is shown when
 * its Config flag is on, and a tap sends a tracking event (for filter, sticker, edit and tag) and
 * then passes a TYPE_* code to the registered listener. It reuses
 * BottomAdsorbFragment.OnBottomClickListener, so code that handles the default bar can handle this
 * one unchanged.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.Map;

import app.core.ImageConfigManager;

/**
 * 白色主题
 */
public class BottomAdsorbWhiteFragment extends BaseFragment implements View.OnClickListener {
    public transient static volatile IpChange $ipChange;

    /**
     * These are the same numbers 1 to 6 as BottomAdsorbFragment's constants, so a listener
     * comparing against either class's constants gets the same results.
     */
    public static final int TYPE_FILTER = 1;

    public static final int TYPE_STICKER = 2;

    public static final int TYPE_EDIT = 3;

    public static final int TYPE_TAG = 4;

    public static final int TYPE_GOODS = 5;
    public static final int TYPE_CUT = 6;

    private BottomAdsorbFragment.OnBottomClickListener mOnBottomClickListener;

    /**
     * Captured at construction; onViewCreated uses this snapshot for visibility, while onClick
     * asks ImageConfigManager again on every tap.
     */
    private Config mConfig = ImageConfigManager.getInstance().getConfig();

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        // The white layout must still provide all six ids from bottom_filter to bottom_cut, since
        // onViewCreated calls setOnClickListener on each lookup result without a null check.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue() : R.layout.taopai_bottom_adsorb_white_fragment;
    }

    public void setOnBottomClickListener(BottomAdsorbFragment.OnBottomClickListener onBottomClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnBottomClickListener.(Lcom/taobao/taopai/business/image/edit/fragment/BottomAdsorbFragment$a;)V", new Object[]{this, onBottomClickListener});
            return;
        }
        mOnBottomClickListener = onBottomClickListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        View fltView = view.findViewById(R.id.bottom_filter);
        fltView.setOnClickListener(this);
        // A disabled tool is not hidden here; its visibility stays as the layout declares, yet its
        // click listener is still set.
        if (mConfig.isFilterEnabled()) {
            fltView.setVisibility(View.VISIBLE);
        }
        View stcView = view.findViewById(R.id.bottom_sticker);
        stcView.setOnClickListener(this);
        if (mConfig.isStickerEnabled()) {
            stcView.setVisibility(View.VISIBLE);
        }

        View editView = view.findViewById(R.id.bottom_edit);
        editView.setOnClickListener(this);
        if (mConfig.isEditEnabled()) {
            editView.setVisibility(View.VISIBLE);
        }

        //打标
        View tagView = view.findViewById(R.id.bottom_tag);
        tagView.setOnClickListener(this);
        if (mConfig.isTagEnabled()) {
            tagView.setVisibility(View.VISIBLE);
        }

        //标记商品
        View goodsView = view.findViewById(R.id.bottom_goods);
        goodsView.setOnClickListener(this);
        if (mConfig.isGoodsEnabled()) {
            goodsView.setVisibility(View.VISIBLE);
        }

        View cutView = view.findViewById(R.id.bottom_cut);
        cutView.setOnClickListener(this);
        if (mConfig.isCutEnabled()) {
            cutView.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (mOnBottomClickListener == null) {
        } else {
            // Runs only with a listener set; the parameter map is rebuilt on each tap from the
            // current Config and converted by TPUTUtil.toKeyValueArray before onTrack, all under
            // the page name Page_TaoAlbumEdit.
            final Map<String, String> params = new ArrayMap<>();
            params.put("biz_scene", ImageConfigManager.getInstance().getConfig().getBizScene());
            params.put("biz_type", ImageConfigManager.getInstance().getConfig().getBizType());
            switch (v.getId()) {
                case R.id.bottom_filter:
                    ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Filter", TPUTUtil.toKeyValueArray(params));
                    mOnBottomClickListener.onTypeSelected(TYPE_FILTER);
                    break;
                case R.id.bottom_sticker:
                    ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Sticker", TPUTUtil.toKeyValueArray(params));
                    mOnBottomClickListener.onTypeSelected(TYPE_STICKER);
                    break;
                case R.id.bottom_edit:
                    ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Edit", TPUTUtil.toKeyValueArray(params));
                    mOnBottomClickListener.onTypeSelected(TYPE_EDIT);
                    break;
                case R.id.bottom_tag:
                    ImageConfigManager.getInstance().getImageRenderer().onTrack("Page_TaoAlbumEdit", "Tag", TPUTUtil.toKeyValueArray(params));
                    mOnBottomClickListener.onTypeSelected(TYPE_TAG);
                    break;
                // Goods and cut skip onTrack and only notify the listener.
                case R.id.bottom_goods:
                    mOnBottomClickListener.onTypeSelected(TYPE_GOODS);
                    break;
                case R.id.bottom_cut:
                    mOnBottomClickListener.onTypeSelected(TYPE_CUT);
                    break;
                // Ids other than the six buttons are ignored without notifying the listener.
                default:
                    break;
            }
        }
    }
}
