/*
 * Builds one ViewPager page per paster group, each a 4-column grid RecyclerView with spacing and a
 * new PasterAdapter over that group's list. A tap in any grid is turned into its Paster through
 * getPaster and passed to the single listener. Pages are inflated fresh on each instantiateItem,
 * removed on destroyItem, and keyed by their root view.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taobao.android.pissarro.album.entities.Paster;
import com.taobao.android.pissarro.album.entities.PasterGroup;
import com.taobao.android.pissarro.album.view.GridSpacingDecoration;
import com.taobao.homeai.R;

import java.util.List;

public class PasterGroupPagerAdapter extends PagerAdapter {

    private List<PasterGroup> groups;
    private Context context;
    private OnPasterSelectedListener listener;

    public PasterGroupPagerAdapter(Context context, List<PasterGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setListener(OnPasterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PasterGroup group = groups.get(position);

        // The view is inflated without attaching, using the container only for layout params, and
        // is added by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.pissarro_paster_grid, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // The grid's size does not depend on its content, so RecyclerView can skip a relayout when
        // items change.
        recyclerView.setHasFixedSize(true);

        // Four columns: for example, 10 pasters fill 3 rows, and the last row holds 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);

        Resources resources = context.getResources();

        // Spacing comes from dimension resources, converted to pixels, one value for horizontal
        // gaps and one for vertical gaps.
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                resources.getDimensionPixelSize(R.dimen.pissarro_paster_grid_horizontal_spacing),
                resources.getDimensionPixelSize(R.dimen.pissarro_paster_grid_vertical_spacing)
        ));

        final PasterAdapter pasterAdapter = new PasterAdapter(context, group.getList());
        recyclerView.setAdapter(pasterAdapter);

        pasterAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener field is read at tap time, so a listener set after the page was
                // built still receives the tap.
                if (listener != null) {
                    listener.onPasterSelected(pasterAdapter.getPaster(position));
                }
            }
        });


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public interface OnPasterSelectedListener {
        void onPasterSelected(Paster paster);
    }
}
