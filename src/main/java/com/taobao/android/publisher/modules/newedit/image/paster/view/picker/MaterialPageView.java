/*
 * Shows one material category as a four-column grid and turns a tap on an item into a StickerInfo
 * passed to the OverlayListener. getView builds the RecyclerView and its adapter on first call and
 * keeps them, and loadMaterials later fills that adapter from MaterialRepository. So getView must
 * run before loadMaterials delivers its result, because the callback uses the adapter created
 * there. isEmpty and refreshAdapter read the last list loaded, and setListener may be called at
 * any time because the click handler reads the field only when an item is tapped.
 */
package com.taobao.android.publisher.modules.newedit.image.paster.view.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.bean.MaterialListBean;
import com.taobao.taopai.material.request.materiallist.MaterialListCallback;

import java.util.ArrayList;

import app.media.DensityUtil3;
import app.media.MaterialRepository;
import app.media.OverlayListener;
import app.media.ScreenUtils2;
import app.media.StickerInfo;

public class MaterialPageView {

    public static transient volatile IpChange $ipChange;
    private ArrayList<MaterialDetail> materials;
    private RecyclerView recyclerView;
    private MaterialGridAdapter adapter;
    private OverlayListener listener;

    // 获取当前页面的View，首次调用时创建
    public View getView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[] { this, context });
        }
        // Built once per instance, so later calls return the same view and ignore the context
        // passed to them.
        if (recyclerView == null) {
            recyclerView = createRecyclerView(context);
        }
        return recyclerView;
    }

    // 创建素材网格RecyclerView
    private RecyclerView createRecyclerView(@NonNull Context context) {
        RecyclerView recyclerView;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Landroid/support/v7/widget/RecyclerView;", new Object[] { this, context });
        }
        recyclerView = new RecyclerView(context);

        // 4列网格：屏幕宽度减去两侧边距和4个条目宽度后，剩余宽度均分为3个间距
        int width = (DensityUtil3.dp2px(context, 16.0f) << 1);
        int itemWidth = ScreenUtils2.getScreenWidth(context) - width - DensityUtil3.dp2px(context, 77.0f) * 4;
        // Integer division drops any remainder, so the gaps can sum to up to 2px less than the
        // leftover width.
        int space = itemWidth / 3;

        // The column count of 4 must match the GridLayoutManager span below so the gaps line up.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(4, space, space));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);

        // Starts empty; items appear only when loadMaterials delivers a list.
        ArrayList<MaterialDetail> list = new ArrayList<>();
        adapter = new MaterialGridAdapter(context, list);
        adapter.setOnMaterialClickListener(new MaterialGridAdapter.OnMaterialClickListener() {
            @Override
            public void onMaterialClick(MaterialDetail material) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    StickerInfo info = new StickerInfo();
                    info.detail = material;
                    listener.onOverlayItemAdded(info);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void setListener(OverlayListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/cuf;)V", new Object[] { this, listener });
            return;
        }
        this.listener = listener;
    }

    public void loadMaterials(Context context, final long categoryId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;J)V", new Object[] { this, context, new Long(categoryId) });
            return;
        }
        MaterialRepository.getInstance().loadMaterials(context, categoryId, new MaterialListCallback() {
            @Override
            public void onMaterialListLoaded(MaterialListBean listBean) {
                // The adapter receives the same list object that isEmpty and refreshAdapter later
                // check. On failure nothing changes, so the previous list stays on screen.
                materials = listBean.getModel();
                adapter.setMaterials(materials);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue();
        }
        // A null list (nothing loaded yet) and an empty one both count as empty.
        return materials == null || materials.size() == 0;
    }

    public void refreshAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[] { this });
            return;
        }
        // Skips the redraw until a non-empty list has been loaded.
        if (materials != null &&  materials.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }
}
