package com.taobao.taopai.business.module.capture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;

/**
 * The sticker panel's pages ({@link PasterPanel}): one paster grid a paster type, whose pasters the
 * data service loads when the page is made. One paster is chosen across all pages.
 */
public class PasterTypePagerAdapter extends PagerAdapter {

    private static final int PAGE_SIZE = 80;

    private final CompositeDisposable disposables;
    private final int channelCode;
    private final TaopaiParams params;
    private List<PasterType> types = new ArrayList<>();
    private final SparseArray<PasterItemAdapter> pages = new SparseArray<>();
    private PasterItemAdapter.PasterSelectListener listener;
    private PasterItemBean selectedItem;
    /** The loaded pasters shown as chosen because they were the chosen one when their page loaded. */
    private final List<PasterItemBean> markedOnLoad = new ArrayList<>();

    public PasterTypePagerAdapter(CompositeDisposable disposables, int channelCode, TaopaiParams params) {
        this.disposables = disposables;
        this.channelCode = channelCode;
        this.params = params;
    }

    public void setListener(PasterItemAdapter.PasterSelectListener listener) {
        this.listener = listener;
    }

    public void setTypes(List<PasterType> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItem = null;
        for (PasterItemBean item : markedOnLoad) {
            item.selected = false;
        }
        markedOnLoad.clear();
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).clearSelection();
            pages.valueAt(i).notifyDataSetChanged();
        }
    }

    /** The paster shown as chosen when its page loads. */
    public void setSelectedItem(PasterItemBean item) {
        selectedItem = item;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();
        final PasterType type = types.get(position);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 5));
        final PasterItemAdapter adapter = new PasterItemAdapter(context, type, params);
        adapter.setPasterSelectListener(new PasterItemAdapter.PasterSelectListener() {
            @Override
            public void onPasterChosen(PasterItemBean data, PasterType pasterType, int index) {
                // A choice on one page clears the others.
                for (PasterItemBean item : markedOnLoad) {
                    item.selected = item == data;
                }
                markedOnLoad.clear();
                for (int i = 0; i < pages.size(); i++) {
                    if (pages.keyAt(i) != position) {
                        pages.valueAt(i).clearSelection();
                    }
                    pages.valueAt(i).notifyDataSetChanged();
                }
                selectedItem = data;
                if (listener != null) {
                    listener.onPasterChosen(data, pasterType, index);
                }
            }
        });
        grid.setAdapter(adapter);
        pages.put(position, adapter);
        container.addView(grid);
        disposables.add(DataService.newInstance(context)
                .getStickerList(1, PAGE_SIZE, channelCode, type)
                .subscribe(new BiConsumer<PasterData, Throwable>() {
                    @Override
                    public void accept(PasterData data, Throwable error) {
                        if (error != null) {
                            Log.w("PasterTypePagerAdapter", "sticker list load failed: " + type.name, error);
                            return;
                        }
                        if (data == null || data.items == null) {
                            return;
                        }
                        for (PasterItemBean item : data.items) {
                            item.selected = item.equals(selectedItem);
                            if (item.selected) {
                                markedOnLoad.add(item);
                            }
                        }
                        adapter.setItems(data.items);
                        adapter.notifyDataSetChanged();
                    }
                }));
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
