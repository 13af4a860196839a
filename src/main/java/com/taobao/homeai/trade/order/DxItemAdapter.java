/*
 * Shows a list of DxItem entries in a RecyclerView, each drawn from its own template through the
 * engine. buildViewTypes turns every item's template fields into a key and maps each list position
 * to an integer view type, and each view type to one template object. onCreateViewHolder then
 * builds the view for that type's template, and onBindViewHolder passes the item's source to the
 * engine. Items must be set through setItems or addItems before the list is shown, so that every
 * position has a view type.
 */
package com.taobao.homeai.trade.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.p;
import com.taobao.android.dinamicx.template.download.f;
import com.taobao.android.dinamicx.x;
import com.taobao.homeai.trade.order.request.model.DxItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DxItemAdapter extends RecyclerView.Adapter<DxItemAdapter.ItemViewHolder> {

	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		public f template;

		public boolean bound;

		public ItemViewHolder(View itemView, f templateInfo) {
			super(itemView);
			this.template = templateInfo;
		}
	}

	/**
	 * Incremented before use, so real view types start at 1 and never collide with -1.
	 */
	private int viewTypeCount = 0;

	private long prefetchTime = 0;

	private boolean measureTime;
	
	private Context context;
	private List<DxItem> items;

	private HashMap<Integer, Integer> positionToViewType = new HashMap<>(128);

	private HashMap<String, Integer> keyToViewType = new HashMap<>(128);

	private HashMap<Integer, f> viewTypeToTemplate = new HashMap<>(128);

	private x engine;
	
	public DxItemAdapter(Context context, x engine) {
		this.context = context;
		this.items = new ArrayList<>();
		this.engine = engine;
	}
	
	public void setItems(List<DxItem> items) {
		addItems(items, false);
	}
	
	/**
	 * When contains is true the new items are appended, and positions continue from the old size:
	 * with 10 items held, 5 added items get positions 10 to 14.
	 */
	public void addItems(List<DxItem> items, boolean contains) {
		if (!contains) {
			this.items.clear();
		}
		int originSize = this.items.size();
		this.items.addAll(items);
		long start = System.nanoTime();
		buildViewTypes(items, originSize);
		String log = "buildViewTypes time=" + (System.nanoTime() - start);

		log = "prefetchDataAllTime=" + prefetchTime;
	}

	public void rebuildViewTypes() {
		buildViewTypes(this.items, 0);
	}

	private void buildViewTypes(List<DxItem> items, int offset) {
		prefetchTime = 0;
		for (int i = 0;i < items.size(); i++) {
			f templateInfo = new f();

			DxItem item = items.get(i);
			if(measureTime) {
				long prefetchStart = System.nanoTime();

				engine.a(context, item.source, templateInfo, i);

				prefetchTime += System.nanoTime() - prefetchStart;
			}

			templateInfo.b = item.template.version;
			templateInfo.a = item.template.name;
			templateInfo.c = item.template.url;
			// The lookup first uses the requested key and then the key of engine.a's result, so
			// different requested keys that yield the same result key share one view type.
			String key = templateInfo.a();
			if (keyToViewType.containsKey(key)) {
				positionToViewType.put(i + offset, keyToViewType.get(key));
			} else {
				f localTemplateInfo = engine.a(templateInfo);
				if (localTemplateInfo == null) {
					// -1 marks an item without a usable template
					positionToViewType.put(i + offset, -1);
				} else {
					String localKey = localTemplateInfo.a();
					if (keyToViewType.containsKey(localKey)) {
						positionToViewType.put(i + offset, keyToViewType.get(localKey));
					} else {
						viewTypeCount++;
						keyToViewType.put(localKey, viewTypeCount);
						viewTypeToTemplate.put(viewTypeCount, localTemplateInfo);
						positionToViewType.put(i + offset, viewTypeCount);
					}
				}
			}
		}
	}

	/**
	 * Only the key mapping is dropped, so the next build gives that key a new view type and
	 * template.
	 */
	public void removeViewType(String key) {
		keyToViewType.remove(key);
	}

	@Override
	public int getItemViewType(int position) {
		// Unboxing requires a mapped entry for every position queried.
		return positionToViewType.get(position);
	}
	
	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		bindItemViewHolder(holder, position);
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	public ItemViewHolder createItemViewHolder(ViewGroup parent, int type) {
		// Type -1 and any type without a template both get a plain empty View with a null
		// template, which bindItemViewHolder then skips.
		if (type == -1) {
			return new ItemViewHolder(new View(context), null);
		}

		f templateInfo = viewTypeToTemplate.get(type);
		if (templateInfo == null) {
			return new ItemViewHolder(new View(context), templateInfo);
		}

		p dxViewResult = engine.b(context, templateInfo);
		return new ItemViewHolder((View) dxViewResult.a, templateInfo);
	}
	
	public void bindItemViewHolder(ItemViewHolder holder, int position) {
		// Holders for the ihome_od_contract template are bound once; all other holders are rebound
		// on every call.
		if (holder.template == null || ("ihome_od_contract".equals(holder.template.a) && holder.bound)) {
			return;
		}
		
		// The cast holds only for views created by engine.b in createItemViewHolder.
		engine.a((DXRootView) holder.itemView, items.get(position).source);
		holder.bound = true;
	}
	
}
