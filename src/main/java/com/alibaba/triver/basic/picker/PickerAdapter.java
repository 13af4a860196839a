/*
 * Shows each JSON object of a JSONArray as one text row and reports the tapped row's object to an
 * OnItemSelectedListener. onCreateViewHolder inflates a row through createItemHolder.
 * onBindViewHolder hands the position to ItemViewHolder.bind, which writes the object's "name"
 * into the row and keeps the object for the click handler. Holders reach the array and listener
 * through the static accessors getData and getListener at use time, so a listener set later takes
 * effect on the next tap without rebinding.
 */
package com.alibaba.triver.basic.picker;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class PickerAdapter extends RecyclerView.Adapter {
	public static transient volatile IpChange $ipChange;
	/**
	 * Stored as given and may be null, which shows no rows.
	 */
	private JSONArray data;
	private OnItemSelectedListener listener;

	public static PickerAdapter.OnItemSelectedListener getListener(PickerAdapter adapter) {
		IpChange change = $ipChange;
		if (change != null) {
			return (PickerAdapter.OnItemSelectedListener) change.ipc$dispatch("a.(Lcom/alibaba/triver/basic/picker/a;)Lcom/alibaba/triver/basic/picker/a$b;", new Object[]{adapter});
		}

		return adapter.listener;
	}

	public static JSONArray getData(PickerAdapter adapter) {
		IpChange change = $ipChange;
		if (change != null) {
			return (JSONArray) change.ipc$dispatch("b.(Lcom/alibaba/triver/basic/picker/a;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{adapter});
		}

		return adapter.data;
	}

	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
			return;
		}

		// The cast relies on every holder having been created by createItemHolder.
		bindItemHolder((ItemViewHolder) holder, position);
	}

	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		IpChange change = $ipChange;
		if (change != null) {
			return (RecyclerView.ViewHolder) change.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
		}

		return createItemHolder(parent, viewType);
	}

	public PickerAdapter(JSONArray data) {
		this.data = data;
	}

	/**
	 * Non-static, so its methods can reach the enclosing adapter's data and listener.
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		public static transient volatile IpChange $ipChange;
		private TextView textView;
		/**
		 * The object from the last bind call, or null; it is what a tap reports.
		 */
		private JSONObject itemData;

		public static JSONObject getItemData(PickerAdapter.ItemViewHolder holder) {
			IpChange change = $ipChange;
			if (change != null) {
				return (JSONObject) change.ipc$dispatch("a.(Lcom/alibaba/triver/basic/picker/a$a;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{holder});
			}

			return holder.itemData;
		}

		public ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			textView = itemView.findViewById(R.id.multilSelectTextContent_item_data);
			// The listener is read at tap time. With no listener set a tap does nothing, and a row
			// bound to a null entry reports null.
			itemView.setOnClickListener(new View.OnClickListener() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onClick(View v) {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
						return;
					}

					if (PickerAdapter.getListener(PickerAdapter.this) != null) {
						PickerAdapter.getListener(PickerAdapter.this).onItemSelected(ItemViewHolder.getItemData(PickerAdapter.ItemViewHolder.this));
					}
				}
			});
		}

		public void bind(int position) {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
				return;
			}

			// A null array and a null element both clear the text and itemData, so a reused holder
			// neither shows nor reports the previous row.
			if (PickerAdapter.getData(PickerAdapter.this) != null) {
				JSONObject itemData = PickerAdapter.getData(PickerAdapter.this).getJSONObject(position);
				if (itemData == null) {
					this.itemData = null;
					clearText();
				} else {
					setText(itemData.getString("name"));
					this.itemData = itemData;
				}
			} else {
				this.itemData = null;
				clearText();
			}
		}

		/**
		 * 清空文本
		 */
		private void clearText() {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.()V", new Object[]{this});
				return;
			}

			// textView is null when the row layout lacks the expected id, and the guard keeps
			// binding from failing then.
			if (textView != null) {
				textView.setText("");
			}
		}

		/**
		 * 设置文本
		 */
		private void setText(String text) {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, text});
				return;
			}

			if (textView != null) {
				textView.setText(text);
			}
		}

		public static Object ipc$super(ItemViewHolder holder, String name, Object... args) throws InstantReloadException {
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					name, Integer.valueOf(name.hashCode()), "com/alibaba/triver/basic/picker/a$a"));
		}
	}

	/**
	 * 创建item的holder
	 */
	@NonNull
	public ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
		IpChange change = $ipChange;
		if (change != null) {
			return (PickerAdapter.ItemViewHolder) change.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/alibaba/triver/basic/picker/a$a;", new Object[]{this, parent, new Integer(viewType)});
		}

		// attachToRoot is false because RecyclerView adds the row itself; viewType is ignored, so
		// every row uses one layout.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_multilevelselect_picker_recycleview_item, parent, false);
		return new PickerAdapter.ItemViewHolder(view);
	}

	/**
	 * 设置item的数据
	 */
	public void bindItemHolder(@NonNull ItemViewHolder holder, int position) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Lcom/alibaba/triver/basic/picker/a$a;I)V", new Object[]{this, holder, new Integer(position)});
			return;
		}

		holder.bind(position);
	}

	@Override
	public int getItemCount() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
		}

		// A null array counts as zero rows.
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	/**
	 * Passing null stops tap reporting.
	 */
	public void setListener(PickerAdapter.OnItemSelectedListener listener) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Lcom/alibaba/triver/basic/picker/a$b;)V", new Object[]{this, listener});
			return;
		}

		this.listener = listener;
	}

	public static Object ipc$super(PickerAdapter adapter, String name, Object... args) throws InstantReloadException {
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
				Integer.valueOf(name.hashCode()), "com/alibaba/triver/basic/picker/a"));
	}

	/**
	 * Receives the tapped row's JSON object, which is null when that row had none.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(JSONObject data);
	}
}
