/*
 * Touch listener that DecoratorControlView attaches to its scale icon; it keeps the owner and
 * returns false for every touch.
 */
package com.taobao.ugcvision.widgets;

import com.taobao.gpuview.view.BaseView2;

final class ScaleDragHandler implements BaseView2.Listener
{
	private final DecoratorControlView owner;

	ScaleDragHandler(DecoratorControlView view) {
		this.owner = view;
	}

	@Override
	public boolean onTouch(BaseView2 baseView2, int i, Object o) {
		
		return false;
	}
}
