/*
 * Shows the editor's bottom bar of tool buttons (filter, sticker, edit, tag, goods, cut) and turns
 * each tap into one of the TYPE_* codes passed to a single registered OnBottomClickListener. After
 * the view is created, each button gets this fragment as its click listener and is made visible
 * when the matching flag in the Config is on. A tap builds biz_scene and biz_type parameters,
 * sends a tracking event to the image renderer for filter, sticker, edit and tag, and then
 * notifies the listener.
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import app.core.ImageConfigManager;

public class BottomAdsorbFragment extends BaseFragment implements View.OnClickListener {

    public transient static volatile IpChange $ipChange;

    /**
     * These codes are what onTypeSelected receives; BottomAdsorbWhiteFragment defines the same six
     * values, so one listener can serve both bars.
     */
    public static final int TYPE_FILTER = 1;

    public static final int TYPE_STICKER = 2;

    public static final int TYPE_EDIT = 3;

    public static final int TYPE_TAG = 4;
    public static final int TYPE_GOODS = 5;
    public static final int TYPE_CUT = 6;

    private OnBottomClickListener mOnBottomClickListener;

    /**
     * Read once when the fragment object is built, so visibility in onViewCreated follows the
     * Config of that moment, while onClick reads the current Config from ImageConfigManager on
     * each tap.
     */
    private Config mConfig = ImageConfigManager.getInstance().getConfig();

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue() : R.layout.taopai_bottom_adsorb_fragment;
    }

    public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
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
        // Only VISIBLE is ever set here; a disabled button keeps whatever visibility the layout
        // gives it, and its click listener is attached either way.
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
            // Reached only when a listener is set, so with no listener a tap neither tracks nor
            // notifies. The map is rebuilt on each tap with the current biz_scene and biz_type and
            // flattened by TPUTUtil.toKeyValueArray for onTrack under the page name
            // Page_TaoAlbumEdit.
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
                // Goods and cut report their type without an onTrack call, unlike the four buttons
                // above.
                case R.id.bottom_goods:
                    mOnBottomClickListener.onTypeSelected(TYPE_GOODS);
                    break;
                case R.id.bottom_cut:
                    mOnBottomClickListener.onTypeSelected(TYPE_CUT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Source retention keeps this marker out of class files; it names no allowed values, so it
     * only documents that the int is one of the TYPE_* codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public interface OnBottomClickListener {
        /**
         * Called on the main thread from onClick with the code of the tapped button, after any
         * tracking event for that button has been sent.
         */
        void onTypeSelected(@Type int type);
    }
}
