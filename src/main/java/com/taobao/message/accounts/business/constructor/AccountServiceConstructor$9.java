/*
 * Scroll listener for a Weex list that keeps the owner's nested scroll event up to date. When a
 * scroll state change reports y of 0 after a touch, it marks the event as at the top and passes it
 * on. For a WXRecyclerView it creates one WXGesture on the owner, on first need, which records
 * direction and clears top and needScroll on touch up or cancel. The owner's touchFlag links the
 * two: the gesture sets it on touch up, and the top report clears it.
 */
package com.taobao.message.accounts.business.constructor;

import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.OnWXScrollListener;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.listview.WXRecyclerView;

public class AccountServiceConstructor$9 implements OnWXScrollListener {
	public static transient volatile IpChange $ipChange;
	public final AccountServiceConstructor owner;
	public final WXSDKInstance wxsdkInstance;

	public AccountServiceConstructor$9(final AccountServiceConstructor owner, WXSDKInstance wxsdkInstance) {
		this.owner = owner;
		this.wxsdkInstance = wxsdkInstance;
	}

	/**
	 * Apart from the patch hook this does nothing; all the work happens on scroll state changes.
	 */
	@Override
	public void onScrolled(View view, int x, int y) {
		IpChange ipc = $ipChange;
		if (ipc != null) {
			ipc.ipc$dispatch("onScrolled.(Landroid/view/View;II)V", new Object[]{this, view, x, y});
			return;
		}
	}

	@Override
	public void onScrollStateChanged(View view, int x, int y, int scrollState) {
		IpChange ipc = $ipChange;
		if (ipc != null) {
			ipc.ipc$dispatch("onScrollStateChanged.(Landroid/view/View;III)V", new Object[]{this, view, x, y,
					scrollState});
			return;
		}
		// The top report goes out once per touch: clearing touchFlag stops repeated zero offsets
		// from sending it again until the next touch up.
		if (y == 0 && owner.touchFlag) {
			owner.touchFlag = false;
			owner.nestedScroolEvent.top = true;
			owner.setNestedScroolEvent(owner.nestedScroolEvent);
		}
		if (view instanceof WXRecyclerView) {
			// The gesture is built once and kept on the owner, but it is registered on the view
			// again at every state change.
			if (owner.wxGesture == null) {
				owner.wxGesture = new WXGesture(wxsdkInstance.w(), owner.mActivity) {
					public static transient volatile IpChange $ipChange;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						IpChange ipc = $ipChange;
						if (ipc != null) {
							return ((Boolean) ipc
											.ipc$dispatch(
													"onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
													new Object[]{this, v, event})).booleanValue();
						}

						// 116 and 98 are the scroll directions passed on in the nested scroll event
						switch (event.getAction()) {
							case MotionEvent.ACTION_UP: {
								// Example: with oldY 200, lifting at 350 gives 116 and lifting at
								// 150 gives 98. Because oldY starts at 0, the first touch always
								// gives 98, and oldY is then updated for the next comparison.
								owner.nestedScroolEvent.direction = event.getY() > owner.oldY && owner.oldY != 0f ? 116
										: 98;
								owner.oldY = event.getY();
								owner.nestedScroolEvent.top = false;
								owner.nestedScroolEvent.needScroll = false;
								owner.setNestedScroolEvent(owner.nestedScroolEvent);
								owner.touchFlag = true;
							}
								break;
							case MotionEvent.ACTION_CANCEL:
								// Cancel compares the other way round and forwards only 98,
								// without updating oldY. With oldY 200, a cancel at 250 sends 98,
								// while a cancel at 150 gives 116 and is ignored.
								int direction = event.getY() <= owner.oldY && owner.oldY != 0f ? 116
										: 98;
								if (direction == 98) {
									owner.nestedScroolEvent.top = false;
									owner.nestedScroolEvent.needScroll = false;
									owner.nestedScroolEvent.direction = direction;
									owner.setNestedScroolEvent(owner.nestedScroolEvent);
								}
								break;
						}
						// The parent's onTouch still runs for every event, so Weex's own gesture
						// handling continues after the nested event is updated.
						return super.onTouch(v, event);
					}
				};
			}
			((WXRecyclerView) view).registerGestureListener(owner.wxGesture);
		}
	}

}
