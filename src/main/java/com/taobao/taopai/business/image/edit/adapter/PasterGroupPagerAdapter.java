/*
 * Pages through sticker groups, with one ViewPager page per PasterGroup, each page a four-column
 * grid of that group's pasters. instantiateItem builds the page and gives it its own
 * PasterAdapter. It wires that adapter's item clicks back to the single PasterSelectionListener
 * held here, turning the tapped position into a Paster. The page View is itself the key the pager
 * keeps, which is why isViewFromObject compares by identity and destroyItem removes that same
 * object. Calls defer to the static $ipChange hook's ipc$dispatch when that hook is set.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;
import com.taobao.android.pissarro.album.view.GridSpacingItemDecoration;

import java.util.List;

public class PasterGroupPagerAdapter extends PagerAdapter {
    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * Held by reference, so the page count follows its size; a null list makes getCount throw.
     */
    private List<PasterGroup> groups;
    private PasterSelectionListener listener;

    public interface PasterSelectionListener {
        void onPasterSelected(Paster paster);
    }

    /**
     * Static accessor used inside each page's click callback. It reads the field at click time, so
     * setting or changing the listener later also applies to pages already built.
     */
    public static PasterSelectionListener getListener(PasterGroupPagerAdapter pasterGroupPagerAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return pasterGroupPagerAdapter.listener;
        }
        return (PasterSelectionListener) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/f;)Lcom/taobao/taopai/business/image/edit/adapter/f$a;", new Object[]{pasterGroupPagerAdapter});
    }

    public PasterGroupPagerAdapter(Context context2, List<PasterGroup> list) {
        this.context = context2;
        this.groups = list;
    }

    public void setListener(PasterSelectionListener pasterSelectionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = pasterSelectionListener;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/f$a;)V", new Object[]{this, pasterSelectionListener});
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.groups.size();
        }
        return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return view == obj;
        }
        return ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, obj})).booleanValue();
    }

    /**
     * Builds a fresh grid for position i on every call. Nothing is cached, so a page removed by
     * destroyItem and shown again is inflated anew.
     */
    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PasterGroup pasterGroup = this.groups.get(i);
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.taopai_paster_grid, viewGroup, false);
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler);
            recyclerView.setHasFixedSize(true);
            // Four columns: a group of 10 pasters fills rows of 4, 4 and 2.
            recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
            Resources resources = this.context.getResources();
            // Spacing comes from dimension resources in pixels, so it scales with screen density.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.taopai_pissarro_paster_grid_horizontal_spacing), resources.getDimensionPixelSize(R.dimen.taopai_pissarro_paster_grid_vertical_spacing)));
            // Each page gets its own PasterAdapter over the group's list, so the click callback
            // below must ask this adapter, not another page's, to resolve the position.
            final PasterAdapter pasterAdapter = new PasterAdapter(this.context, pasterGroup.getList());
            recyclerView.setAdapter(pasterAdapter);
            pasterAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Tapped pasters are dropped while no listener is set.
                        if (PasterGroupPagerAdapter.getListener(PasterGroupPagerAdapter.this) != null) {
                            PasterGroupPagerAdapter.getListener(PasterGroupPagerAdapter.this).onPasterSelected(pasterAdapter.getPaster(i));
                        }
                    } else {
                        ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(i), new Long(j)});
                    }
                }
            });
            // PagerAdapter requires the page to be added to the container here. Returning the View
            // makes it the key object later passed to isViewFromObject and destroyItem.
            viewGroup.addView(inflate);
            return inflate;
        }
        return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, viewGroup, new Integer(i)});
    }

    /**
     * Removes exactly the View that instantiateItem returned for this page.
     */
    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            viewGroup.removeView((View) obj);
        } else {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, viewGroup, new Integer(i), obj});
        }
    }

    /**
     * Matches no method name and always throws InstantReloadException with the name and its hash
     * code.
     */
    public static Object ipc$super(PasterGroupPagerAdapter pasterGroupPagerAdapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/taopai/business/image/edit/adapter/f"));
    }
}
