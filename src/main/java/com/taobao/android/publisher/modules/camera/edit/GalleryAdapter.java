/*
 * Feeds a Gallery widget with square image cells, one per MaterialDetail, each showing that item's
 * logo URL loaded asynchronously. setData replaces the backing list and notifies the widget, which
 * then calls getCount and getView to rebuild its cells. When the static $ipChange holds an
 * IpChange, every method except the constructor hands its signature string and arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.pick.widget.TMNormalSqImageView;
import com.taobao.homeai.R;
import com.taobao.taopai.material.bean.MaterialDetail;

import java.util.ArrayList;
import java.util.List;

import app.media.DensityUtil2;

public class GalleryAdapter extends BaseAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * 55 dp is converted to pixels once at class load, and getView uses both values as the fixed
     * cell size.
     */
    public final static int WIDTH = DensityUtil2.dp2px(55.0F);
    public final static int HEIGHT = DensityUtil2.dp2px(55.0F);

    /**
     * setData copies into this list rather than keeping the caller's list, so later changes to the
     * caller's list are not seen here.
     */
    public List<MaterialDetail> materialDetails = new ArrayList<>();

    public Context mContext;

    public GalleryAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(final List<MaterialDetail> data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, data});
            return;
        }
        // The list is cleared before addAll, so a null data argument throws from addAll and leaves
        // the adapter empty and unnotified.
        materialDetails.clear();
        materialDetails.addAll(data);
        notifyDataSetChanged();
    }

    public MaterialDetail getMaterialDetail(final int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MaterialDetail) ipChange.ipc$dispatch("getMaterialDetail.(I)Lcom/taobao/taopai/material/bean/MaterialDetail;", new Object[]{this, new Integer(index)});
        }
        // With three items, index 3 or -1 returns null here, whereas getItem with the same index
        // throws from List.get.
        if (index < 0 || index >= materialDetails.size()) {
            return null;
        }
        return materialDetails.get(index);
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return materialDetails.size();
    }

    public Object getItem(final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
        }
        return materialDetails.get(position);
    }

    public long getItemId(final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
        }
        // Ids are just positions, so an id does not follow its item after setData reorders the
        // list.
        return (long) position;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        // A new view is built on every call and convertView is ignored, so cells are never
        // recycled.
        TMNormalSqImageView iv = new TMNormalSqImageView(mContext);

        // A position past the end still gets the background and size but no logo.
        if (materialDetails != null && materialDetails.size() > 0 && position < materialDetails.size()) {
            iv.asyncSetImageUrl(materialDetails.get(position).getLogoUrl());
        }
        iv.setBackgroundResource(R.drawable.selector_pic_edit_item_effect_bg);
        iv.setLayoutParams(new Gallery.LayoutParams(WIDTH,HEIGHT));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        return iv;
    }

    public static Object ipc$super(GalleryAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        // No superclass method is mapped, so any name ends in an InstantReloadException carrying
        // the name and its hash code.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/modules/camera/edit/GalleryAdapter"));
    }
}
