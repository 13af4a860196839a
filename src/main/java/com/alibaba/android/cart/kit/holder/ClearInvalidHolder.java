/*
 * Shows the invalid-items header row with a count and two actions, clearing or favoriting those
 * items. onViewCreated wires both action views to one shared listener, and onBind fills in the
 * count text. On a tap, the listener collects a component list through
 * CartComponentHelper.selectAvailableItems for the engine's cart source and posts an event
 * carrying that list. The holder deletes and favorites nothing itself; it only posts events.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.utils.CartLog;

import java.util.List;

import app.core.CartComponentHelper;
import app.core.CartEventType;
import app.core.CartViewHelper;
import app.core.ToggleCountComponent;

/**
 * 清理失效商品
 */
public class ClearInvalidHolder extends CartViewHolder<View, ToggleCountComponent> {

	/**
	 * Log tag used by the click listener.
	 */
	public static final String TAG = "ClearInvalidViewHolder";
	/**
	 * Holder 的工厂类, 用来创建 Holder
	 */
	public static final ViewFactory<View, ToggleCountComponent, ClearInvalidHolder> FACTORY = new ViewFactory() {
		@Override
		public CartViewHolder create(Context context, AbsCartEngine engine) {
			return createHolder(context, engine);
		}

		public ClearInvalidHolder createView(Context context, AbsCartEngine<?, ? extends ViewBinder<?>> engine) {
			// Declares ToggleCountComponent as the data class that this holder binds.
			return new ClearInvalidHolder(context, engine, ToggleCountComponent.class);
		}
	};

	public TextView invalidNumView;

	@Override
	public void onBind(ToggleCountComponent data) {
		bindClearInvalid((ToggleCountComponent) data);
	}

	public ClearInvalidHolder(@NonNull Context context, AbsCartEngine engine, Class dataClazz) {
		super(context, engine, dataClazz, ClearInvalidHolder.class);
	}

	@Override
	public View onCreateView(@Nullable ViewGroup parent) {
		return mLayoutInflater.inflate(R.layout.ack_listview_item_clearinvalid, parent, false);
	}

	@Override
	public void onViewCreated(@NonNull View view) {
		// One listener serves both views and tells them apart by view id.
		mRootView.findViewById(R.id.textview_clearinvalid_goods).setOnClickListener(clickListener);
		mRootView.findViewById(R.id.textview_favorite).setOnClickListener(clickListener);

		invalidNumView = (TextView) mRootView.findViewById(R.id.textview_invalid_num);// 失效数量
	}

	public void bindClearInvalid(final ToggleCountComponent toggleCount) {
		// A null component hides the row.
		if (null == toggleCount) {
			mRootView.setVisibility(View.GONE);
			return;
		}
		// Only a TOP corner gets the rounded white background on the root view.
		if(toggleCount.getCorner() == Component.CornerType.TOP) {
			CartViewHelper.setCornerBackground(mRootView, Color.WHITE, Component.CornerType.TOP, CartViewHelper.getDividerStyle(mEngine.getCartFrom()));
		}
		final int invalidNumber = toggleCount.getCount();
		// The count is substituted into the ack_clear_invalid_title format, so a count of 3 is
		// inserted where the placeholder is; a count of 0 still shows the row.
		invalidNumView.setText(String.format(mContext.getResources().getString(R.string.ack_clear_invalid_title), invalidNumber));

		mRootView.setVisibility(View.VISIBLE);
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Component> selectableComponentList = CartComponentHelper.selectAvailableItems(mEngine.getCartFrom());
			// When the helper returns null, the tap is ignored entirely: no event is posted and
			// nothing is logged.
			if (null == selectableComponentList) {
				return;
			}
			if (v.getId() == R.id.textview_clearinvalid_goods) {// 删除失效
				// The collected list becomes the event parameter, and the event's handler carries
				// out the removal.
				mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEventType.EVENT_BIZ_CLEAR_INVALID, mEngine).setParam(selectableComponentList)
						.build());
				CartLog.log(TAG, "onClick:textview_clearinvalid_goods");
			} else if (v.getId() == R.id.textview_favorite) {// 收藏失效
				CartLog.log(TAG, "onClick:textview_favorite");
				// Same list, posted as the add-to-favourite event.
				mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEventType.EVENT_BIZ_ADD_FAVOURITE, mEngine).setParam(selectableComponentList)
						.build());
			}
		}
	};

}
